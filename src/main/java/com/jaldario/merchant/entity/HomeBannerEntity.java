/*
 * Read-only holder for an imgUrl, title, pageUrl and excType string, exposed through getters only.
 */
package com.jaldario.merchant.entity;

public class HomeBannerEntity {
	private String imgUrl;
	private String title;
	private String pageUrl;
	private String excType;

	public String getImgUrl() {
		return imgUrl;
	}

	public String getTitle() {
		return title;
	}

	public String getPageUrl() {
		return pageUrl;
	}

	public String getExcType() {
		return excType;
	}

}
