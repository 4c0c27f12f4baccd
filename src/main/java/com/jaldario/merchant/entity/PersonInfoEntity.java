/*
 * Serializable profile record filled from JSON, where @SerializedName maps the keys uid, upic,
 * trueName and sellerBrief onto differently named fields. Every field has a getter, but only
 * bpScale and istransaction have setters.
 */
package com.jaldario.merchant.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PersonInfoEntity implements Serializable{

	@SerializedName("uid")
    private String userId;

	private String sellerId;

	@SerializedName("upic")
	private String img;

	@SerializedName("trueName")
	private String shopName;

	@SerializedName("sellerBrief")
	private String seller_brief;

	private String mobile;

	private String status;

	/**
	 * 消费积分设置
	 */
	private String bpScale;

	/**
	 * 邀请码
	 */
	private String spreadCode;

	/**
	 * 是否签约
	 */
	private boolean istransaction;

	private boolean isbinding;


	/**
	 * 是否交易保证金
	 */
	private boolean isPayDeposit;

	public String getBpScale() {
		return bpScale;
	}

	public void setBpScale(String bpScale) {
		this.bpScale = bpScale;
	}

	public String getUserId() {
		return userId;
	}

	public String getSellerId() {
		return sellerId;
	}

	public String getImg() {
		return img;
	}

	public String getShopName() {
		return shopName;
	}

	/**
	 * This getter and getSeller_brief below both return the same seller_brief field, so either
	 * name reads the same data.
	 */
	public String getSellerBrief() {
		return seller_brief;
	}

	public String getMobile() {
		return mobile;
	}

	public String getSeller_brief() {
		return seller_brief;
	}

	/**
	 * Like isbinding and isPayDeposit, this boolean defaults to false, so a record that lacks the
	 * value reads as false, not unknown.
	 */
	public boolean istransaction() {
		return istransaction;
	}

	public boolean isbinding(){
		return isbinding;
	}

	public boolean isPayDeposit() {
		return isPayDeposit;
	}

	public String getStatus(){
		return  status;
	}

	/**
	 * 邀请码
	 */
	public String getSpreadCode(){
		return spreadCode;
	}

	/**
	 * Only boolean with a setter, so callers can change istransaction locally after the record is
	 * loaded.
	 */
	public void setIstransaction(boolean istransaction) {
		this.istransaction = istransaction;
	}
}
