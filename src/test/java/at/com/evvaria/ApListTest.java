/*
 * Drives the Wi-Fi list tab of main against Robolectric's WifiManager shadow and a local
 * TestServer, and checks the rows, taps, the password dialog, system broadcasts, the enable page
 * and the settings box. Each test starts from start(): the server holds one record with a position
 * and a password, four access points are scanned, the phone is on Cur, main is set up and its
 * splash intent is taken off the queue. Helpers rebuild rows from the current embedded page's
 * adapter, and every action is followed by idle() so work posted to the main looper has run before
 * anything is asserted.
 */
package at.com.evvaria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.ReflectionHelpers.ClassParameter.from;

import android.app.Activity;
import android.app.ComponentCaller;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;
import android.net.NetworkInfo.DetailedState;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import at.com.evvaria.core.RNetworkProcess;
import at.com.evvaria.ui.ApInfo;
import at.com.evvaria.ui.GolbalApplication;
import at.com.evvaria.ui.R;
import at.com.evvaria.ui.RUIAPConnDlg;
import at.com.evvaria.ui.RUIApEnable;
import at.com.evvaria.ui.RUIApList;
import at.com.evvaria.ui.RUISetting;
import at.com.evvaria.ui.main;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;

/**
 * The device's Wi-Fi is Robolectric's WifiManager shadow; the system's broadcasts are sent here.
 */
@RunWith(RobolectricTestRunner.class)
public class ApListTest {
	/**
	 * The tests expect the rows at indexes 0 to 3 in the order these access points are scanned in
	 * start(): Open, Home, Cur, Known.
	 */
	static final String OPEN = "0a:57:00:00:00:01", HOME = "0a:57:00:00:00:02",
			CUR = "0a:57:00:00:00:03", KNOWN = "0a:57:00:00:00:04";
	WifiManager wifi;
	main m;
	/**
	 * The refresh test adds to this same list after it was handed to the shadow and expects a
	 * fifth row on the next scan.
	 */
	List<ScanResult> scans = new ArrayList<ScanResult>();

	/**
	 * Sets only the fields the list reads; a caps string of just "[ESS]" makes an open network,
	 * one with "[WPA2-PSK-CCMP]" a locked one. Public and static so MainTest can build its scan
	 * too.
	 */
	public static ScanResult scan(String ssid, String bssid, String caps, int level) {
		ScanResult s = new ScanResult();
		s.SSID = ssid;
		s.BSSID = bssid;
		s.capabilities = caps;
		s.level = level;
		return s;
	}

	@Before
	public void start() {
		// The server must be up before uploadApInfo posts the Known record, and the list later
		// reads that position and the password kpw from it.
		TestServer.start();
		RNetworkProcess.uploadApInfo("bssid=" + KNOWN + "&ssid=Known&lat=1.5&lon=2.5&pwd=kpw");
		// Set before main is built, so every AsyncTask that main starts runs inline on the calling
		// thread and its result is ready after idle().
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		// The list is static and outlives an activity, so rows from an earlier test are cleared
		// here.
		RUIApList.m_aplist.clear();
		wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
		scans.addAll(Arrays.asList(scan("Open", OPEN, "[ESS]", -50), scan("Home", HOME, "[WPA2-PSK-CCMP][ESS]", -90),
				scan("Cur", CUR, "[WPA2-PSK-CCMP][ESS]", -70), scan("Known", KNOWN, "[WPA2-PSK-CCMP][ESS]", -60)));
		shadowOf(wifi).setScanResults(scans);
		// The phone is on Cur already.
		WifiConfiguration cfg = new WifiConfiguration();
		// WifiConfiguration wants a text SSID and key wrapped in double quotes; the tap test
		// compares the Home key in the same form.
		cfg.SSID = "\"Cur\"";
		cfg.BSSID = CUR;
		cfg.preSharedKey = "\"cpw\"";
		cfg.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
		// enableNetwork with true also disables the other configured networks, so Cur is the one
		// the phone is on.
		wifi.enableNetwork(wifi.addNetwork(cfg), true);
		wifi.reconnect();
		// setup() runs create, start and resume; main starts the splash at once, and taking it off
		// here lets later getNextStartedActivity calls see the password dialog first.
		m = Robolectric.buildActivity(main.class).setup().get();
		shadowOf(m).getNextStartedActivity(); // the splash
		idle();
	}

	void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * main hosts its tab pages as embedded activities; the current one is the page on screen.
	 */
	Activity page() {
		return m.getLocalActivityManager().getCurrentActivity();
	}

