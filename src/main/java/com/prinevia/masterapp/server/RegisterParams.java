/*
 * Groups the values sent for registration: email, password, device id, sku name, a push token, a
 * device flag, a referral code and a mobile number, each read and written through its own
 * accessor.
 */
package com.prinevia.masterapp.server;

public class RegisterParams {
    private String emailId;
    private String password;
    private String deviceId;

    private  String skuname;
    private String fireToken;

    /**
     * Defaults to false when never set; its setter is named setIsDevice while its getter is
     * isDevice().
     */
    private boolean isDevice;

    private String referCode;

    public String getEmailId() {
        return emailId;
    }

    public void setEmailId(String emailId) {
        this.emailId = emailId;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getSkuname() {
        return skuname;
    }

    public void setSkuname(String skuname) {
        this.skuname = skuname;
    }

    public String getFireToken() {
        return fireToken;
    }

    public void setFireToken(String fireToken) {
        this.fireToken = fireToken;
    }

    public boolean isDevice() {
        return isDevice;
    }

    public void setIsDevice(boolean device) {
        isDevice = device;
    }

    public String getReferCode() {
        return referCode;
    }

    public void setReferCode(String referCode) {
        this.referCode = referCode;
    }

    /**
     * Declared below the methods, yet it is an ordinary field like the others and starts as null.
     */
    private String mobileNo;

    public String getMobileNo() {
        return mobileNo;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }
}
