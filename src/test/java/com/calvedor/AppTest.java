/*
 * Base for the Robolectric tests. Before each test it creates an OmsServer, points
 * Base.OMS_API_SERVER at its url and resets Base.LocalUser; after each test it stops the server.
 * The static helpers drive screens as a user would: typing, clicking, pulling lists and tapping
 * rows. await pumps the main looper, so answers handed over from request threads reach their
 * callbacks. Tests usually chain logIn, then click or drawer, then next to follow each activity
 * that was started.
 */
package com.calvedor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.calvedor.bean.mClientLocalData;
import com.mitetor.topnews.R;
import com.syteza.courier.login.LoginActivity;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import oms.OmsServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Starts the backend stand-in for each test and points the app at it. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ToastWithNoText.class)
public abstract class AppTest {
	/**
	 * Created again for every test, so shipments, versions or codes that one test changes don't
	 * carry over to the next.
	 */
	protected OmsServer server;

	@Before
	public void startServer() throws Exception {
		server = new OmsServer(0, "1.5", OmsServer.APP_KEY);
		// Both Base fields are static and would otherwise keep the URL or seller values left by an
		// earlier test.
		Base.OMS_API_SERVER = server.url();
		Base.LocalUser = new mClientLocalData();
	}

	@After
	public void stopServer() {
		// JUnit runs @After even when the test fails, so the server is always stopped.
		server.stop();
	}

	/** Runs the main looper until done holds: the answers arrive from the request threads. */
	protected static void await(BooleanSupplier done) {
		// Each round runs the tasks queued on the main looper, then sleeps 10 ms. 500 rounds give
		// the answer about 5 s; if done still fails after that, the assert below fails the test.
		for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				// An interrupt fails the test instead of letting the loop go on.
				throw new AssertionError(e);
			}
		}
		assertTrue(done.getAsBoolean());
	}

	protected static String toast() {
		// Returns null while no toast has been shown. Otherwise it reads the text from the toast's
		// own view under R.id.ToastMessage.
		return ShadowToast.getLatestToast() == null ? null
				: ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.ToastMessage)).getText().toString();
	}

	protected static void awaitToast(String text) {
		// Only the latest toast counts: a matching toast that another one replaces before the next
		// check is missed.
		await(() -> text.equals(toast()));
	}

	protected static <T extends Activity> T start(Class<T> type, Intent intent) {
		// setup() takes the activity through create, start, resume and visible. A null intent
		// starts it with a default intent.
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** Starts the activity that from started last, as the system would. */
	@SuppressWarnings("unchecked")
	protected static <T extends Activity> T next(Activity from, Class<T> type) {
		// getNextStartedActivity consumes the intent, so the next call sees the start after it.
		// The class is checked before the activity is built.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return start(type, intent);
	}

	protected static PopupWindow popup() {
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	protected static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	protected static void type(Activity activity, int id, String text) {
		((TextView) activity.findViewById(id)).setText(text);
	}

	protected static void click(Activity activity, int id) {
		// performClick runs the listener even on a hidden view; drawer checks visibility first for
		// that reason.
		activity.findViewById(id).performClick();
	}

	/** Opens the main screen's left menu and taps one of its controls. */
	protected static void drawer(MyMainActivity main, int id) {
		click(main, R.id.main_menu);
		// Fails if the menu didn't open, instead of clicking a control that the user couldn't
		// reach.
		assertTrue(main.findViewById(id).isShown());
		click(main, id);
	}

	/** The list of the NewsFragment on the given page of the main screen. */
	protected static PullToRefreshListView page(MyMainActivity main, int page) {
		// FragmentPagerAdapter tags its pages this way. Pages 0 and 1 both exist once the pager
		// has laid out its first page.
		Fragment fragment = main.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.main_pager + ":" + page);
		return (PullToRefreshListView) fragment.getView().findViewById(R.id.mListView);
	}

	/** The send ids that the shipment rows show. */
	protected static List<String> sendIds(PullToRefreshListView view) {
		return texts(view.getRefreshableView(), R.id.trade_item_tradeNum);
	}

	/** The text of a view in each data row of the list, as its adapter binds them. */
	protected static List<String> texts(ListView list, int id) {
		ListAdapter adapter = list.getAdapter();
		// A list with a header wraps its adapter, so unwrapping makes index 0 the first data row
		// and leaves the header and footer out.
		if (adapter instanceof HeaderViewListAdapter) {
			adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
		}
		List<String> texts = new ArrayList<>();
		for (int i = 0; i < adapter.getCount(); i++) {
			// Each row is built fresh with no convertView, so rows that are off screen count too.
			texts.add(((TextView) adapter.getView(i, null, list).findViewById(id)).getText().toString());
		}
		return texts;
	}

	/** Moves the view down a pixel, as a view above it that grows would: a list laid out with no new measure throws if its adapter changed unannounced. */
	protected static void moveDown(View view) {
		// Top and bottom move by the same pixel, so only the position changes and the height stays
		// the same.
		view.layout(view.getLeft(), view.getTop() + 1, view.getRight(), view.getBottom() + 1);
	}

	/** Clicks a data row: the header takes position 0. */
	protected static void clickRow(PullToRefreshListView view, int row) {
		// For example, clickRow(view, 2) clicks position 3, the third data row. The view argument
		// is null.
		view.getRefreshableView().performItemClick(null, row + 1, row + 1);
	}

	protected static void pullFromStart(PullToRefreshListView view) {
		// The pointer goes down at y 10, drags 290 px down and is released, which starts the
		// list's refresh when the list is at its top.
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 10, 300, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 300, 0));
	}

	/** Taps the load-more row at the end of the list. */
	protected static void tapFooter(PullToRefreshListView view) {
		ListView list = view.getRefreshableView();
		// The last adapter position is the footer row. getView returns it, and performClick runs
		// its listener.
		list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list).performClick();
	}

	/** Logs in from the launcher screen and opens the main screen it starts. */
	protected static MyMainActivity logIn(String mobile, String password) {
		// Every login starts from a LoginActivity with no intent, the way the launcher opens it.
		LoginActivity login = start(LoginActivity.class, null);
		type(login, R.id.login_account, mobile);
		type(login, R.id.login_word, password);
		click(login, R.id.login_btn);
		// The login screen finishes only after a successful answer, so this wait fails the test on
		// a rejected login.
		await(login::isFinishing);
		return next(login, MyMainActivity.class);
	}
}
