/*
 * Read-only Gson row of one earning; amounts and times stay text exactly as the server sends them.
 */
package com.jaldario.merchant.entity;

/** A promotion earning of getSpreadList; status "0" not yet credited. */
public class GeneralizeDetailEntity {
    private String order_no;
    private String uname;
    private String order_time;
    /**
     * Compared as the string "0", not as a number.
     */
    private String status;
    private String end_time;
    private String amount;

    public String getOrder_no() {
        return order_no;
    }

    public String getUname() {
        return uname;
    }

    public String getOrder_time() {
        return order_time;
    }

    public String getStatus() {
        return status;
    }

    public String getEnd_time() {
        return end_time;
    }

    public String getAmount() {
        return amount;
    }
}
