/*
 * Plain holder for one scanned order: consignee contact fields plus a list of mOrder items, each
 * exposed through a setter and getter with no checks.
 */
package com.calvedor.bean;

import java.util.ArrayList;

public class mScan_Order {
	/*ConsigneeName:收货人姓名
	ConsigneeAddress:收货人收货地址
	ConsigneePhone:收货人电话号码
	mOrders:不同尺寸的订单信息*/
	private String ConsigneeName;
	private String ConsigneeAddress;
	private String ConsigneePhone;
	/**
	 * Stored by reference and returned as the same list, so callers' changes show here; it stays
	 * null until set.
	 */
	private ArrayList<mOrder> mOrders;
	public void setConsigneeName(String consigneeName) {
		ConsigneeName = consigneeName;
	}
	public String getConsigneeName() {
		return ConsigneeName;
	}
	public void setConsigneeAddress(String consigneeAddress) {
		ConsigneeAddress = consigneeAddress;
	}
	public String getConsigneeAddress() {
		return ConsigneeAddress;
	}
	public void setConsigneePhone(String consigneePhone) {
		ConsigneePhone = consigneePhone;
	}
	public String getConsigneePhone() {
		return ConsigneePhone;
	}
	public void setmOrders(ArrayList<mOrder> mOrders) {
		this.mOrders = mOrders;
	}
	public ArrayList<mOrder> getmOrders() {
		return mOrders;
	}

}
