package com.prinevia.masterapp.server;

/**
 * Body of the withdrawPaytm call: the mobile number that the balance goes to.
 */
public class PayTMParams {
    /**
     * Gson writes the field names paytmNo and skuName as the JSON keys.
     */
    private String paytmNo;
    private String skuName;

    public void setPaytmNo(String paytmNo) {
        this.paytmNo = paytmNo;
    }

    public void setSkuName(String skuName) {
        this.skuName = skuName;
    }
}
