/*
 * Holds one money record that may arrive in either of two field layouts. Three getters fall back
 * from the primary field to an alternate one.
 */
package com.jaldario.merchant.entity;

import android.text.TextUtils;

public class MoneyDetailEntity {
	private String transSerialNo;
	
	private String transAmount;
	
	private String chargeStatus;
	
	private String reason;
	
	private String showTime;


	/**
	 * These are read only as fallbacks: amount for transAmount, detail for reason, time for
	 * showTime.
	 */
	private String amount;
	private String detail;

	private String time;

	public String getTransSerialNo() {
		return transSerialNo;
	}

	public String getTransAmount() {
		// TextUtils.isEmpty treats null and "" alike, so transAmount "" with amount "12.50"
		// returns "12.50".
		if(TextUtils.isEmpty(transAmount)){
			return amount;
		}
		return transAmount;
	}

	public String getReason() {
		if(TextUtils.isEmpty(reason)){
			return detail;
		}
		return reason;
	}

	public String getShowTime() {
		if(TextUtils.isEmpty(showTime)){
			return time;
		}
		return showTime;
	}

	public String getChargeStatus() {
		return chargeStatus;
	}
}
