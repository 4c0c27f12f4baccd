/*
 * Read-only record of logId, amount, assetName, startTime and two separate status strings, status
 * and statusVal, exposed through getters only.
 */
package com.jaldario.merchant.entity;

public class WithDrawEntity {
	private String logId;
	
	private String amount;

	private String statusVal;
	
	private String assetName;
	
	private String startTime;
	
	private String status;

	public String getLogId() {
		return logId;
	}

	public String getAmount() {
		return amount;
	}

	public String getStatusVal() {
		return statusVal;
	}

	public String getAssetName() {
		return assetName;
	}

	public String getStartTime() {
		return startTime;
	}

	public String getStatus() {
		return status;
	}

}
