/*
 * Mutable pair of a cataName and a cataId string, each with a plain getter and setter and no
 * checks.
 */
package com.jaldario.merchant.entity;

public class ProductEntity {
	private String cataName;
	private String cataId;

	public String getCataName() {
		return cataName;
	}

	public void setCataName(String cataName) {
		this.cataName = cataName;
	}

	public String getCataId() {
		return cataId;
	}

	public void setCataId(String cataId) {
		this.cataId = cataId;
	}

}
