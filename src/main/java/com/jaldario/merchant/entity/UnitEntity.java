/*
 * Read-only Gson holder of a unit's id and its shown name.
 */
package com.jaldario.merchant.entity;

public class UnitEntity {
	private String uomId;
	private String uomName;

	public String getUomId() {
		return uomId;
	}

	public String getUomName() {
		return uomName;
	}
}
