/*
 * Tests the network layer's rules directly: HP toasts code-1 answers, mServerRequest parses
 * answers, Base.createServerParames encrypts and signs a form, Base.typeOfQRCode types QR codes,
 * and mMutableDictionary turns nested forms into JSON.
 */
package com.calvedor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.syteza.courier.enums.QRCode_Type;
import com.syteza.courier.lib.HP;
import com.syteza.courier.lib.HttpConnection;
import com.syteza.courier.lib.Server_API;
import com.syteza.courier.lib.mMutableDictionary;
import com.syteza.courier.lib.mServerParames;
import com.syteza.courier.lib.mServerRequest;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class RulesTest extends AppTest {

	@Test
	public void anAnswerWithCodeOneIsToastedAndNeverReachesTheCaller() {
		// An array lets the lambda record the call.
		boolean[] called = { false };
		HP.HttpSend(RuntimeEnvironment.getApplication(), new mMutableDictionary(), Server_API.OMS_API_TRADE_SENDBYID,
				(tag, resData) -> called[0] = true);
		// Base.LocalUser was reset in startServer, so the server answers with code 1 and HP shows
		// its message.
		awaitToast("缺少sellerid,请重新登录");
		// HP stops at the toast, so the callback is never reached.
		assertFalse(called[0]);
	}

	@Test
	public void answersAreParsedIntoStatusAndObjectOrArrayData() {
		// The data holds a JSONObject for an object answer, a JSONArray for an array answer, and
		// null when there is no data key.
		mServerRequest object = new mServerRequest("{\"status\":{\"code\":0,\"msg\":\"ok\"},\"data\":{\"a\":1}}");
		assertEquals(0, object.getStatus().getCode());
		assertTrue(object.getData() instanceof JSONObject);
		assertTrue(new mServerRequest("{\"status\":{\"code\":2,\"msg\":\"\"},\"data\":[1]}").getData() instanceof JSONArray);
		assertNull(new mServerRequest("{\"status\":{\"code\":0,\"msg\":\"\"}}").getData());
		mServerRequest noStatus = new mServerRequest("{\"data\":{}}");
		// Without a status, mServerRequest sets code 1 and its own message.
		assertEquals(1, noStatus.getStatus().getCode());
		assertEquals("服务器返回参数不完整,缺少status信息", noStatus.getStatus().getMsg());
		// Text that isn't JSON also gets code 1.
		assertEquals(1, new mServerRequest("<html>").getStatus().getCode());
	}

	@Test
	public void requestDataIsTheEncryptedJsonWithTheCommonFieldsAndTheHashSignsIt() throws Exception {
		// These values must come back as the common fields in the decrypted JSON.
		Base.LocalUser.setSelleid("1001");
		Base.LocalUser.setTenantid("11");
		mMutableDictionary params = new mMutableDictionary();
		params.SetValues("sendid", "5001");
		mServerParames request = Base.createServerParames(params);

		Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
		// Triple DES in ECB mode. Arrays.copyOf pads or cuts the key bytes to the 24 that DESede
		// takes.
		cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(Arrays.copyOf(Base.APP_LOCAL_KEY.getBytes(), 24), "DESede"));
		// The MIME decoder accepts Base64 split over lines.
		JSONObject json = new JSONObject(new String(cipher.doFinal(Base64.getMimeDecoder().decode(request.getData())), StandardCharsets.UTF_8));
		assertEquals("5001", json.getString("sendid"));
		assertEquals("1001", json.getString("sellerid"));
		assertEquals("11", json.getString("tenantid"));
		// The form's own field and the common fields share one JSON object, and time matches the
		// request's time.
		assertEquals(4, json.getInt("sellertype"));
		assertEquals(request.getTime(), json.getString("time"));
		byte[] md5 = MessageDigest.getInstance("MD5").digest((request.getData() + Base.APP_LOCAL_KEY).getBytes(StandardCharsets.UTF_8));
		// The hash is the MD5 of the data followed by APP_LOCAL_KEY. With BigInteger(1, …), %032x
		// keeps leading zeros, so the hash always has 32 digits.
		assertEquals(String.format("%032x", new BigInteger(1, md5)), request.getHash());

		String[] answer = { null };
		// Every occurrence of the first hash character becomes '0', or '1' when it already was
		// '0', so the hash no longer matches.
		request.setHash(request.getHash().replace(request.getHash().charAt(0), request.getHash().charAt(0) == '0' ? '1' : '0'));
		HttpConnection.createConnection(Server_API.OMS_API_TRADE_SENDBYID, request,
				(tag, resData) -> answer[0] = resData.getStatus().getMsg(), "tag");
		// The server's signature-error message reaches the callback through the handler.
		await(() -> "签名错误".equals(answer[0]));
	}

	@Test
	public void qrCodesAreTypedByTheirPathOnTheAppsDomain() {
		String domain = Base.OMS_DOMAIN;
		// The type is chosen by the path after OMS_DOMAIN: /t, /s, /b, /ct and /g/.
		assertEquals(QRCode_Type.QRCODE_TREAD, Base.typeOfQRCode(domain + "/t?id=9001"));
		assertEquals(QRCode_Type.QRCODE_STORE, Base.typeOfQRCode(domain + "/s?id=1"));
		assertEquals(QRCode_Type.QRCODE_STOCKUP, Base.typeOfQRCode(domain + "/b?id=1"));
		assertEquals(QRCode_Type.QRCODE_TENANT, Base.typeOfQRCode(domain + "/ct?id=1"));
		assertEquals(QRCode_Type.QRCODE_PRODUCT, Base.typeOfQRCode(domain + "/g/1"));
		// A URL on another host gets QRCODE_NONE even with a known path.
		assertEquals(QRCode_Type.QRCODE_NONE, Base.typeOfQRCode("http://other.example/t?id=9001"));
	}

	@Test
	public void nestedFormsAndListsOfFormsBecomeJsonObjectsAndArrays() throws Exception {
		mMutableDictionary line = new mMutableDictionary();
		line.SetValues("amount", 2);
		ArrayList<mMutableDictionary> lines = new ArrayList<>();
		lines.add(line);
		mMutableDictionary address = new mMutableDictionary();
		address.SetValues("city", "上海");
		mMutableDictionary form = new mMutableDictionary();
		// A list of forms becomes a JSON array of objects, and a nested form becomes an object.
		form.SetValues("goods", lines);
		form.SetValues("address", address);
		// A null value leaves its key out of the JSON.
		form.SetValues("note", null);
		JSONObject json = new JSONObject(form.toJSON());
		assertEquals(2, json.getJSONArray("goods").getJSONObject(0).getInt("amount"));
		assertEquals("上海", json.getJSONObject("address").getString("city"));
		assertFalse(json.has("note"));
	}
}
