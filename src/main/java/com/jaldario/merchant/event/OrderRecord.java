/*
 * Carries an int code, an int orderType and an OrderEntity, which are set together in the
 * constructor and then only read, since there are no setters.
 */
package com.jaldario.merchant.event;

import com.jaldario.merchant.entity.OrderEntity;

public class OrderRecord {
	private int code = 0;
	private int orderType;
	private OrderEntity order;

	public OrderRecord(int code, int orderType, OrderEntity order) {
		this.code = code;
		this.orderType = orderType;
		this.order = order;
	}

	public int getCode() {
		return code;
	}

	public int getOrderType() {
		return orderType;
	}

	public OrderEntity getOrder() {
		return order;
	}
}
