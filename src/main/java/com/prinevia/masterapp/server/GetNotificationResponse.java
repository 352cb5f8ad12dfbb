/*
 * Gson maps each notification's TITLE, MESSAGE and DATE keys onto DataBean's same-named fields,
 * and the envelope's data holds their list.
 */
package com.prinevia.masterapp.server;

import java.util.List;

public class GetNotificationResponse extends BaseResponse<List<GetNotificationResponse.DataBean>> {

    public static class DataBean {
        private String TITLE;
        private String MESSAGE;
        private String DATE;

        public String getTITLE() {
            return TITLE;
        }

        public String getMESSAGE() {
            return MESSAGE;
        }

        public String getDATE() {
            return DATE;
        }
    }
}
