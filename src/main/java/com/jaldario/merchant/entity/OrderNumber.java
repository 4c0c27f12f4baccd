/*
 * Mutable pair of an account string and a recharge_no string; the getter and setter keep the
 * underscore as Recharge_no.
 */
package com.jaldario.merchant.entity;

public class OrderNumber {
	private String account;
	private String recharge_no;

	public String getAccount() {
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public String getRecharge_no() {
		return recharge_no;
	}

	public void setRecharge_no(String recharge_no) {
		this.recharge_no = recharge_no;
	}

}
