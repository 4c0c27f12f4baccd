/*
 * Read-only order row filled from JSON, with @SerializedName mapping snake_case keys onto
 * camel-case fields. It carries the same five values as AccountCheckingDetailEntity plus name,
 * ship_type and pay_time.
 */
package com.jaldario.merchant.entity;

import com.google.gson.annotations.SerializedName;

public class TurnoverDetailEntity {

    @SerializedName("order_no")
    private String orderNumber;//订单编号

    @SerializedName("create_time")
    private String orderTime;//下单时间

    @SerializedName("real_amount")
    private String orderMoney;//充值金额

    @SerializedName("pay_status")
    private String orderStatus;//订单状态

    @SerializedName("name")
    private String productName;//商品名称

    /**
     * Filled from the JSON key ship_type; if the key is absent or renamed, Gson leaves this field
     * null.
     */
    @SerializedName("ship_type")
    private String orderType;//订单类型

    @SerializedName("pay_time")
    private String toAccountTime;//到账时间

    private String turnover;//充值流水

    public String getOrderNumber() {
        return orderNumber;
    }

    public String getOrderTime() {
        return orderTime;
    }

    public String getOrderMoney() {
        return orderMoney;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public String getProductName() {
        return productName;
    }

    public String getOrderType() {
        return orderType;
    }

    public String getToAccountTime() {
        return toAccountTime;
    }

    public String getTurnover() {
        return turnover;
    }
}
