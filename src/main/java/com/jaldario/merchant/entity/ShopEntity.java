/*
 * Groups two lists, shopinfo of ShopInfoEntity and picinfo of ShopImageList. Its getters and
 * setters store and return the list references as given.
 */
package com.jaldario.merchant.entity;

import java.util.List;

public class ShopEntity {
	public List<ShopInfoEntity> getShopinfo() {
		return shopinfo;
	}

	public void setShopinfo(List<ShopInfoEntity> shopinfo) {
		this.shopinfo = shopinfo;
	}

	public List<ShopImageList> getPicinfo() {
		return picinfo;
	}

	public void setPicinfo(List<ShopImageList> picinfo) {
		this.picinfo = picinfo;
	}

	private List<ShopInfoEntity> shopinfo;

	private List<ShopImageList> picinfo;

}
