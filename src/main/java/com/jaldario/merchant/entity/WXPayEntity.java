/*
 * Read-only Gson holder of the prepay fields, each filled from the reply key of the same name.
 */
package com.jaldario.merchant.entity;

import com.google.gson.annotations.SerializedName;

/**
 * The /bsOrderPay/ body for WeChat: the signed prepay order the WeChat app pays.
 */
public class WXPayEntity {
    private String appid;
    private String partnerid;
    private String prepayid;
    /**
     * "package" is a Java keyword and cannot name a field, so this annotation maps that JSON key
     * onto packageValue.
     */
    @SerializedName("package")
    private String packageValue;
    private String noncestr;
    /**
     * Kept as text, in the same form as received.
     */
    private String timestamp;
    private String sign;

    public String getAppid() {
        return appid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getPackageValue() {
        return packageValue;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getSign() {
        return sign;
    }
}
