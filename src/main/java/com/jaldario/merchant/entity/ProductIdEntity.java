/*
 * Serializable, mutable goods record whose fields are all strings: goodsId, goodsName, appPrice,
 * imgUrl, storeNums, salesVolume and catagoryInfos. Each has a plain getter and setter.
 */
package com.jaldario.merchant.entity;

import java.io.Serializable;

public class ProductIdEntity implements Serializable {
	private String goodsId;
	private String goodsName;
	private String appPrice;
	private String imgUrl;
	/**
	 * storeNums and salesVolume are strings, not numbers, so callers must parse them and handle
	 * null or non-numeric text themselves.
	 */
	private String storeNums;
	private String salesVolume;
	/**
	 * A single string rather than a list; any structure inside it is left for callers to parse.
	 */
	private String catagoryInfos;

	public String getCatagoryInfos() {
		return catagoryInfos;
	}

	public void setCatagoryInfos(String catagoryInfos) {
		this.catagoryInfos = catagoryInfos;
	}

	public String getSalesVolume() {
		return salesVolume;
	}

	public void setSalesVolume(String salesVolume) {
		this.salesVolume = salesVolume;
	}

	public String getStoreNums() {
		return storeNums;
	}

	public void setStoreNums(String storeNums) {
		this.storeNums = storeNums;
	}

	public String getGoodsId() {
		return goodsId;
	}

	public void setGoodsId(String goodsId) {
		this.goodsId = goodsId;
	}

	public String getGoodsName() {
		return goodsName;
	}

	public void setGoodsName(String goodsName) {
		this.goodsName = goodsName;
	}

	public String getAppPrice() {
		return appPrice;
	}

	public void setAppPrice(String appPrice) {
		this.appPrice = appPrice;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

}
