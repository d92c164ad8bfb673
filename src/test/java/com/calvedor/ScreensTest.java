/*
 * Tests the secondary screens: query by phone, scanning a trade QR code and a barcode, a camera
 * that can't be opened, the about screen with its version update, and the feedback form. showCode
 * gives the scan screen's camera a preview frame drawn from an encoded code, so the decoding runs
 * on real image data.
 */
package com.calvedor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.hardware.Camera;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;
import com.mitetor.topnews.R;
import com.syteza.courier.login.AboutFeedbackActivity;
import com.syteza.courier.login.AboutUsActivity;
import com.syteza.courier.login.AboutZsd;
import com.syteza.courier.login.StoreWebActivity;
import com.syteza.lahm.service.VersionUpdateService;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import scan.CameraPreview;
import scan.ScanViewMainActivity;

public class ScreensTest extends AppTest {

	/** The camera's surface appears and its next preview frame holds the code. */
	private static void showCode(ScanViewMainActivity scan, BarcodeFormat format, String text) throws Exception {
		// The content root's first child holds the CameraPreview as its own first child.
		ViewGroup layout = (ViewGroup) ((ViewGroup) scan.findViewById(android.R.id.content)).getChildAt(0);
		CameraPreview preview = (CameraPreview) layout.getChildAt(0);
		// Runs every registered callback, which starts the preview with the scan callback.
		for (SurfaceHolder.Callback callback : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
			callback.surfaceCreated(preview.getHolder());
		}
		// The screen's private mCamera field is read by reflection.
		Camera camera = ReflectionHelpers.getField(scan, "mCamera");
		Camera.Size size = camera.getParameters().getPreviewSize();
		BitMatrix code = new MultiFormatWriter().encode(text, format, size.width, size.height);
		// The frame is NV21 sized: the Y plane has width × height bytes and the chroma half as
		// many. For example, 640 × 480 gives 460800 bytes.
		byte[] frame = new byte[size.width * size.height * 3 / 2];
		for (int y = 0; y < size.height; y++) {
			for (int x = 0; x < size.width; x++) {
				// Only the Y plane is filled, 0 for dark modules and 255 for light ones; the
				// chroma bytes stay 0.
				frame[y * size.width + x] = (byte) (code.get(x, y) ? 0 : 255);
			}
		}
		// Delivers the frame to the preview callback that surfaceCreated installed.
		shadowOf(camera).invokePreviewCallback(frame);
	}