	/**
	 * A fresh row view with no recycled view, so it shows the adapter's data at the time of the
	 * call rather than what was drawn before.
	 */
	View row(int i) {
		ListView list = page().findViewById(R.id.ap_list_list_wifi);
		return list.getAdapter().getView(i, null, list);
	}

	String state(int i) {
		return ((TextView) row(i).findViewById(R.id.list_items_text_apstate)).getText().toString();
	}

	int image(int i, int id) {
		return shadowOf(((ImageView) row(i).findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	void click(int i) {
		ListView list = page().findViewById(R.id.ap_list_list_wifi);
		list.performItemClick(row(i), i, i);
		idle();
	}

	void send(Intent intent) {
		RuntimeEnvironment.getApplication().sendBroadcast(intent);
		idle();
	}

	void wifiState(int state) {
		send(new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_WIFI_STATE, state));
	}

	// As ActivityThread on the device: main gets the result under the page's embedded id.
	// (Robolectric's receiveResult takes the older path that skips ActivityGroup.)
	void result(Activity dlg) {
		// The arguments are the embedded id, request code 0, and the dialog's result code and
		// intent as it set them on finishing.
		ReflectionHelpers.callInstanceMethod(Activity.class, m, "dispatchActivityResult",
				from(String.class, RUIApList.class.getName()), from(int.class, 0),
				from(int.class, shadowOf(dlg).getResultCode()), from(Intent.class, shadowOf(dlg).getResultIntent()),
				from(ComponentCaller.class, null), from(String.class, "result"));
		idle();
	}

	String text(int id) {
		return m.getString(id);
	}

	@Test
	public void scanListsRowsMarksTheConnectedOneAndRefreshScansAgain() {
		ListView list = page().findViewById(R.id.ap_list_list_wifi);
		assertEquals(4, list.getAdapter().getCount());
		assertEquals("Open", ((TextView) row(0).findViewById(R.id.list_items_text_ssid)).getText().toString());
		// The shadow rates every signal full.
		assertEquals(R.drawable.ap_level_4, image(1, R.id.list_items_img_level));
		// Open and Known get the key image, Known because the server shares its password; locked
		// Home gets the lock, and the connected Cur row has no state image.
		assertEquals(R.drawable.key, image(0, R.id.list_items_img_state));
		assertEquals(R.drawable.lock, image(1, R.id.list_items_img_state));
		assertNull(((ImageView) row(2).findViewById(R.id.list_items_img_state)).getDrawable());
		assertEquals(text(R.string.ap_cur_conn), state(2));
		assertEquals("", state(0));
		// What the server knows: position, and the shared password makes it a key row.
		ApInfo known = RUIApList.m_aplist.get(3);
		assertEquals(1.5, known.getLatitude(), 0);
		assertEquals("kpw", known.getPwd());
		assertEquals(R.drawable.key, image(3, R.id.list_items_img_state));

		scans.add(scan("New", "0a:57:00:00:00:05", "[ESS]", -80));
		// The current tab callback's execute(0) scans again; Cur must still be marked after the
		// rows are rebuilt.
		GolbalApplication.getCurrentCallback().execute(0);
		idle();
		assertEquals(5, list.getAdapter().getCount());
		assertEquals(text(R.string.ap_cur_conn), state(2));
	}

	@Test
	public void tapConnectsAsksForPasswordOrShowsDetails() {
		// An open network connects without a dialog, and Cur loses its connected text at once.
		click(0);
		assertEquals(OPEN, wifi.getConnectionInfo().getBSSID());
		assertEquals(text(R.string.ap_conning), state(0));
		assertEquals("", state(2));

		// Known has the server's password, so it connects directly too; had a dialog been started,
		// it would be the next started activity below instead of Home's.
		click(3);
		assertEquals(KNOWN, wifi.getConnectionInfo().getBSSID());

		// Locked Home with no known password asks for one; the dialog gets its SSID and the signal
		// image id.
		click(1);
		Intent ask = shadowOf(m).getNextStartedActivity();
		assertEquals(RUIAPConnDlg.class.getName(), ask.getComponent().getClassName());
		assertEquals("Home", ask.getStringExtra("ssid"));
		assertEquals(R.drawable.ap_level_4, ask.getIntExtra("level", 0));
		RUIAPConnDlg dlg = Robolectric.buildActivity(RUIAPConnDlg.class, ask).setup().get();
		dlg.findViewById(R.id.btApConnCancle).performClick();
		// Cancel delivers a result that starts no connection, so the phone stays on Known.
		result(dlg);
		assertEquals(KNOWN, wifi.getConnectionInfo().getBSSID());

		click(1);
		ask = shadowOf(m).getNextStartedActivity();
		dlg = Robolectric.buildActivity(RUIAPConnDlg.class, ask).setup().get();
		((EditText) dlg.findViewById(R.id.apPwd)).setText("hpw");
		((CheckBox) dlg.findViewById(R.id.ap_conn_checkbox_share)).setChecked(true);
		dlg.findViewById(R.id.btApConnOk).performClick();
		result(dlg);
		// OK with hpw makes a new configuration for Home and connects to it, so the current
		// network id leads to that configuration.
		WifiConfiguration cfg = shadowOf(wifi).getWifiConfiguration(wifi.getConnectionInfo().getNetworkId());
		assertEquals(HOME, cfg.BSSID);
		assertEquals("\"hpw\"", cfg.preSharedKey);
		assertEquals(text(R.string.ap_conning), state(1));
		// Kept for the upload timer, also through a new scan.
		GolbalApplication.getCurrentCallback().execute(0);
		idle();
		ApInfo home = RUIApList.m_aplist.get(1);
		assertEquals("hpw", home.getPwd());
		assertEquals(1, home.getShare());

		// Once connected, a tap on the row shows the details dialog, whose message holds the
		// quoted SSID and the PSK key type.
		send(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_NETWORK_INFO,
				ShadowNetworkInfo.newInstance(DetailedState.CONNECTED, 1, 0, true, true)));
		click(1);
		assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()
				.contains("SSID:\"Home\"\r\n加密类型:PSK"));
	}

