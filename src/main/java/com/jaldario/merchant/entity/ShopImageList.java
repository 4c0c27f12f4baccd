/*
 * Mutable entry of the grid that ShopImageAdapter draws. When bitmap is set, the adapter shows it;
 * otherwise it loads oldImgUrl. type stays 0 until a setter changes it.
 */
package com.jaldario.merchant.entity;

import android.graphics.Bitmap;

/**
 * One picture of an editable image grid: a stored one (imgId, oldImgUrl) or a new upload (imgUrl,
 * bitmap). Type 2 marks an entry to send as a change.
 */
public class ShopImageList {
	private String imgId;
	private String oldImgUrl;
	private String imgUrl;
	private int type;
	/**
	 * Held for as long as the entry lives, so removing an entry from the grid list also drops its
	 * bitmap reference.
	 */
	private Bitmap bitmap;

	public String getImgId() {
		return imgId;
	}

	public void setImgId(String imgId) {
		this.imgId = imgId;
	}

	public String getOldImgUrl() {
		return oldImgUrl;
	}

	public void setOldImgUrl(String oldImgUrl) {
		this.oldImgUrl = oldImgUrl;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public Bitmap getBitmap() {
		return bitmap;
	}

	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}
}
