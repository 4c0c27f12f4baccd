/*
 * Read-only Gson holder; orderInfo is filled by name from the reply.
 */
package com.jaldario.merchant.entity;

/**
 * The /bsOrderPay/ body for Alipay: the signed order string the Alipay app pays.
 */
public class AliPayEntity {
    private String orderInfo;

    public String getOrderInfo() {
        return orderInfo;
    }
}