	@Test
	public void wifiBroadcastsSetTheRowState() {
		click(0);
		// The same DISCONNECTED state gives two texts: right after a connect attempt it means a
		// wrong password (index 0), after CONNECTED it means a plain disconnect (index 4). Cur's
		// row stays blank because Open is the target throughout.
		DetailedState[] states = { DetailedState.DISCONNECTED, DetailedState.CONNECTING,
				DetailedState.OBTAINING_IPADDR, DetailedState.CONNECTED, DetailedState.DISCONNECTED,
				DetailedState.FAILED };
		int[] texts = { R.string.ap_error_pwd, R.string.ap_conning, R.string.ap_get_ip, R.string.ap_conn_success,
				R.string.ap_disconn, R.string.ap_conn_failed };
		for (int i = 0; i < states.length; i++) {
			// Until connected the system names no BSSID: the one being connected to is meant.
			send(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_NETWORK_INFO,
					ShadowNetworkInfo.newInstance(states[i], 1, 0, true, true)));
			assertEquals(text(texts[i]), state(0));
			assertEquals("", state(2));
		}
	}

	@Test
	public void wifiOffShowsEnablePageWhoseButtonBringsTheListBack() {
		wifi.setWifiEnabled(false);
		// The page follows the broadcast, not the WifiManager call, so both are sent.
		wifiState(WifiManager.WIFI_STATE_DISABLED);
		assertTrue(page() instanceof RUIApEnable);

		View button = page().findViewById(R.id.ap_enable_btn_wifi_enable);
		long t = SystemClock.uptimeMillis();
		// The enable button is pressed through a raw down and up touch at (1, 1) in its own
		// coordinates.
		button.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
		button.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 1, 1, 0));
		idle();
		assertTrue(wifi.isWifiEnabled());
		assertTrue(page() instanceof RUIApList);
		// The list page's window is again the only page shown in main's body.
		assertEquals(page().getWindow().getDecorView(), ((ViewGroup) m.findViewById(R.id.containerBody)).getChildAt(0));
		assertEquals(text(R.string.ap_cur_conn), state(2));
	}

	@Test
	public void settingBoxFollowsWifiAndUntickingTurnsItOff() {
		// Switching tabs this way swaps the embedded page without starting a separate activity.
		m.changeTabView(RUIApList.class, RUISetting.class);
		idle();
		assertTrue(page() instanceof RUISetting);
		assertNull(shadowOf(m).getNextStartedActivity());
		CheckBox box = page().findViewById(R.id.setting_checkbox_open);
		wifiState(WifiManager.WIFI_STATE_ENABLED);
		assertTrue(box.isChecked());

		// Unticking turns Wi-Fi off and greys the box out at once; it is unticked only when the
		// DISABLED broadcast arrives.
		box.performClick();
		idle();
		assertFalse(wifi.isWifiEnabled());
		assertFalse(box.isEnabled());
		wifiState(WifiManager.WIFI_STATE_DISABLED);
		assertFalse(box.isChecked());
	}
}
