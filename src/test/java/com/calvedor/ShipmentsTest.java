package com.calvedor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.mitetor.topnews.R;
import com.syteza.courier.db.KCode;

import java.util.Arrays;

import oms.OmsServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import wheelView.WheelView;

public class ShipmentsTest extends AppTest {

	private OrderActivity openRow(MyMainActivity main, int row) {
		PullToRefreshListView list = page(main, 0);
		await(() -> sendIds(list).size() == 10);
		clickRow(list, row);
		return next(main, OrderActivity.class);
	}

	@Test
	public void listsPageThroughTheNotSignedShipmentsAndShowTheSignedOnes() {
		MyMainActivity main = logIn("13800000001", "123456");
		PullToRefreshListView notSigned = page(main, 0);
		await(() -> sendIds(notSigned).size() == 10);
		assertEquals(Arrays.asList("5001", "5002", "5003"), sendIds(notSigned).subList(0, 3));
		View cashRow = notSigned.getRefreshableView().getAdapter().getView(4, null, notSigned.getRefreshableView());
		assertEquals(View.VISIBLE, cashRow.findViewById(R.id.tv_trade_item_freight).getVisibility());

		tapFooter(notSigned);
		await(() -> sendIds(notSigned).size() == 11);
		assertEquals("5011", sendIds(notSigned).get(10));

		server.shipments.get("5001").signed = true;
		pullFromStart(notSigned);
		await(() -> sendIds(notSigned).size() == 10 && sendIds(notSigned).get(0).equals("5002"));

		PullToRefreshListView signed = page(main, 1);
		pullFromStart(signed);
		await(() -> sendIds(signed).equals(Arrays.asList("5001", "5013", "5014", "5015")));

		// a resume reloads the first page: the list is told of the emptied rows before the answer
		ActivityController<MyMainActivity> again = Robolectric.buildActivity(MyMainActivity.class).setup();
		await(() -> sendIds(page(again.get(), 0)).size() == 10);
		again.pause().resume();
		moveDown(page(again.get(), 0).getRefreshableView());
	}

	@Test
	public void orderDetailsMergeGoodsOfOneBarcodeAndShowTheAmountToCollect() {
		OrderActivity order = openRow(logIn("13800000001", "123456"), 3);
		await(() -> order.findViewById(R.id.order_details_bottom).getVisibility() == View.VISIBLE);
		assertEquals("刘洋", text(order, R.id.order_details_consignee));
		assertEquals("13900000001", text(order, R.id.order_details_number));
		assertEquals("幸福路4号", text(order, R.id.order_details_addresses));
		assertEquals("发货单号: 5004", text(order, R.id.order_details_shipments_number));
		assertEquals("订单号: 9004", text(order, R.id.order_details_trade_number));
		assertEquals("此订单为货到付款,需收款14.50元", text(order, R.id.tv_order_details_freight));
		assertEquals(View.VISIBLE, order.findViewById(R.id.tv_order_details_freight).getVisibility());
		ListView goods = (ListView) order.findViewById(R.id.order_details_listview);
		await(() -> texts(goods, R.id.od_item_barCode).equals(Arrays.asList("6900000000014")));
		assertEquals(Arrays.asList("3"), texts(goods, R.id.od_item_amount));
	}

	@Test
	public void theRightTakeCodeSignsTheShipmentAndMovesItToTheSignedList() {
		MyMainActivity main = logIn("13800000001", "123456");
		OrderActivity order = openRow(main, 1);
		Intent opened = order.getIntent();
		await(() -> order.findViewById(R.id.order_details_bottom).getVisibility() == View.VISIBLE);
		click(order, R.id.order_details_confirm);
		EditText code = (EditText) popup().getContentView().findViewById(R.id.order_pop_takecode);
		code.setText("000000");
		popup().getContentView().findViewById(R.id.order_pop_Certain).performClick();
		awaitToast("取件码错误");

		code.setText(server.shipments.get("5002").takeCode);
		popup().getContentView().findViewById(R.id.order_pop_Certain).performClick();
		awaitToast("已确认收货");
		assertTrue(order.isFinishing());
		assertEquals(KCode.MAIN_TRADE, shadowOf(order).getResultCode());

		shadowOf(main).receiveResult(opened, KCode.MAIN_TRADE, null);
		await(() -> !sendIds(page(main, 0)).contains("5002") && sendIds(page(main, 0)).size() == 10);
		pullFromStart(page(main, 1));
		await(() -> sendIds(page(main, 1)).contains("5002"));
	}

	@Test
	public void refusingSendsThePickedReasonAndTheShipmentBecomesAProblem() {
		MyMainActivity main = logIn("13800000001", "123456");
		OrderActivity order = openRow(main, 2);
		await(() -> order.findViewById(R.id.order_details_bottom).getVisibility() == View.VISIBLE);
		click(order, R.id.order_details_refusal);
		((WheelView) popup().getContentView().findViewById(R.id.wv_list)).setValue(2);
		popup().getContentView().findViewById(R.id.wv_close).performClick();
		awaitToast("已拒签,转到问题件");
		OmsServer.Shipment refused = server.shipments.get("5003");
		assertTrue(refused.exception);
		assertEquals(3, refused.exceptionType);

		drawer(main, R.id.problem_btn);
		ProblemActivity problems = next(main, ProblemActivity.class);
		PullToRefreshListView list = (PullToRefreshListView) problems.findViewById(R.id.mListView);
		await(() -> sendIds(list).equals(Arrays.asList("5003", "5012")));
	}

	@Test
	public void theOrderScreenOpensTheProblemShipments() {
		OrderActivity order = openRow(logIn("13800000001", "123456"), 0);
		click(order, R.id.order_details_forget);
		ProblemActivity problems = next(order, ProblemActivity.class);
		PullToRefreshListView list = (PullToRefreshListView) problems.findViewById(R.id.mListView);
		await(() -> sendIds(list).equals(Arrays.asList("5012")));
	}

	@Test
	public void theCallButtonCallsTheConsignee() {
		MyMainActivity main = logIn("13800000001", "123456");
		PullToRefreshListView list = page(main, 0);
		await(() -> sendIds(list).size() == 10);
		list.getRefreshableView().getAdapter().getView(2, null, list.getRefreshableView())
				.findViewById(R.id.trade_item_speedDial).performClick();
		Intent call = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:13900000002", call.getDataString());
	}
}
