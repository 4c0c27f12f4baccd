/*
 * Mutable holder of an imgId and two image URL strings, newsImgUrl and oldImgUrl.
 */
package com.jaldario.merchant.entity;

public class ProductDetail {
	/**
	 * All three fields start as empty strings, so getters return "" rather than null unless a
	 * setter stores null.
	 */
	private String imgId="";
	private String newsImgUrl="";
	private String oldImgUrl="";

	public String getImgId() {
		return imgId;
	}

	public void setImgId(String imgId) {
		this.imgId = imgId;
	}

	public String getNewsImgUrl() {
		return newsImgUrl;
	}

	public void setNewsImgUrl(String newsImgUrl) {
		this.newsImgUrl = newsImgUrl;
	}

	public String getOldImgUrl() {
		return oldImgUrl;
	}

	public void setOldImgUrl(String oldImgUrl) {
		this.oldImgUrl = oldImgUrl;
	}

}
