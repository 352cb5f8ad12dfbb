package com.prinevia.masterapp.server;

/**
 * The register call's answer, kept by MasterApp as the credentials.
 */
public class RegisterResponse extends BaseResponse<RegisterResponse.DataBean> {

    public static class DataBean {
        private String _id;
        /**
         * The user's own referral code.
         */
        private String UNIQUE_KEY;
        /**
         * Sent as the token header on every request once these credentials are stored.
         */
        private String TOKEN;

        public String getUNIQUE_KEY() {
            return UNIQUE_KEY;
        }

        public String getTOKEN() {
            return TOKEN;
        }
    }
}
