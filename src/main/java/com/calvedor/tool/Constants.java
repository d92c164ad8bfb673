/*
 * Builds the fixed first entry of the store list. Every call creates new objects, so a caller may
 * change or extend the result freely.
 */
package com.calvedor.tool;

import com.calvedor.bean.mStroe;

import java.util.ArrayList;

public class Constants {

	/**
	 * A new list of the base entries: the all-stores row, whose TenantId "0" asks for every store.
	 */
	public static ArrayList<mStroe> getStroes() {
		ArrayList<mStroe> stroes = new ArrayList<mStroe>();
		mStroe all = new mStroe();
		all.setShopName("全部门店");
		all.setTenantId("0");
		stroes.add(all);
		return stroes;
	}
}
