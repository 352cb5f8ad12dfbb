/*
 * Carries a daily task reply as plain data: a success flag, a numeric code and a message wrap a
 * DataBean payload, which holds a current amount, a string-to-string keyword map and a list of
 * per-assignment records. Each record gathers integer lists for clicks, impressions and downloads
 * with their maximum and completed counterparts, a level amount list, scalar amounts, a time value
 * for impressions and a completion flag. No method here computes anything; each accessor reads or
 * writes one field, and every nested class implements Serializable so the whole object graph can
 * go through Java serialization.
 */
package com.prinevia.masterapp.server;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * No serialVersionUID is declared, so Java serialization derives one from the class shape; adding,
 * removing or renaming members changes it, and copies serialized before the change will no longer
 * read back.
 */
public class GetDailyTaskResponse implements Serializable {

    /**
     * Primitive, so an unset status reads false rather than null, and an unset code reads 0.
     */
    private boolean status;
    private int code;
    private String message;
    /**
     * Null until set; callers reading getData() must handle a reply that has no payload.
     */
    private DataBean data;

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Holds the current amount, the keywords and the assigned list, each null or 0 unless set.
     */
    public static class DataBean implements Serializable {
        /**
         * CURRENT_AMOUNT and KEYWORDS have getters but no setters, so nothing in this class
         * assigns them; they stay 0.0 and null unless filled without the accessors, for example by
         * deserialization.
         */
        private double CURRENT_AMOUNT;
        /**
         * Keyword name to value, saved by MasterApp.saveKeywords.
         */
        private Map<String, String> KEYWORDS;
        /**
         * The getter and setter pass the list reference itself, so changes a caller makes to the
         * returned list show up in this bean and in anyone else holding it.
         */
        private List<CHILDASSIGNAPPLISTBean> CHILD_ASSIGN_APP_LIST;

        public double getCURRENT_AMOUNT() {
            return CURRENT_AMOUNT;
        }

        public Map<String, String> getKEYWORDS() {
            return KEYWORDS;
        }

        public List<CHILDASSIGNAPPLISTBean> getCHILD_ASSIGN_APP_LIST() {
            return CHILD_ASSIGN_APP_LIST;
        }

        public void setCHILD_ASSIGN_APP_LIST(List<CHILDASSIGNAPPLISTBean> CHILD_ASSIGN_APP_LIST) {
            this.CHILD_ASSIGN_APP_LIST = CHILD_ASSIGN_APP_LIST;
        }

        /**
         * One entry of the assigned list. Its fields are declared as List, which is not itself
         * Serializable, so serializing an entry succeeds only when the actual list objects and
         * their elements are.
         */
        public static class CHILDASSIGNAPPLISTBean implements Serializable {

            private List<Integer> CLICK;
            private List<Integer> MAX_IMPRESSION;
            private List<Integer> MAX_CLICK;
            private List<Integer> LEVEL_AMOUNT;
            private List<Integer> COMPLETE_CLICK;
            private List<Integer> COMPLETE_IMPRESSION;
            private List<Integer> COMPLETE_DOWNLOAD;
            private List<Integer> COMPLETE_MAX_CLICK;
            private List<Integer> COMPLETE_MAX_IMPRESSION;
            /**
             * Declared with a wildcard element type, so nothing here fixes what the messages are;
             * code reading it must check or cast each element.
             */
            private List<?> CURRENT_MESSAGE;
            private List<Integer> DOWNLOAD;
            private List<Integer> IMPRESSION;
            /**
             * A single int, unlike TIME_CLICK, which is a list of integers; the two time fields
             * are not interchangeable.
             */
            private int TIME_IMPRESSION;
            /**
             * IMPRESSION_AMT and CLICK_AMT are doubles while DOWNLOAD_AMT is an int, so only the
             * first two keep a fractional part.
             */
            private double IMPRESSION_AMT;
            private double CLICK_AMT;
            private List<Integer> TIME_CLICK;
            private int DOWNLOAD_AMT;
            private boolean TODAY_TASK_COMPLETE;
            /**
             * Field names, this one included, are part of the default Java serialized form, so
             * renaming any of them breaks reading copies written before.
             */
            private String _id;

            public String get_id() {
                return _id;
            }

            public void set_id(String _id) {
                this._id = _id;
            }

            public boolean isTODAY_TASK_COMPLETE() {
                return TODAY_TASK_COMPLETE;
            }

            public void setTODAY_TASK_COMPLETE(boolean TODAY_TASK_COMPLETE) {
                this.TODAY_TASK_COMPLETE = TODAY_TASK_COMPLETE;
            }

            public int getTIME_IMPRESSION() {
                return TIME_IMPRESSION;
            }

