/*
 * Holds one order row that Gson fills from JSON, using @SerializedName to map keys such as
 * order_no, create_time, real_amount and pay_status onto camel-case fields. It has getters only,
 * and amounts and times stay strings.
 */
package com.jaldario.merchant.entity;

import com.google.gson.annotations.SerializedName;

public class AccountCheckingDetailEntity {

    @SerializedName("order_no")
    private String orderNumber;//订单编号

    @SerializedName("create_time")
    private String orderTime;//下单时间

    @SerializedName("real_amount")
    private String orderMoney;//充值金额

    private String turnover;//充值流水

    @SerializedName("pay_status")
    private String orderStatus;//订单状态

    public String getOrderNumber() {
        return orderNumber;
    }

    public String getOrderTime() {
        return orderTime;
    }

    public String getOrderMoney() {
        return orderMoney;
    }

    public String getTurnover() {
        return turnover;
    }

    public String getOrderStatus() {
        return orderStatus;
    }
}
