/*
 * Holds a need-update flag and an app URL as strings, set through the two-argument constructor or
 * the setters; toString prints both fields.
 */
package com.calvedor.bean;

public class VersionUpdate {
private String NeedUpdate;
private String AppUrl;
public VersionUpdate(){
	
}
public VersionUpdate(String needUpdate, String appUrl) {
	super();
	NeedUpdate = needUpdate;
	AppUrl = appUrl;
}
public String getNeedUpdate() {
	return NeedUpdate;
}
public void setNeedUpdate(String needUpdate) {
	NeedUpdate = needUpdate;
}
public String getAppUrl() {
	return AppUrl;
}
public void setAppUrl(String appUrl) {
	AppUrl = appUrl;
}
@Override
public String toString() {
	return "VersionUpdate [NeedUpdate=" + NeedUpdate + ", AppUrl=" + AppUrl
			+ "]";
}

}
