/*
 * Gson fills DataBean from JSON keys spelled exactly like its fields, so renaming a field stops
 * that value from being read. Absent amounts read as 0.0 and an absent EXPENSES_PRICE as 0.
 * PaytmResponse reuses this shape for the withdrawPaytm answer.
 */
package com.prinevia.masterapp.server;

/**
 * The user's amounts; EXPENSES_PRICE is the minimum that the balance must exceed to withdraw.
 */
public class WithdrawResponse extends BaseResponse<WithdrawResponse.DataBean> {

    public static class DataBean {
        private double CURRENT_AMOUNT;
        private double TOTAL_AMOUNT;
        private double SELF_AMOUNT;
        private double BONUS_AMOUNT;
        private double REFERENCE_AMOUNT;
        private double INVITE_AMOUNT;
        /**
         * Unlike the amounts this is an int, so Gson fails to parse an answer that gives it a
         * fractional value.
         */
        private int EXPENSES_PRICE;

        public double getCURRENT_AMOUNT() {
            return CURRENT_AMOUNT;
        }

        public double getTOTAL_AMOUNT() {
            return TOTAL_AMOUNT;
        }

        public double getSELF_AMOUNT() {
            return SELF_AMOUNT;
        }

        public double getBONUS_AMOUNT() {
            return BONUS_AMOUNT;
        }

        public double getREFERENCE_AMOUNT() {
            return REFERENCE_AMOUNT;
        }

        public double getINVITE_AMOUNT() {
            return INVITE_AMOUNT;
        }

        public int getEXPENSES_PRICE() {
            return EXPENSES_PRICE;
        }
    }
}
