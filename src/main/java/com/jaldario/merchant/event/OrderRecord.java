package com.jaldario.merchant.event;

import com.jaldario.merchant.entity.OrderEntity;

/**
 * All three fields are set once in the constructor and have no setters.
 */
public class OrderRecord {
	private int code = 0;
	private int count;
	private OrderEntity order;

	public OrderRecord(int code, int count, OrderEntity order) {
		this.code = code;
		this.count = count;
		this.order = order;
	}

	public int getCode() {
		return code;
	}

	public int getCount() {
		return count;
	}

	public OrderEntity getOrder() {
		return order;
	}
}
