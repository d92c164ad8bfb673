/*
 * Enumerates seven QR code kinds, beginning with QRCODE_NONE.
 */
package com.syteza.courier.enums;

public enum QRCode_Type {

	QRCODE_NONE,
	
	QRCODE_PRODUCT,
	
	QRCODE_TREAD,
	
	QRCODE_STORE,
	
	QRCODE_MEMBER,
	
	QRCODE_STOCKUP,
	
	QRCODE_TENANT
	
}
