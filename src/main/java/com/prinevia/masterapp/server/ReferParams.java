package com.prinevia.masterapp.server;

/**
 * Body of the refer call: the referral code of the user who invited this one.
 */
public class ReferParams {
    /**
     * Gson leaves unset, null fields out of the body by default.
     */
    private String refcode;
    private String skuName;

    public void setRefcode(String refcode) {
        this.refcode = refcode;
    }

    public void setSkuName(String skuName) {
        this.skuName = skuName;
    }
}
