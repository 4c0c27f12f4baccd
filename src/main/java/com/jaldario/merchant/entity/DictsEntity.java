/*
 * Holds one dictionary entry: a name, value, attribute, id and an int order number. A static
 * helper sorts a list of entries by that order number, highest first.
 */
package com.jaldario.merchant.entity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class DictsEntity {
	private String dictValue;

	private String dictAttr;

	/**
	 * This is the only sort key MyComparator reads; Collections.sort is stable, so entries with
	 * equal numbers keep their relative order.
	 */
	private int orderNum;

	/*
	 * 文字内容显示
	 */
	private String dictName;

	private String dictId;

	public String getDictValue() {
		return dictValue;
	}

	public void setDictValue(String dictValue) {
		this.dictValue = dictValue;
	}

	public String getDictAttr() {
		return dictAttr;
	}

	public void setDictAttr(String dictAttr) {
		this.dictAttr = dictAttr;
	}

	public int getOrderNum() {
		return orderNum;
	}

	public void setOrderNum(int orderNum) {
		this.orderNum = orderNum;
	}

	public String getDictName() {
		return dictName;
	}

	public void setDictName(String dictName) {
		this.dictName = dictName;
	}

	public String getDictId() {
		return dictId;
	}

	public void setDictId(String dictId) {
		this.dictId = dictId;
	}

	static class MyComparator implements Comparator {
		/**
		 * Raw Comparator: a non-DictsEntity argument makes the casts throw ClassCastException.
		 * Putting p2 before p1 reverses the order, and Integer.compare cannot overflow the way
		 * subtraction could.
		 */
		@Override
		public int compare(Object object1, Object object2)// 实现接口中的方法
		{
			DictsEntity p1 = (DictsEntity) object1; // 强制转换
			DictsEntity p2 = (DictsEntity) object2;
			// 按 orderNum 降序
			return Integer.compare(p2.getOrderNum(), p1.getOrderNum());
		}
	}

	/**
	 * Sorts the given list in place and returns that same list, not a copy, so order numbers 3, 7,
	 * 5 come back as 7, 5, 3. A null list throws NullPointerException.
	 */
	public static ArrayList<DictsEntity> getSort(ArrayList<DictsEntity> dictsEntities) {
		Collections.sort(dictsEntities, new MyComparator()); // 调用Collections类的静态方法sort()，排序
		return dictsEntities;
	}
}
