/*
 * Mutable shop settings record holding isclosed, three cost strings (pscost, freepscost,
 * lowpscost), an order_start and order_end pair, and allowshiptype, all as strings.
 */
package com.jaldario.merchant.entity;

public class ShopDetail {
	/**
	 * A string, not a boolean, so callers compare its text themselves; null means it was never
	 * set.
	 */
	private String isclosed;

	private String pscost;
	
	private String freepscost;
	
	private String lowpscost;
	
	/*
	 * 营业时间字段
	 */
	private String order_start;
	
	/**
	 * Paired with order_start; both are raw strings, and nothing here checks their format or that
	 * start comes before end.
	 */
	private String order_end;

	/*
	 * 配送类型
	 */
	private String allowshiptype;

	public String getPscost() {
		return pscost;
	}

	public void setPscost(String pscost) {
		this.pscost = pscost;
	}

	public String getFreepscost() {
		return freepscost;
	}

	public void setFreepscost(String freepscost) {
		this.freepscost = freepscost;
	}

	public String getLowpscost() {
		return lowpscost;
	}

	public void setLowpscost(String lowpscost) {
		this.lowpscost = lowpscost;
	}

	public String getIsclosed() {
		return isclosed;
	}

	public void setIsclosed(String isclosed) {
		this.isclosed = isclosed;
	}

	public String getOrder_start() {
		return order_start;
	}

	public void setOrder_start(String order_start) {
		this.order_start = order_start;
	}

	public String getOrder_end() {
		return order_end;
	}

	public void setOrder_end(String order_end) {
		this.order_end = order_end;
	}
}
