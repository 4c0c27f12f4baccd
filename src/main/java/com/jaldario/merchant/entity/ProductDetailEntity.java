/*
 * Read-only Gson holder of one product; price and stock arrive and stay as text, so any arithmetic
 * needs parsing first.
 */
package com.jaldario.merchant.entity;

/**
 * One product as /gsQueryBaseInfoByGoodsId/ answers it.
 */
public class ProductDetailEntity {
	private String headImgUrl;
	private String goodsName;
	private String appPrice;
	private String storeNums;
	private String cataName;
	private String uomName;

	public String getHeadImgUrl() {
		return headImgUrl;
	}

	public String getGoodsName() {
		return goodsName;
	}

	public String getAppPrice() {
		return appPrice;
	}

	public String getStoreNums() {
		return storeNums;
	}

	public String getCataName() {
		return cataName;
	}

	public String getUomName() {
		return uomName;
	}
}
