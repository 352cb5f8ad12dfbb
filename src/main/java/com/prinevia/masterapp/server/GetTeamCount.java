package com.prinevia.masterapp.server;

/**
 * The number of users who joined with this user's referral code.
 */
public class GetTeamCount extends BaseResponse<Integer> {
}
