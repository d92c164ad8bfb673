/*
 * Holds string keys, each equal to its own field name, and two int codes, 10000 and 10001; only
 * MAIN_TRADE is final.
 */
package com.syteza.courier.db;

public class KCode {

	public static String Login_Password="Login_Password";
	public static String Sellerid="Sellerid";
	public static String Tenantid="Tenantid";
	public static String SellerName="SellerName";
	public static String MobileNo="MobileNo";
	
	   public static int DATA_NAME = 10000;
	    public static final int MAIN_TRADE = 10001;

}
