/*
 * Keeps app-wide settings and the logged-in user's data in static fields. It also provides helpers
 * for screen size, dp/px conversion, classifying a QR code by its URL prefix, and building
 * requests. createServerParames adds default fields to the caller's dictionary, encrypts its JSON
 * with crypt3Des under APP_LOCAL_KEY, and attaches the version, type, app id and a hash. It reads
 * the tenant and seller ids from LocalUser at the moment it is called.
 */
package com.calvedor;

import android.content.Context;
import android.util.Log;
import android.view.WindowManager;

import com.calvedor.bean.mClientLocalData;
import com.calvedor.bean.mSize;
import com.syteza.courier.enums.QRCode_Type;
import com.syteza.courier.lib.MD5;
import com.syteza.courier.lib.crypt3Des;
import com.syteza.courier.lib.mMutableDictionary;
import com.syteza.courier.lib.mServerParames;

/**
 * 静态类,保存一些基类数据
 * @category 保存基本数据,
 */
public class Base
{
	public static String APP_LOCAL_KEY  = "YOUR_APP_LOCAL_KEY";
	public static String OMS_API_SERVER = "http://api.example/";
	public static String OMS_DOMAIN = "http://qr.example";
	public static String OMS_API_SERVER_URL = "http://203.0.113.10:1314/";
	public static String APP_KEEPLIVE_SERVER = "keeplive.example";
	public static int APP_KEEPLIVE_SERVER_PORT = 8889;
	public static String APP_VER = "1.5";
	public static String DTPYE = "2";
	public static String APPID = "4";
	
	/**
	 * Shared, mutable user state. Every call to createServerParames reads tenantid and sellerid
	 * from here, so a change made to it affects every request built afterwards until it is set
	 * back.
	 */
	public static mClientLocalData LocalUser = new mClientLocalData();

	public static mSize sizeOfContext(Context _context)
	{
		WindowManager wm = (WindowManager) _context.getSystemService(Context.WINDOW_SERVICE);
		return new mSize(wm.getDefaultDisplay().getWidth(), wm.getDefaultDisplay().getHeight());
	}
	
	public static int dip2px(Context context, float dpValue)
	{
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the int cast rounds to the nearest value for non-negative input: 3 dp
		// at density 1.5 gives 4.5 + 0.5 = 5.0, which becomes 5 px.
		return (int) (dpValue * scale + 0.5f);
	}

	public static int px2dip(Context context, float pxValue)
	{
		final float scale = context.getResources().getDisplayMetrics().density;
		// Same rounding in the other direction: 5 px at density 2 gives 2.5 + 0.5 = 3.0, which
		// becomes 3 dp.
		return (int) (pxValue / scale + 0.5f);
	}

	
	/**
	 * @param qrcodeData 二维码内容
	 * @return 二维码类型
	 */
	public static QRCode_Type typeOfQRCode(String qrcodeData){
		QRCode_Type _returnObj = QRCode_Type.QRCODE_NONE;
		// The order of the checks matters. Every specific prefix also starts with OMS_DOMAIN plus
		// a slash, so the generic PRODUCT match runs first and any later, more specific match
		// overwrites it. For example, a string starting with the domain and then /s? ends as
		// QRCODE_STORE. A null argument throws NullPointerException.
		if(qrcodeData.indexOf(OMS_DOMAIN+"/") == 0)
			_returnObj =QRCode_Type.QRCODE_PRODUCT;
		
		if(qrcodeData.indexOf(OMS_DOMAIN+"/t?") == 0)
			_returnObj = QRCode_Type.QRCODE_TREAD;
		
		if(qrcodeData.indexOf(OMS_DOMAIN+"/s?") == 0)
			_returnObj = QRCode_Type.QRCODE_STORE;
		
		if(qrcodeData.indexOf(OMS_DOMAIN+"/b?") == 0)
			_returnObj = QRCode_Type.QRCODE_STOCKUP;
		
		if(qrcodeData.indexOf(OMS_DOMAIN+"/ct?") == 0)
			_returnObj = QRCode_Type.QRCODE_TENANT;
		return _returnObj;
	}
	
	/**
	 * 创建默认请求参数
	 * @param _data 请求参数
	 * @return mServerParames
	 */
	public static mServerParames createServerParames(mMutableDictionary _data)
	{
		mServerParames _returnObj  = new mServerParames();
		//开始打包默认参数
		long tmp = System.currentTimeMillis();
		_data.SetValues("time",tmp);
		_data.SetValues("storeid", 0);
		_data.SetValues("tenantid", LocalUser.getTenantid());
		
		_data.SetValues("sellertype", 4);
		_data.SetValues("sellerid", LocalUser.getSelleid());
		 Log.e("Base", "tenantid: " +  
		 LocalUser.getTenantid());
		//结束打包默认参数
		_returnObj.setTime(String.valueOf(tmp));
		_returnObj.setData(crypt3Des.enCode(APP_LOCAL_KEY, _data.toJSON()));
		_returnObj.setVer(APP_VER);
		_returnObj.setDtype(DTPYE);
		_returnObj.set_appid(APPID);
		// The hash covers the encrypted payload followed by the key, so setData must run before
		// this line.
		_returnObj.setHash(MD5.enCode(_returnObj.getData()+ APP_LOCAL_KEY));
		Log.d("", _data.toJSON());
		return _returnObj ;
	}
	
	
}
