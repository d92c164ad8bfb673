/*
 * Holds a seller id and a tenant id; the Context constructor fills both through
 * SharedPrefsUtil.getValue with "0" as the default argument, while the no-argument constructor
 * leaves both null.
 */
package com.calvedor.bean;

import android.content.Context;

import com.syteza.courier.db.KCode;
import com.syteza.courier.db.SharedPrefsUtil;

public class mClientLocalData {
	private String selleid;
	private String tenantid;
	public void setSelleid(String selleid) {
		this.selleid = selleid;
	}
	public String getSelleid() {
		return selleid;
	}
	public void setTenantid(String tenantid) {
		this.tenantid = tenantid;
	}
	public String getTenantid() {
		return tenantid;
	}
	public mClientLocalData(Context context){
		setSelleid(SharedPrefsUtil.getValue(context, KCode.Sellerid, "0"));
		setTenantid(SharedPrefsUtil.getValue(context, KCode.Tenantid, "0"));
	}
	public mClientLocalData(){}

}
