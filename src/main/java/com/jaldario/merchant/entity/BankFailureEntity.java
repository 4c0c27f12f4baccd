/*
 * Read-only Gson holder of the last binding request's fields, each filled from the reply key of
 * the same name.
 */
package com.jaldario.merchant.entity;

/** The last card binding request, from /atsBindingInfo/1.0/. */
public class BankFailureEntity {
    /**
     * An int, so the reply must carry a number here; a missing key leaves it 0.
     */
    private int bankType;
    private String name;
    private String cardNo;
    private String bankName;
    private String provinceCode;
    private String cityCode;
    private String bankAddress;
    private String idNo;

    public int getBankType() {
        return bankType;
    }

    public String getName() {
        return name;
    }

    public String getCardNo() {
        return cardNo;
    }

    public String getBankName() {
        return bankName;
    }

    public String getProvinceCode() {
        return provinceCode;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getBankAddress() {
        return bankAddress;
    }

    public String getIdNo() {
        return idNo;
    }
}
