package com.prinevia.masterapp.server;

/**
 * The refer call's answer; only its status and message are read.
 */
public class RefereResponse extends BaseResponse<Object> {
}
