/*
 * Tests login, registration and password reset against the server, and the guard that stops
 * requests while there is no network. word() goes from the login screen to WordActivity, asks for
 * a code, reads it back with server.code and submits the form.
 */
package com.calvedor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.mitetor.topnews.R;
import com.syteza.courier.db.KCode;
import com.syteza.courier.db.SharedPrefsUtil;
import com.syteza.courier.login.LoginActivity;
import com.syteza.courier.login.WordActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class LoginTest extends AppTest {

	@Test
	public void logInStoresTheCourierAndReopensTheMainScreenThroughWelcome() {
		LoginActivity login = start(LoginActivity.class, null);
		type(login, R.id.login_account, "13800000001");
		type(login, R.id.login_word, "wrong");
		// a server that can't be reached: the request's failure is shown
		Base.OMS_API_SERVER = "http://127.0.0.1:1/";
		click(login, R.id.login_btn);
		// Any toast will do: the unreachable server's failure text isn't fixed.
		await(() -> toast() != null);
		Base.OMS_API_SERVER = server.url();
		click(login, R.id.login_btn);
		// Against the real server, the wrong password gets the server's error toast.
		awaitToast("手机号或密码错误");

		MyMainActivity main = logIn("13800000001", "123456");
		// A successful login stores the seller id, name and mobile in SharedPrefsUtil.
		assertEquals("1001", SharedPrefsUtil.getValue(main, KCode.Sellerid, ""));
		assertEquals("张三", SharedPrefsUtil.getValue(main, KCode.SellerName, ""));
		assertEquals("13800000001", SharedPrefsUtil.getValue(main, KCode.MobileNo, ""));

		LoginActivity again = start(LoginActivity.class, null);
		// With a stored login, a new LoginActivity goes through Welcome to MyMainActivity without
		// any typing.
		next(next(again, Welcome.class), MyMainActivity.class);
	}

	/** Asks for a code for the phone, then sends the form with it and the password. */
	private WordActivity word(boolean register, String mobile, String password) {
		LoginActivity login = start(LoginActivity.class, null);
		// Both buttons open WordActivity; register decides whether the form registers or resets.
		click(login, register ? R.id.login_btn_register : R.id.login_btn_word);
		WordActivity word = next(login, WordActivity.class);
		type(word, R.id.word_account, mobile);
		click(word, R.id.word_check_btn);
		awaitToast("已发送验证码,注意查收");
		// server.code returns the code the server issued for that mobile, so it can be typed as a
		// user would.
		type(word, R.id.word_check, server.code(mobile));
		type(word, R.id.word_password, password);
		click(word, R.id.word_register_btn);
		return word;
	}

	@Test
	public void registerWithTheCodeSentToTheNewPhone() {
		// A new phone registers; the test then logs in with it.
		WordActivity word = word(true, "13700000009", "abc123");
		awaitToast("注册成功");
		assertTrue(word.isFinishing());
		MyMainActivity main = logIn("13700000009", "abc123");
		assertEquals("13700000009", SharedPrefsUtil.getValue(main, KCode.MobileNo, ""));
	}

	@Test
	public void resetAForgottenPasswordWithTheCode() {
		WordActivity word = word(false, "13800000002", "new999");
		awaitToast("重置成功");
		logIn("13800000002", "new999");
	}

	@Test
	public void withNoNetworkARequestShowsAWarningAndSendsNothing() {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		// No active network from the start of the test.
		shadowOf(cm).setActiveNetworkInfo(null);
		LoginActivity login = start(LoginActivity.class, null);
		click(login, R.id.login_btn_word);
		WordActivity word = next(login, WordActivity.class);
		type(word, R.id.word_account, "13800000001");
		click(word, R.id.word_check_btn);
		// The warning appears right after the click, without waiting on the looper, so the check
		// happens before any request is sent.
		assertEquals("请检查网络连接!", toast());
		// The server issued no code for the phone, so nothing reached it.
		assertNull(server.code("13800000001"));
	}
}
