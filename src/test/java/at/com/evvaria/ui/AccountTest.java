/*
 * Drives main's account tab under Robolectric against the HotspotServer process that TestServer
 * starts, covering registration, password login, sign-in from a stored token, sign-out, the retry
 * of a failed access-point upload and score bookkeeping. RNetworkProcess makes real HTTP calls
 * whose replies reach the UI later, so checks poll with waitFor, which sleeps and drains the main
 * looper until a condition holds. Pages hosted in main's LocalActivityManager are reached through
 * page(). The server keeps its users for the whole JVM, so each test instance registers under a
 * fresh name.
 */
package at.com.evvaria.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.ReflectionHelpers.ClassParameter.from;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.Dialog;
import android.app.ComponentCaller;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import at.com.evvaria.TestServer;
import at.com.evvaria.core.RNetworkProcess;
import at.com.evvaria.core.RUserInfo;

import java.net.ServerSocket;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {
	/**
	 * Nanosecond time keeps names apart across tests; /user_reg fails for a name the server
	 * already holds.
	 */
	private final String name = "u" + System.nanoTime();

	@Before
	public void setUp() {
		// Runs before every test because some tests point RNetworkProcess.m_strSvrUrl elsewhere,
		// and start() always sets it back to the shared server's URL.
		TestServer.start();
	}

	/**
	 * Up to 500 rounds of 20 ms, about ten seconds, each idling the main looper so posted UI work
	 * such as toasts and page switches runs; the final assertTrue fails the test if the condition
	 * never held.
	 */
	private static void waitFor(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(done.getAsBoolean());
	}

	/**
	 * The preferences file whose token, ap_info and left_count keys the tests read and write.
	 */
	private static SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("com.evvaria.user", Context.MODE_PRIVATE);
	}

	/** Starts main and opens the account tab. */
	private static main start() {
		// setup() creates, starts and resumes main; the third tab's click shows the account page,
		// and idling lets the switch finish.
		main m = Robolectric.buildActivity(main.class).setup().get();
		m.findViewById(R.id.main_ll_tab3).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return m;
	}

	/**
	 * Looked up on each use because the hosted page changes, for example from RUIAccount to
	 * RUIAccountInfo after sign-in.
	 */
	private static Activity page(main m) {
		return m.getLocalActivityManager().getCurrentActivity();
	}

	/** The login page's buttons answer touches only. */
	private static void touch(Activity a, int id) {
		// A down then an up event at the view's origin, so touch listeners see a whole press.
		View v = a.findViewById(id);
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
	}

	private static void type(Activity a, int id, String text) {
		((TextView) a.findViewById(id)).setText(text);
	}

	/**
	 * An equal text from an earlier toast in the same test would satisfy this at once, so
	 * successive calls expect different texts.
	 */
	private static void toast(String text) throws InterruptedException {
		waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void registerSignsInAndTakenNameFails() throws Exception {
		main m = start();
		// A hosted page starts activities through its parent, so the for-result start is recorded
		// on main; its intent and request code rebuild the register screen and route the result.
		touch(page(m), R.id.account_button_reg);
		IntentForResult started = shadowOf(m).getNextStartedActivityForResult();
		RUIAccountReg reg = Robolectric.buildActivity(RUIAccountReg.class, started.intent).setup().get();
		// An empty form is answered with a toast.
		reg.findViewById(R.id.acount_reg_btn_ok).performClick();
		toast("请填写完整的注册信息！");
		type(reg, R.id.acount_reg_user_name, name);
		type(reg, R.id.acount_reg_pwd, "pw");
		// A second password unlike the first to reach the mismatch toast.
		type(reg, R.id.acount_reg_pwd2, "px");
		reg.findViewById(R.id.acount_reg_btn_ok).performClick();
		toast("两次输入的密码不相同!");
		type(reg, R.id.acount_reg_pwd2, "pw");
		reg.findViewById(R.id.acount_reg_btn_ok).performClick();
		// With matching passwords the server registers the user and the screen finishes once the
		// reply is handled.
		waitFor(reg::isFinishing);
		// As the framework does: main's ActivityGroup passes the result to the page that asked (id: its class name).
		ReflectionHelpers.callInstanceMethod(ActivityGroup.class, m, "dispatchActivityResult",
				from(String.class, RUIAccount.class.getName()), from(int.class, started.requestCode),
				from(int.class, shadowOf(reg).getResultCode()), from(Intent.class, shadowOf(reg).getResultIntent()),
				from(ComponentCaller.class, null), from(String.class, "result"));
		// Lets the account page act on the delivered result; the check below expects it to show
		// the new user's name.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(name, ((TextView) page(m).findViewById(R.id.account_info_uname)).getText().toString());

		// Same intent again; the name is now taken, so /user_reg answers result 1 and the screen
		// toasts and stays open.
		RUIAccountReg again = Robolectric.buildActivity(RUIAccountReg.class, started.intent).setup().get();
		type(again, R.id.acount_reg_user_name, name);
		type(again, R.id.acount_reg_pwd, "pw");
		type(again, R.id.acount_reg_pwd2, "pw");
		again.findViewById(R.id.acount_reg_btn_ok).performClick();
		toast("注册失败，请重试!");
		assertFalse(again.isFinishing());
	}

	@Test
	public void loginThenTokenSignsInAtNextStart() throws Exception {
		// The user exists on the server before the UI logs in.
		RNetworkProcess.userReg(name, "pw");
		main m = start();
		touch(page(m), R.id.account_button_login);
		toast("请输入账号和密码!");
		type(page(m), R.id.account_tex_user_name, name);
		type(page(m), R.id.account_tex_pwd, "bad");
		touch(page(m), R.id.account_button_login);
		// A wrong password makes /user_login answer result 1.
		toast("登陆失败，请重试!");
		type(page(m), R.id.account_tex_pwd, "pw");
		touch(page(m), R.id.account_button_login);
		waitFor(() -> page(m) instanceof RUIAccountInfo);

		// A second main in the same test must sign in from what the login stored, without typing.
		main next = start();
		waitFor(() -> page(next) instanceof RUIAccountInfo);
		assertEquals(name, next.m_userInfo.getUserName());
	}

	// A login still running when its page is left and shown again leaves no dialog behind.
	@Test
	public void loginDialogGoesWhenThePageComesBackDuringLogin() throws Exception {
		main m = start();
		type(page(m), R.id.account_tex_user_name, name);
		type(page(m), R.id.account_tex_pwd, "pw");
		// Nothing ever answers on this socket, so the login stays pending while the tabs switch;
		// once the try closes it the test expects the failure toast.
		try (ServerSocket silent = new ServerSocket(0)) {
			RNetworkProcess.m_strSvrUrl = "http://127.0.0.1:" + silent.getLocalPort() + "/";
			touch(page(m), R.id.account_button_login);
			m.findViewById(R.id.main_ll_tab1).performClick();
			m.findViewById(R.id.main_ll_tab3).performClick();
		}
		toast("登陆失败，请重试!");
		// No dialog recorded during the test may still be showing.
		for (Dialog d : ShadowDialog.getShownDialogs())
			assertFalse(d.isShowing());
	}

	@Test
	public void accountInfoShowsUserAndExitStaysSignedOut() throws Exception {
		// commit() writes at once, so main finds the token when it starts and signs in from it.
		prefs().edit().putString("token", RNetworkProcess.userReg(name, "pw").getToken()).commit();
		main m = start();
		waitFor(() -> page(m) instanceof RUIAccountInfo);
		assertEquals(name, ((TextView) page(m).findViewById(R.id.account_info_uname)).getText().toString());
		// 10 is the score the server gives every new user.
		assertEquals("积分：10", ((TextView) page(m).findViewById(R.id.account_info_score)).getText().toString());
		page(m).findViewById(R.id.account_info_exit).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(page(m) instanceof RUIAccount);
		assertEquals(0, m.IsUserLogin());
		// A new main reading an empty token shows that exit cleared storage.
		assertEquals("", start().GetUserInfoFromStorage().getToken());
	}

	@Test
	public void uploadKeepsFailedSendAndSendsItLater() throws Exception {
		String url = RNetworkProcess.m_strSvrUrl;
		// Port 1, where the test expects no listener, makes the upload fail so the app keeps the
		// access point under ap_info.
		RNetworkProcess.m_strSvrUrl = "http://127.0.0.1:1/";
		ApInfo ap = new ApInfo();
		ap.setBssid(name);
		ap.setSsid("咖啡馆");
		ap.setShare(1);
		// '&' and '=' would split a form field if sent unencoded; the last checks expect the
		// password back unchanged.
		ap.setPwd("p&w=1");
		// The static list main uploads from is emptied so only this access point is in it.
		RUIApList.m_aplist.clear();
		RUIApList.m_aplist.add(ap);
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(48.2);
		fix.setLongitude(16.37);
		shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
				.simulateLocation(fix);
		Robolectric.buildActivity(main.class).setup();
		waitFor(() -> prefs().getString("ap_info", "").contains(name));

		RNetworkProcess.m_strSvrUrl = url;
		RUIApList.m_aplist.clear();
		// Sixty seconds of looper time let a scheduled retry come due, now against the real server
		// and with an empty list, so only the saved entry is sent.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
		ApInfo known = new ApInfo();
		known.setBssid(name);
		// updateApListPosInfo asks /ap_list about the BSSID; getOpen() becomes 1 once the server
		// knows it.
		waitFor(() -> {
			RNetworkProcess.updateApListPosInfo(List.of(known));
			return known.getOpen() == 1;
		});
		assertEquals(48.2, known.getLatitude(), 1e-9);
		assertEquals(16.37, known.getLongitude(), 1e-9);
		// The server formats the address as "%.5f, %.5f", so 48.2 and 16.37 give "48.20000,
		// 16.37000".
		assertEquals("48.20000, 16.37000", known.getStrAddress());
		assertEquals("p&w=1", known.getPwd());
		// A successful retry leaves nothing saved.
		assertEquals("", prefs().getString("ap_info", ""));
	}

	@Test
	public void scoreCallsKeepGuestCountAndUserScore() {
		// With nobody signed in, the test expects 10, +5 accepted to 15, +20 refused, and 10 again
		// after left_count is set to 1500.
		main m = Robolectric.buildActivity(main.class).setup().get();
		assertEquals(10, m.getUserScore());
		assertTrue(m.addUserScore(5));
		assertFalse(m.addUserScore(20));
		assertEquals(15, m.getUserScore());
		prefs().edit().putInt("left_count", 1500).commit();
		assertEquals(10, m.getUserScore());

		// A new server user starts at 10 and the test expects 7 after the call; saveUserInfo then
		// GetUserInfoFromStorage must return that name, token and score.
		m.m_userInfo = RNetworkProcess.userReg(name, "pw");
		assertTrue(m.addUserScore(3));
		assertEquals(7, m.getUserScore());
		m.saveUserInfo();
		RUserInfo stored = m.GetUserInfoFromStorage();
		assertEquals(name, stored.getUserName());
		assertEquals(m.m_userInfo.getToken(), stored.getToken());
		assertEquals(7, stored.getScore());
	}
}
