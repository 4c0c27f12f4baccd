/*
 * Holds one order as parsed data: amounts, an int status, timestamps, consignee and address
 * fields, delivery, return and express fields, and a nested list of ShopInfoListBean line items.
 * Most fields expose getters only. The express fields, seller fields, updateTime, payAmount,
 * tpAmount, userName, remark and isSales also have setters. No method checks, converts or derives
 * a value, so each getter returns exactly what was stored.
 */
package com.jaldario.merchant.entity;

import java.util.List;

public class OrderEntity {

    /**
     * 需付款
     */
    private double payAmount;
    /**
     * 轉帳流水
     */
    private String transAmount;
    /**
     * 订单创建时间
     */
    private String orderTime;
    /**
     * 订单状态
     */
    private int orderStatus = 0;
    /***
     * 发货时间
     */
    private String tpDate;
    /**
     * 订单号
     */
    private String orderNo;
    /**
     * 收货人名称
     */
    private String consignee;
    /**
     * Has no comment of its own and is a field separate from userMobile, so the two phone values
     * can differ; check which one a screen reads.
     */
    private String mobileNo;
    /**
     * 地址
     */
    private String tpAddress;
    /**
     * 订单修改时间
     */
    private String modifyTime;
    /**
     * 收货人手机号码
     */
    private String userMobile;
    /**
     * 支付方式 线上or线下
     */
    private String paymentType;
    /**
     * MV申请退款返回 状态
     */
    private String sellerReturn;
    /**
     * MV发货方式 物流or自提
     */
    private String tpType;
    /**
     * APP发货方式 物流or自提
     */
    private String appTake;
    /**
     * 实付款 确认付款后才有
     */
    private String receivable;
    /**
     * 退货原因
     */
    private String usReturnReason;
    /**
     * 用戶退貨
     */
    private String returnType;
    /**
     * 快递公司名称
     */
    private String expressName;
    /**
     * 快递单号
     */
    private String expressNumber;
    /**
     * 异常订单
     */
    private boolean isSales;
    /**
     * 具体商品信息
     */
    private List<ShopInfoListBean> shopInfoList;
    /**
     * These fields, like payAmount, isSales and the express fields, have setters, so code can
     * overwrite them after the order is parsed.
     */
    private String sellerImage;
    private String sellerId;
    private String updateTime;
    /**
     * Typed as Object, so it can hold whatever value shape the source supplied, or null; callers
     * must check the runtime type before casting.
     */
    private Object tpAmount;
    private String userName;
    private String remark;

    public String getExpressName() {
        return expressName;
    }

    public void setExpressName(String expressName) {
        this.expressName = expressName;
    }

    public String getExpressNumber() {
        return expressNumber;
    }

    public void setExpressNumber(String expressNumber) {
        this.expressNumber = expressNumber;
    }

    public String getTransAmount() {
        return transAmount;
    }

    public String getOrderTime() {
        return orderTime;
    }

    /**
     * Returns the status code as stored; it reads 0 until another value is assigned, because the
     * field starts at 0.
     */
    public int getOrderStatus() {
        return orderStatus;
    }

    public String getTpDate() {
        return tpDate;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getConsignee() {
        return consignee;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public String getTpAddress() {
        return tpAddress;
    }

    public String getModifyTime() {
        return modifyTime;
    }

    public String getUserMobile() {
        return userMobile;
    }

    public String getPaymentType() {
        return paymentType;
    }

    /**
     * Returns tpType only; appTake is a separate field with its own getter and is not consulted
     * here, so the two may disagree.
     */
    public String getTpType() {
        return tpType;
    }

    public String getSellerReturn() {
        return sellerReturn;
    }

    public String getAppTake() {
        return appTake;
    }

    public String getReceivable() {
        return receivable;
    }

    public String getUsReturnReason() {
        return usReturnReason;
    }

    public String getReturnType() {
        return returnType;
    }

    /**
     * Returns the stored list reference, not a copy, so a caller's edits change this order; it is
     * null when no list was provided.
     */
    public List<ShopInfoListBean> getShopInfoList() {
        return shopInfoList;
    }

    public String getSellerImage() {
        return sellerImage;
    }

    public void setSellerImage(String sellerImage) {
        this.sellerImage = sellerImage;
    }

    public String getSellerId() {
        return sellerId;
    }

    public void setSellerId(String sellerId) {
        this.sellerId = sellerId;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    /**
     * Unlike transAmount and receivable, which are strings, this amount is a double, so it reads
     * 0.0 when never set instead of null.
     */
    public double getPayAmount() {
        return payAmount;
    }

    public void setPayAmount(double payAmount) {
        this.payAmount = payAmount;
    }

    public Object getTpAmount() {
        return tpAmount;
    }

    public void setTpAmount(Object tpAmount) {
        this.tpAmount = tpAmount;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * The doubled prefix follows the field name isSales; JavaBeans introspection sees this getter
     * as a property named isSales.
     */
    public boolean isIsSales() {
        return isSales;
    }

    public void setIsSales(boolean isSales) {
        this.isSales = isSales;
    }

    /**
     * One line item, with getters only. total starts at 0, so a missing quantity reads 0, while
     * appPrice, marketPrice and totalAmount stay strings that callers must parse.
     */
    public static class ShopInfoListBean {
    	/*
    	 * 商品编号
    	 */
        private String goodsId;
        /**
         * 订单获得的商品名称
         */
        private String goodsName;
        /**
         * app上商品单价
         */
        private String appPrice;
        /**
         * 商品数量
         */
        private int total=0;
        /**
         * 商品图片
         */
        private String goodImg;
        /**
         * 商品的金额
         */
        private String totalAmount;
        /**
         * 市场价格
         */
        private String marketPrice;

        public int getTotal() {
            return total;
        }

        public String getTotalAmount() {
            return totalAmount;
        }

        public String getGoodsId() {
            return goodsId;
        }

        public String getMarketPrice() {
            return marketPrice;
        }

        public String getAppPrice() {
            return appPrice;
        }

        public String getGoodImg() {
            return goodImg;
        }

        public String getGoodsName() {
            return goodsName;
        }
    }
}
