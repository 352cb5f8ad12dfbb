package com.prinevia.masterapp.server;

/**
 * The withdrawPaytm call's answer: the amounts after the withdrawal, as WithdrawResponse holds them.
 */
public class PaytmResponse extends WithdrawResponse {
}
