/*
 * Read-only Gson holder; bankId is an int and stays 0 when the reply omits it.
 */
package com.jaldario.merchant.entity;

/** A bank of /atsBankInfoList/1.0/. */
public class BankNameEntity {
    private int bankId;
    private String bankName;
    private String bankMinPic;

    public int getBankId() {
        return bankId;
    }

    public String getBankName() {
        return bankName;
    }

    public String getBankMinPic() {
        return bankMinPic;
    }
}