            public void setTIME_IMPRESSION(int TIME_IMPRESSION) {
                this.TIME_IMPRESSION = TIME_IMPRESSION;
            }

            public double getIMPRESSION_AMT() {
                return IMPRESSION_AMT;
            }

            public void setIMPRESSION_AMT(double IMPRESSION_AMT) {
                this.IMPRESSION_AMT = IMPRESSION_AMT;
            }

            public double getCLICK_AMT() {
                return CLICK_AMT;
            }

            public void setCLICK_AMT(double CLICK_AMT) {
                this.CLICK_AMT = CLICK_AMT;
            }

            public int getDOWNLOAD_AMT() {
                return DOWNLOAD_AMT;
            }

            public void setDOWNLOAD_AMT(int DOWNLOAD_AMT) {
                this.DOWNLOAD_AMT = DOWNLOAD_AMT;
            }

            public List<?> getCURRENT_MESSAGE() {
                return CURRENT_MESSAGE;
            }

            public void setCURRENT_MESSAGE(List<?> CURRENT_MESSAGE) {
                this.CURRENT_MESSAGE = CURRENT_MESSAGE;
            }

            public List<Integer> getCOMPLETE_MAX_CLICK() {
                return COMPLETE_MAX_CLICK;
            }

            public void setCOMPLETE_MAX_CLICK(List<Integer> COMPLETE_MAX_CLICK) {
                this.COMPLETE_MAX_CLICK = COMPLETE_MAX_CLICK;
            }

            public List<Integer> getCOMPLETE_MAX_IMPRESSION() {
                return COMPLETE_MAX_IMPRESSION;
            }

            public void setCOMPLETE_MAX_IMPRESSION(List<Integer> COMPLETE_MAX_IMPRESSION) {
                this.COMPLETE_MAX_IMPRESSION = COMPLETE_MAX_IMPRESSION;
            }

            public List<Integer> getLEVEL_AMOUNT() {
                return LEVEL_AMOUNT;
            }

            public void setLEVEL_AMOUNT(List<Integer> LEVEL_AMOUNT) {
                this.LEVEL_AMOUNT = LEVEL_AMOUNT;
            }

            public List<Integer> getCOMPLETE_IMPRESSION() {
                return COMPLETE_IMPRESSION;
            }

            public void setCOMPLETE_IMPRESSION(List<Integer> COMPLETE_IMPRESSION) {
                this.COMPLETE_IMPRESSION = COMPLETE_IMPRESSION;
            }

            public List<Integer> getCOMPLETE_CLICK() {
                return COMPLETE_CLICK;
            }

            public void setCOMPLETE_CLICK(List<Integer> COMPLETE_CLICK) {
                this.COMPLETE_CLICK = COMPLETE_CLICK;
            }

            public List<Integer> getCOMPLETE_DOWNLOAD() {
                return COMPLETE_DOWNLOAD;
            }

            public void setCOMPLETE_DOWNLOAD(List<Integer> COMPLETE_DOWNLOAD) {
                this.COMPLETE_DOWNLOAD = COMPLETE_DOWNLOAD;
            }

            public List<Integer> getCLICK() {
                return CLICK;
            }

            public void setCLICK(List<Integer> CLICK) {
                this.CLICK = CLICK;
            }

            public List<Integer> getIMPRESSION() {
                return IMPRESSION;
            }

            public void setIMPRESSION(List<Integer> IMPRESSION) {
                this.IMPRESSION = IMPRESSION;
            }

            public List<Integer> getDOWNLOAD() {
                return DOWNLOAD;
            }

            public void setDOWNLOAD(List<Integer> DOWNLOAD) {
                this.DOWNLOAD = DOWNLOAD;
            }

            public List<Integer> getTIME_CLICK() {
                return TIME_CLICK;
            }

            public void setTIME_CLICK(List<Integer> TIME_CLICK) {
                this.TIME_CLICK = TIME_CLICK;
            }

            public List<Integer> getMAX_IMPRESSION() {
                return MAX_IMPRESSION;
            }

            public void setMAX_IMPRESSION(List<Integer> MAX_IMPRESSION) {
                this.MAX_IMPRESSION = MAX_IMPRESSION;
            }

            public List<Integer> getMAX_CLICK() {
                return MAX_CLICK;
            }

            public void setMAX_CLICK(List<Integer> MAX_CLICK) {
                // MAX_CLICK and MAX_IMPRESSION, like the COMPLETE_ lists, are handed out by
                // reference; no accessor copies or checks them, and nothing here keeps the lists
                // at equal lengths.
                this.MAX_CLICK = MAX_CLICK;
            }

        }
    }
}
