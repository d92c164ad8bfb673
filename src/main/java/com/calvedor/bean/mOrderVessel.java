/*
 * Mutable goods line with the same three string fields as mOrder, filled through setters. It adds
 * flag, which stays false until setFlag is called.
 */
package com.calvedor.bean;

public class mOrderVessel {
	/*
	 * flag:是否已被合并
	 */
	private String BarCode;
	private String GoodsAmout;
	private String GoodsName;
	private boolean flag;
	public void setBarCode(String barCode) {
		BarCode = barCode;
	}
	public String getBarCode() {
		return BarCode;
	}
	public void setGoodsAmout(String goodsAmout) {
		GoodsAmout = goodsAmout;
	}
	public String getGoodsAmout() {
		return GoodsAmout;
	}
	public void setGoodsName(String goodsName) {
		GoodsName = goodsName;
	}
	public String getGoodsName() {
		return GoodsName;
	}
	public void setFlag(boolean flag) {
		this.flag = flag;
	}
	public boolean isFlag() {
		return flag;
	}

}
