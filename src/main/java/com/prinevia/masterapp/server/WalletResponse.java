/*
 * Gson fills each entry from JSON keys spelled exactly like the fields; a missing AMOUNT stays 0.0
 * and a missing DESCRIPTION or DATE stays null.
 */
package com.prinevia.masterapp.server;

import java.util.List;

/**
 * The wallet history, newest first.
 */
public class WalletResponse extends BaseResponse<List<WalletResponse.DataBean>> {

    public static class DataBean {
        private double AMOUNT;
        private String DESCRIPTION;
        private String DATE;

        public double getAMOUNT() {
            return AMOUNT;
        }

        public String getDESCRIPTION() {
            return DESCRIPTION;
        }

        public String getDATE() {
            return DATE;
        }
    }
}
