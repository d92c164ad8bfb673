/*
 * Holds a shop's name and tenant id as strings; the setters store whatever they are given,
 * including null.
 */
package com.calvedor.bean;

public class mStroe {
  /*
   * ShopName:商铺名称
   * TenantId:商铺id
   * */
	private String ShopName;
	private String TenantId;
	public void setShopName(String shopName) {
		ShopName = shopName;
	}
	public String getShopName() {
		return ShopName;
	}
	public void setTenantId(String tenantId) {
		TenantId = tenantId;
	}
	public String getTenantId() {
		return TenantId;
	}

}
