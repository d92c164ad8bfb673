/*
 * Tests the main screen's drawers against the server: choosing a store on the right, and the left
 * menu's name, password, statistics and log-out entries. Each test logs in afresh and checks what
 * was stored through SharedPrefsUtil or Base.LocalUser.
 */
package com.calvedor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.ListView;

import com.calvedor.view.DrawerView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.mitetor.topnews.R;
import com.syteza.courier.db.KCode;
import com.syteza.courier.db.SharedPrefsUtil;
import com.syteza.courier.login.LoginActivity;

import java.time.LocalDate;
import java.util.Arrays;

import org.junit.Test;

public class DrawerTest extends AppTest {

	@Test
	public void choosingAStoreKeepsItsTenantIdAndTheListsShowItsShipments() {
		MyMainActivity main = logIn("13800000001", "123456");
		// The store button opens the right menu, whose list loads the stores from the server after
		// the all-stores row.
		click(main, R.id.main_store);
		PullToRefreshListView stores = (PullToRefreshListView) main.findViewById(R.id.right_listview);
		assertTrue(stores.isShown());
		await(() -> texts(stores.getRefreshableView(), R.id.right_item_text).equals(Arrays.asList("全部门店", "东门店", "西门店")));
		// Position 3 counting the header: the second real store after the all-stores row.
		clickRow(stores, 2);
		assertEquals("12", SharedPrefsUtil.getValue(main, KCode.Tenantid, ""));

		// Page 0 asks for tradestate 0. After the pull it shows only the chosen store's shipments
		// from the server's data.
		PullToRefreshListView list = page(main, 0);
		pullFromStart(list);
		await(() -> sendIds(list).equals(Arrays.asList("5003", "5006", "5009")));

		// a refresh tells the list of the emptied stores before any answer, here none
		ConnectivityManager cm = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network, the refresh is refused before any request is sent, as the toast
		// shows.
		shadowOf(cm).setActiveNetworkInfo(null);
		pullFromStart(stores);
		awaitToast("请检查网络连接!");
		// The layout pass without a new measure is the check: it throws if the store list was
		// emptied without telling the adapter.
		moveDown(stores.getRefreshableView());
	}

	@Test
	public void aChangedNameShowsInTheDrawerAndAtTheNextLogin() {
		MyMainActivity main = logIn("13800000001", "123456");
		// name_layout opens DataActivity, which shows the current name from the server.
		drawer(main, R.id.name_layout);
		DataActivity data = next(main, DataActivity.class);
		assertEquals("张三", text(data, R.id.data_name_edit));
		type(data, R.id.data_name_edit, "张小三");
		click(data, R.id.right_text);
		awaitToast("修改成功");
		assertTrue(data.isFinishing());
		// Robolectric doesn't pass results between separately built activities, so the result is
		// handed to main here. MyMainActivity.onActivityResult then reads the new SellerName.
		shadowOf(main).receiveResult(data.getIntent(), shadowOf(data).getResultCode(), null);
		assertEquals("张小三", DrawerView.tv_name.getText().toString());

		// With the stored values gone, the name after the next login can only come from the
		// server.
		SharedPrefsUtil.clear(main);
		MyMainActivity again = logIn("13800000001", "123456");
		assertEquals("张小三", SharedPrefsUtil.getValue(again, KCode.SellerName, ""));
	}

	@Test
	public void aChangedPasswordTakesEffectAtTheNextLogin() {
		MyMainActivity main = logIn("13800000001", "123456");
		drawer(main, R.id.changgePassword_btn);
		PasswordActivity password = next(main, PasswordActivity.class);
		type(password, R.id.psd_oldWord, "000000");
		type(password, R.id.psd_newWord, "777777");
		click(password, R.id.psd_submit_btn);
		// The first attempt with a wrong old password is rejected, and the second, with the right
		// one, succeeds.
		awaitToast("原密码错误");
		type(password, R.id.psd_oldWord, "123456");
		click(password, R.id.psd_submit_btn);
		awaitToast("修改成功");

		// logIn fails unless the server accepts the new password.
		SharedPrefsUtil.clear(main);
		logIn("13800000001", "777777");
	}

	@Test
	public void statisticsAreCountedFromTheSignDates() {
		// The server marks shipment 5001 as signed today before the statistics are asked for.
		server.shipments.get("5001").signed = true;
		server.shipments.get("5001").signDate = LocalDate.now();
		MyMainActivity main = logIn("13800000001", "123456");
		// Set after logIn, because MyMainActivity.onCreate replaces Base.LocalUser.
		Base.LocalUser.setTenantid("12");
		drawer(main, R.id.history_btn);
		HistoryActivity history = next(main, HistoryActivity.class);
		ListView days = (ListView) history.findViewById(R.id.his_listview);
		// Three days of counts are expected for that store from the server's data.
		await(() -> days.getAdapter().getCount() == 3);
		// the store that the courier picked stays for later requests
		assertEquals("12", Base.LocalUser.getTenantid());
		assertEquals("1", text(history, R.id.his_text_sent));
		assertEquals("10", text(history, R.id.his_text_nosent));
		LocalDate today = LocalDate.now();
		// Rows come newest day first: today, yesterday, then the day before.
		assertEquals(Arrays.asList(today.toString(), today.minusDays(1).toString(), today.minusDays(2).toString()),
				texts(days, R.id.his_item_day));
		assertEquals(Arrays.asList("已配送1/件", "已配送2/件", "已配送1/件"), texts(days, R.id.his_item_count));
	}

	@Test
	public void logOutGoesBackToTheLoginScreenWithTheStoredValuesCleared() {
		MyMainActivity main = logIn("13800000001", "123456");
		// exit_btn starts LoginActivity, finishes the main screen and clears the stored login.
		drawer(main, R.id.exit_btn);
		Intent login = shadowOf(main).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
		assertTrue(main.isFinishing());
		// The Login_Password flag reads false and the name reads empty once the file has been
		// cleared.
		assertFalse(SharedPrefsUtil.getValue(main, KCode.Login_Password, false));
		assertEquals("", SharedPrefsUtil.getValue(main, KCode.SellerName, ""));
	}
}
