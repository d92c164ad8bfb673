/*
 * Stand-in for the app's backend, the OMS server at Base.OMS_API_SERVER: a small working
 * replacement, JDK only, with its state in memory and seeded at start. It checks each request's
 * 3DES data and MD5 hash, and computes every answer from its state and the request.
 * Run alone: java stubs/server/oms/OmsServer.java [port] [newest app version] [key]
 */
package oms;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;
import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class OmsServer {
	public static final String APP_KEY = "YOUR_APP_LOCAL_KEY";
	private static final String APK = "app/courier.apk";
	private static final List<String> OPEN = Arrays.asList("seller/login", "common/getmobileverificationcode",
			"seller/register", "seller/resetpasswordbymobile", "common/appupdate");

	static class Seller {
		String id, mobile, password, name;
		List<String> tenants;
	}

	public static class Shipment {
		public String sendId, tradeId, sellerId, tenantId, name, phone, address, payment, fee, takeCode;
		public List<String[]> goods = new ArrayList<>(); // barcode, name, amount
		public boolean signed, exception;
		public LocalDate signDate;
		public int exceptionType;
	}

	static class Refused extends RuntimeException {
		Refused(String msg) {
			super(msg);
		}
	}

	private final HttpServer server;
	private final String key;
	public String newestVersion;
	private final Map<String, Seller> sellers = new LinkedHashMap<>();
	private final Map<String, String> stores = new LinkedHashMap<>();
	public final Map<String, Shipment> shipments = new TreeMap<>();
	private final Map<String, String> codes = new HashMap<>();
	public final List<String> feedback = new ArrayList<>();
	private final Random random = new Random();

	public OmsServer(int port, String newestVersion, String key) throws IOException {
		this.newestVersion = newestVersion;
		this.key = key;
		seed();
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", this::handle);
		server.start();
	}

	public String url() {
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
	}

	public void stop() {
		server.stop(0);
	}

	/** The last verification code sent to this phone. */
	public synchronized String code(String phone) {
		return codes.get(phone);
	}

	/**
	 * Two couriers and two stores. Courier 1001 has shipments 5001-5015: 5001-5011 not signed
	 * (5004 with two goods lines of one barcode), 5012 an exception, 5013-5014 signed yesterday,
	 * 5015 two days ago; every fourth is cash on delivery, every third of store 12. 5016 is 1002's.
	 */
	private void seed() {
		stores.put("11", "东门店");
		stores.put("12", "西门店");
		seller("1001", "13800000001", "123456", "张三", "11", "12");
		seller("1002", "13800000002", "654321", "李四", "12");
		String[] names = { "王芳", "刘洋", "陈静" };
		LocalDate today = LocalDate.now();
		for (int i = 1; i <= 16; i++) {
			Shipment s = new Shipment();
			s.sendId = String.valueOf(5000 + i);
			s.tradeId = String.valueOf(9000 + i);
			s.sellerId = i < 16 ? "1001" : "1002";
			s.tenantId = i % 3 == 0 ? "12" : "11";
			s.name = names[i % 3];
			s.phone = "1390000000" + i % 3;
			s.address = "幸福路" + i + "号";
			s.payment = i % 4 == 0 ? "6" : "1";
			s.fee = (10 + i) + ".50";
			s.takeCode = String.valueOf(200000 + i * 37);
			s.goods.add(new String[] { "69000000000" + (10 + i), "商品" + i, "1" });
			if (i == 4) {
				s.goods.add(new String[] { "6900000000014", "商品4", "2" });
			}
			s.exception = i == 12;
			s.signed = i >= 13 && i <= 15;
			s.signDate = s.signed ? today.minusDays(i == 15 ? 2 : 1) : null;
			shipments.put(s.sendId, s);
		}
	}

	private void seller(String id, String mobile, String password, String name, String... tenants) {
		Seller s = new Seller();
		s.id = id;
		s.mobile = mobile;
		s.password = password;
		s.name = name;
		s.tenants = Arrays.asList(tenants);
		sellers.put(id, s);
	}

	private synchronized void handle(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath().substring(1);
		if (path.equals(APK)) {
			send(ex, ("courier app " + newestVersion).getBytes(StandardCharsets.UTF_8));
			return;
		}
		Map<String, String> form = new HashMap<>();
		for (String pair : new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
			String[] kv = pair.split("=", 2);
			form.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
		}
		Map<String, Object> status = new LinkedHashMap<>();
		Map<String, Object> body = new LinkedHashMap<>();
		body.put("status", status);
		try {
			body.put("data", answer(path, form, ex.getRequestHeaders().getFirst("Host")));
			status.put("code", 0);
			status.put("msg", "成功");
		} catch (Refused r) {
			body.put("data", new LinkedHashMap<>());
			status.put("code", 1);
			status.put("msg", r.getMessage());
		}
		send(ex, json(body).getBytes(StandardCharsets.UTF_8));
	}

	private static void send(HttpExchange ex, byte[] bytes) throws IOException {
		ex.sendResponseHeaders(200, bytes.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(bytes);
		}
	}

	private Object answer(String path, Map<String, String> form, String host) {
		String data = form.get("data");
		if (data == null || !md5(data + key).equals(form.get("hash"))) {
			throw new Refused("签名错误");
		}
		Map<String, String> p = parseJson(decrypt(data));
		Seller me = sellers.get(p.get("sellerid"));
		if (me == null && !OPEN.contains(path)) {
			throw new Refused("缺少sellerid,请重新登录");
		}
		Map<String, Object> out = new LinkedHashMap<>();
		switch (path) {
		case "seller/login": {
			Seller s = byMobile(p.get("mobileno"));
			if (s == null || !s.password.equals(p.get("password"))) {
				throw new Refused("手机号或密码错误");
			}
			out.put("SellerId", s.id);
			out.put("SellerName", s.name);
			out.put("MobileNo", s.mobile);
			return out;
		}
		case "common/getmobileverificationcode": {
			String mobile = p.get("mobileno");
			boolean register = "seller_register".equals(p.get("typecode"));
			if (register == (byMobile(mobile) != null)) {
				throw new Refused(register ? "该手机号已注册" : "该手机号未注册");
			}
			String code = String.format("%06d", random.nextInt(1000000));
			codes.put(mobile, code);
			System.out.println("verification code for " + mobile + ": " + code);
			return out;
		}
		case "seller/register":
			checkCode(p);
			if (byMobile(p.get("mobileno")) != null) {
				throw new Refused("该手机号已注册");
			}
			seller(String.valueOf(1001 + sellers.size()), p.get("mobileno"), p.get("password"), p.get("mobileno"));
			return out;
		case "seller/resetpasswordbymobile": {
			checkCode(p);
			Seller s = byMobile(p.get("mobileno"));
			if (s == null) {
				throw new Refused("该手机号未注册");
			}
			s.password = p.get("password");
			return out;
		}
		case "seller/resetpassword":
			if (!me.password.equals(p.get("oldpwd"))) {
				throw new Refused("原密码错误");
			}
			me.password = p.get("newpwd");
			return out;
		case "seller/updatename":
			me.name = p.get("sellername");
			return out;
		case "courier/gettenantlist": {
			List<Object> list = new ArrayList<>();
			for (String id : me.tenants) {
				Map<String, Object> store = new LinkedHashMap<>();
				store.put("ShopName", stores.get(id));
				store.put("TenantId", id);
				list.add(store);
			}
			return list;
		}
		case "courier/gettradesendlist":
			return sendList(me, p);
		case "courier/gettradesendbyid": {
			Shipment s = find(me, p.get("sendid"));
			out.put("FeeFinal", s.fee);
			out.put("IsSign", s.signed ? "1" : "0");
			out.put("IsException", s.exception ? "1" : "0");
			List<Object> goods = new ArrayList<>();
			for (String[] g : s.goods) {
				Map<String, Object> line = new LinkedHashMap<>();
				line.put("Barcode", g[0]);
				line.put("GoodsName", g[1]);
				line.put("Amount", g[2]);
				goods.add(line);
			}
			out.put("GoodsList", goods);
			return out;
		}
		case "courier/couriersendbysendid": {
			Shipment s = find(me, p.get("sendid"));
			if (s.signed || s.exception) {
				throw new Refused("该发货单不能签收");
			}
			if (!s.takeCode.equals(p.get("takecode"))) {
				throw new Refused("取件码错误");
			}
			s.signed = true;
			s.signDate = LocalDate.now();
			return out;
		}
		case "courier/sendrejectsign": {
			Shipment s = find(me, p.get("sendid"));
			s.exception = true;
			s.exceptionType = Integer.parseInt(p.get("exceptionexplaintype"));
			return out;
		}
		case "courier/getsendstatdata":
			return stats(me);
		case "trade/getbyqrcode": {
			String url = p.get("url"), id = null;
			int at = url.indexOf("/t?");
			for (String pair : at < 0 ? new String[0] : url.substring(at + 3).split("&")) {
				id = pair.startsWith("id=") ? pair.substring(3) : id;
			}
			if (id == null) {
				throw new Refused("不是订单二维码");
			}
			out.put("TradeId", find(me, id).tradeId);
			return out;
		}
		case "common/addfeedback":
			feedback.add(p.get("content"));
			return out;
		case "common/appupdate":
			out.put("NeedUpdate", newer(newestVersion, form.get("ver")) ? "1" : "0");
			out.put("AppUrl", "http://" + host + "/" + APK);
			return out;
		default:
			throw new Refused("未知接口 " + path);
		}
	}

	private Seller byMobile(String mobile) {
		for (Seller s : sellers.values()) {
			if (s.mobile.equals(mobile)) {
				return s;
			}
		}
		return null;
	}

	private void checkCode(Map<String, String> p) {
		String code = codes.get(p.get("mobileno"));
		if (code == null || !code.equals(p.get("vcode"))) {
			throw new Refused("验证码错误");
		}
		codes.remove(p.get("mobileno"));
	}

	/** The courier's shipment with this send id or trade id. */
	private Shipment find(Seller me, String id) {
		for (Shipment s : shipments.values()) {
			if (s.sellerId.equals(me.id) && (s.sendId.equals(id) || s.tradeId.equals(id))) {
				return s;
			}
		}
		throw new Refused("发货单不存在");
	}

	private List<Object> sendList(Seller me, Map<String, String> p) {
		String tenant = p.get("findtenantid"), phone = p.get("consigneephone");
		String sign = p.get("issign"), exception = p.get("isexception");
		List<Object> all = new ArrayList<>();
		for (Shipment s : shipments.values()) {
			if (!s.sellerId.equals(me.id) || (tenant != null && !tenant.equals("0") && !tenant.equals(s.tenantId))
					|| (phone != null && !phone.isEmpty() && !phone.equals(s.phone))
					|| (sign != null && !sign.isEmpty() && sign.equals("1") != s.signed)
					|| (exception != null && !exception.isEmpty() && exception.equals("1") != s.exception)) {
				continue;
			}
			Map<String, Object> row = new LinkedHashMap<>();
			row.put("ConsigneeName", s.name);
			row.put("DetailAddress", s.address);
			row.put("ConsigneePhone", s.phone);
			row.put("TradeId", s.tradeId);
			row.put("SendId", s.sendId);
			row.put("PaymentMethod", s.payment);
			all.add(row);
		}
		int count = Integer.parseInt(p.get("count")), from = Integer.parseInt(p.get("pageindex")) * count;
		return from >= all.size() ? new ArrayList<>() : all.subList(from, Math.min(all.size(), from + count));
	}

	private Map<String, Object> stats(Seller me) {
		LocalDate today = LocalDate.now();
		int sent = 0, unsent = 0;
		TreeMap<LocalDate, Integer> days = new TreeMap<>();
		for (Shipment s : shipments.values()) {
			if (!s.sellerId.equals(me.id)) {
				continue;
			}
			if (s.signed) {
				days.merge(s.signDate, 1, Integer::sum);
				sent += today.equals(s.signDate) ? 1 : 0;
			} else if (!s.exception) {
				unsent++;
			}
		}
		List<Object> history = new ArrayList<>();
		for (Map.Entry<LocalDate, Integer> day : days.descendingMap().entrySet()) {
			Map<String, Object> row = new LinkedHashMap<>();
			row.put("DAY", day.getKey().toString());
			row.put("SentCount", day.getValue());
			history.add(row);
		}
		Map<String, Object> out = new LinkedHashMap<>();
		out.put("TodaySent", sent);
		out.put("TodayUnsent", unsent);
		out.put("HistoryList", history);
		return out;
	}

	static boolean newer(String newest, String ver) {
		String[] a = newest.split("\\."), b = ver == null ? new String[0] : ver.split("\\.");
		for (int i = 0; i < Math.max(a.length, b.length); i++) {
			int x = i < a.length ? Integer.parseInt(a[i]) : 0, y = i < b.length ? Integer.parseInt(b[i]) : 0;
			if (x != y) {
				return x > y;
			}
		}
		return false;
	}

	static String md5(String text) {
		try {
			StringBuilder hex = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
				hex.append(String.format("%02x", b & 0xff));
			}
			return hex.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/** DESede/ECB/PKCS5Padding with the key's first 24 bytes, zero-filled, over Base64 text. */
	private String decrypt(String data) {
		try {
			byte[] keyBytes = Arrays.copyOf(key.getBytes(StandardCharsets.UTF_8), 24);
			Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
			cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(keyBytes, "DESede"));
			return new String(cipher.doFinal(Base64.getMimeDecoder().decode(data)), StandardCharsets.UTF_8);
		} catch (Exception e) {
			throw new Refused("数据解密失败");
		}
	}

	/** The request's flat JSON object; every value is kept as text. */
	static Map<String, String> parseJson(String s) {
		Map<String, String> m = new HashMap<>();
		int[] at = { s.indexOf('{') + 1 };
		while (true) {
			while (at[0] < s.length() && ", \n\r\t".indexOf(s.charAt(at[0])) >= 0) {
				at[0]++;
			}
			if (at[0] >= s.length() || s.charAt(at[0]) == '}') {
				return m;
			}
			String name = string(s, at);
			at[0] = s.indexOf(':', at[0]) + 1;
			while (s.charAt(at[0]) == ' ') {
				at[0]++;
			}
			if (s.charAt(at[0]) == '"') {
				m.put(name, string(s, at));
			} else {
				int end = at[0];
				while (end < s.length() && ",}".indexOf(s.charAt(end)) < 0) {
					end++;
				}
				m.put(name, s.substring(at[0], end).trim());
				at[0] = end;
			}
		}
	}

	private static String string(String s, int[] at) {
		StringBuilder b = new StringBuilder();
		int i = s.indexOf('"', at[0]) + 1;
		for (char c; (c = s.charAt(i)) != '"'; i++) {
			if (c == '\\') {
				c = s.charAt(++i);
				if (c == 'u') {
					c = (char) Integer.parseInt(s.substring(i + 1, i + 5), 16);
					i += 4;
				} else {
					c = c == 'n' ? '\n' : c == 't' ? '\t' : c == 'r' ? '\r' : c == 'b' ? '\b' : c == 'f' ? '\f' : c;
				}
			}
			b.append(c);
		}
		at[0] = i + 1;
		return b.toString();
	}

	static String json(Object o) {
		StringBuilder b = new StringBuilder();
		if (o instanceof Map) {
			for (Map.Entry<?, ?> e : ((Map<?, ?>) o).entrySet()) {
				b.append(b.length() == 0 ? "{" : ",").append(json(e.getKey())).append(':').append(json(e.getValue()));
			}
			return b.length() == 0 ? "{}" : b.append('}').toString();
		}
		if (o instanceof List) {
			for (Object item : (List<?>) o) {
				b.append(b.length() == 0 ? "[" : ",").append(json(item));
			}
			return b.length() == 0 ? "[]" : b.append(']').toString();
		}
		if (o instanceof String) {
			b.append('"');
			for (char c : ((String) o).toCharArray()) {
				b.append(c == '"' || c == '\\' ? "\\" + c : c < ' ' ? String.format("\\u%04x", (int) c) : String.valueOf(c));
			}
			return b.append('"').toString();
		}
		return String.valueOf(o);
	}

	public static void main(String[] args) throws IOException {
		OmsServer server = new OmsServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080,
				args.length > 1 ? args[1] : "1.5", args.length > 2 ? args[2] : APP_KEY);
		System.out.println("OMS stand-in listening on " + server.url());
	}
}