	@Test
	public void queryByPhoneListsThatConsigneesShipments() {
		MyMainActivity main = logIn("13800000001", "123456");
		click(main, R.id.main_query);
		QueryByPhoneActivity query = next(main, QueryByPhoneActivity.class);
		ListView list = (ListView) query.findViewById(R.id.phone_query_listview);
		// the field's clear control shows once it holds text, and a tap on it empties the field
		TextView field = (TextView) query.findViewById(R.id.phone_queryNumber);
		type(query, R.id.phone_queryNumber, "139");
		assertNotNull(field.getCompoundDrawables()[2]);
		// A release at width − 1 lands in the right padding, where the clear drawable sits.
		field.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, field.getWidth() - 1, 1, 0));
		assertEquals("", field.getText().toString());
		type(query, R.id.phone_queryNumber, "13900000001");
		click(query, R.id.phone_query);
		// The server holds four shipments for this consignee.
		await(() -> texts(list, R.id.trade_item_tradeNum).equals(Arrays.asList("5001", "5004", "5007", "5010")));
		assertEquals(Collections.nCopies(4, "13900000001"), texts(list, R.id.trade_item_phone));

		type(query, R.id.phone_queryNumber, "13900000009");
		click(query, R.id.phone_query);
		// A layout pass without a new measure throws if the emptied list wasn't announced to the
		// adapter.
		moveDown(list);
		awaitToast("暂无订单");
		assertEquals(0, list.getAdapter().getCount());
	}

	@Test
	public void aTradeQrCodeOpensThatOrderAndABarcodeShowsAsAToast() throws Exception {
		MyMainActivity main = logIn("13800000001", "123456");
		click(main, R.id.main_scan);
		// a pause without a stop, as under a dialog-style screen, then a resume: the camera comes back
		ScanViewMainActivity scan = Robolectric.buildActivity(ScanViewMainActivity.class, shadowOf(main).getNextStartedActivity())
				.setup().pause().resume().get();
		// OMS_DOMAIN + /t is typed QRCODE_TREAD, so the scan screen opens OrderActivity.
		showCode(scan, BarcodeFormat.QR_CODE, Base.OMS_DOMAIN + "/t?id=9004");
		await(() -> shadowOf(scan).peekNextStartedActivity() != null);
		OrderActivity order = next(scan, OrderActivity.class);
		// The bottom bar appears only once the order's details have arrived.
		await(() -> order.findViewById(R.id.order_details_bottom).isShown());
		assertEquals("此订单为货到付款,需收款14.50元", text(order, R.id.tv_order_details_freight));

		// a scanned order carries no row's details: refusing it sends the id it was opened with
		click(order, R.id.order_details_refusal);
		// wv_close in the refusal popup sends the refusal.
		popup().getContentView().findViewById(R.id.wv_close).performClick();
		awaitToast("已拒签,转到问题件");
		// The server flagged the shipment as an exception.
		assertTrue(server.shipments.get("5004").exception);

		click(main, R.id.main_scan);
		// This time the scan screen is set up without a pause.
		showCode(next(main, ScanViewMainActivity.class), BarcodeFormat.CODE_128, "6900000000014");
		// A CODE_128 code isn't a known URL, so its text is shown as a toast.
		assertEquals("6900000000014", ShadowToast.getTextOfLatestToast());
	}

	/** A camera that another app holds: opening it fails as the platform's does. */
	@Implements(Camera.class)
	public static class BusyCamera extends ShadowCamera {
		@Implementation
		protected static Camera open() {
			// Opening the camera throws a RuntimeException.
			throw new RuntimeException("Fail to connect to camera service");
		}
	}

	@Test
	@Config(shadows = BusyCamera.class)
	public void aBusyCameraClosesTheScanScreen() {
		MyMainActivity main = logIn("13800000001", "123456");
		click(main, R.id.main_scan);
		// The scan screen finishes at once when the camera can't be opened.
		assertTrue(next(main, ScanViewMainActivity.class).isFinishing());
	}

	@Test
	public void aboutShowsTheVersionAndANewerVersionIsDownloadedToInstall() throws Exception {
		MyMainActivity main = logIn("13800000001", "123456");
		drawer(main, R.id.aboutUs_btn);
		AboutUsActivity about = next(main, AboutUsActivity.class);
		// The current version appears in the update row.
		assertEquals("检测更新 (当前版本1.5)", text(about, R.id.tv_versions_detail));
		click(about, R.id.version_updating);
		awaitToast("已是最新版本");

		// A newer version on the server makes the same button show a dialog instead of the
		// latest-version toast.
		server.newestVersion = "1.6";
		click(about, R.id.version_updating);
		await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		// The dialog's confirm button starts VersionUpdateService.
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_call_confire).performClick();
		Intent service = shadowOf(about).getNextStartedService();
		// Robolectric doesn't run a started service, so it is built here with mounted external
		// storage.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Robolectric.buildService(VersionUpdateService.class, service).create().startCommand(0, 1);
		ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
		await(() -> app.peekNextStartedActivity() != null);
		Intent install = app.getNextStartedActivity();
		// The downloaded file is offered for install with the APK MIME type, and its bytes are the
		// server's body.
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertEquals("courier app 1.6", new String(Files.readAllBytes(new File(install.getData().getPath()).toPath()), StandardCharsets.UTF_8));

		click(about, R.id.rl_about_zuishidai);
		next(about, AboutZsd.class);
		click(about, R.id.rl_about_feedback);
		StoreWebActivity web = next(about, StoreWebActivity.class);
		assertEquals("反馈", text(web, R.id.titleName));
		// The feedback row opens StoreWebActivity with a fixed form page loaded in its WebView.
		assertEquals("http://form.mikecrm.com/f.php?t=WMWcRi", shadowOf((WebView) web.findViewById(R.id.StoreWeb)).getLastLoadedUrl());
	}

	@Test
	public void feedbackAsksForTextThenReachesTheServer() {
		logIn("13800000001", "123456");
		// Started directly after logIn, which stored the seller values the request sends.
		AboutFeedbackActivity feedback = start(AboutFeedbackActivity.class, null);
		click(feedback, R.id.tv_about_feedback);
		// Empty text is refused with a toast at once, before any request.
		assertEquals("请输入内容", toast());
		type(feedback, R.id.ed_about_feedback, "扫码很快");
		click(feedback, R.id.tv_about_feedback);
		awaitToast("感谢您宝贵的意见");
		// The server received exactly the typed text.
		assertEquals(Arrays.asList("扫码很快"), server.feedback);
	}
}
