/*
 * Read-only Gson row of one card; each field is filled from the reply key of the same name, and
 * all of them, cardNo included, stay text.
 */
package com.jaldario.merchant.entity;

/** A bound bank card of /atsMyBankCardList/1.0/. */
public class BankEntity {
    private String cardId;
    private String bankLogo;
    private String userName;
    private String bankName;
    private String cardNo;

    public String getCardId() {
        return cardId;
    }

    public String getBankLogo() {
        return bankLogo;
    }

    public String getUserName() {
        return userName;
    }

    public String getBankName() {
        return bankName;
    }

    public String getCardNo() {
        return cardNo;
    }
}
