/*
 * Immutable goods line with a name, a bar code and an amount, all kept as the strings given; there
 * are no setters.
 */
package com.calvedor.bean;

public class mOrder {
	/*goodsName:商品名称
	barCode:条形码
	goodsAmout:数量*/
	private String goodsName;
	private String barCode;
	private String goodsAmout;

	public mOrder(String goodsName, String barCode, String goodsAmout) {
		this.goodsName = goodsName;
		this.barCode = barCode;
		this.goodsAmout = goodsAmout;
	}
	public String getGoodsName() {
		return goodsName;
	}
	public String getBarCode() {
		return barCode;
	}
	public String getGoodsAmout() {
		return goodsAmout;
	}

}
