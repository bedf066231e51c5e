/*
 * One long test walks the map tab through a server record that is also in Wi-Fi reach. The
 * server's answer arrives on a real thread, so the map's centring is polled while the main looper
 * is idled; a simulated location then recentres the map. The zoom buttons are pressed through the
 * ZoomMgr, the only child MapView adds, and a zoom out is left half done by switching tabs. A
 * refresh is awaited on AsyncTask's serial executor, then a touch on the marker opens the access
 * point list dialog, whose locked row goes through the password dialog and connects. Ending main
 * must remove the map's location listeners.
 */
package at.com.evvaria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.location.Location;
import android.location.LocationManager;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import at.com.evvaria.core.RNetworkProcess;
import at.com.evvaria.ui.ApInfo;
import at.com.evvaria.ui.MapApListDialog;
import at.com.evvaria.ui.R;
import at.com.evvaria.ui.RUIAPConnDlg;
import at.com.evvaria.ui.RUIGMap;
import at.com.evvaria.ui.main;

import com.sydedex.mapapi.GeoPoint;
import com.sydedex.mapapi.MapView;

import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MapTest {

	@Test
	public void mapMarksServerApsAndConnectsALockedOneFromItsMarker() throws Exception {
		TestServer.start();
		String bssid = "0a:00:00:00:00:14";
		// The record's position, 30.1 and 120.1 degrees, is the GeoPoint (30100000, 120100000) in
		// millionths of a degree.
		assertTrue(RNetworkProcess.uploadApInfo("bssid=" + bssid + "&ssid=MapAp&lat=30.1&lon=120.1"));
		ScanResult scan = new ScanResult();
		scan.SSID = "MapAp";
		scan.BSSID = bssid;
		// Locked, and the server record has no password, so a tap on the row must ask for one.
		scan.capabilities = "[WPA2-PSK-CCMP][ESS]";
		scan.level = -50;
		WifiManager wm = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
		shadowOf(wm).setScanResults(Arrays.asList(scan));

		ActivityController<main> run = Robolectric.buildActivity(main.class).setup();
		main m = run.get();
		idle();
		m.findViewById(R.id.main_ll_tab2).performClick();
		RUIGMap page = (RUIGMap) m.getLocalActivityManager().getCurrentActivity();
		MapView map = page.findViewById(R.id.map_view);
		// The server answers on a real thread; the map then moves to the new marker.
		GeoPoint ap = new GeoPoint(30100000, 120100000);
		// Up to 200 rounds of 50 ms, about ten seconds, idling each round so the answer's posted
		// UI work can run.
		for (int i = 0; i < 200 && !centred(map, ap); i++) {
			Thread.sleep(50);
			idle();
		}
		assertTrue(centred(map, ap));

		LocationManager lm = (LocationManager) page.getSystemService(Context.LOCATION_SERVICE);
		// The provider is the best match for the page's criteria, enabled or not.
		Location here = new Location(lm.getBestProvider(page.getCriteria(), false));
		here.setLatitude(30.1);
		here.setLongitude(120.2);
		shadowOf(lm).simulateLocation(here);
		idle();
		assertTrue(centred(map, new GeoPoint(30100000, 120200000)));

		// Zoom in doubles the distance between the two points on screen.
		int dx = map.getProjection().toPixels(ap, null).x - map.getWidth() / 2;
		((ViewGroup) map.getChildAt(0)).getChildAt(0).performClick();
		idle();
		// One level up doubles the pixel scale; the tolerance of 1 covers rounding, e.g. 73
		// doubles to 146 while the exact 145.6 rounds to 146 or 145.
		assertEquals(2 * dx, map.getProjection().toPixels(ap, null).x - map.getWidth() / 2, 1);
		// A zoom out whose page is left before it ticks still ends at its level.
		((ViewGroup) map.getChildAt(0)).getChildAt(1).performClick();
		m.findViewById(R.id.main_ll_tab1).performClick();
		idle();
		m.findViewById(R.id.main_ll_tab2).performClick();
		// Back on the map, zoom is at the first level again, so the offset is dx.
		assertEquals(dx, map.getProjection().toPixels(ap, null).x - map.getWidth() / 2, 1);

		// The menu's refresh goes over the same access point again; it stays one row.
		page.execute(0);
		// A task queued on the serial executor runs after the work queued there before it, so
		// counting down here means the refresh's background work is done; idle() then applies its
		// result on the main thread.
		CountDownLatch refreshed = new CountDownLatch(1);
		AsyncTask.SERIAL_EXECUTOR.execute(refreshed::countDown);
		assertTrue(refreshed.await(10, TimeUnit.SECONDS));
		idle();

		Point p = map.getProjection().toPixels(ap, null);
		// The touch is 5 pixels above the point, inside a marker bounded by boundCenterBottom,
		// whose box runs from its full height above the point down to it; the overlay acts on the
		// up event.
		map.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, p.x, p.y - 5, 0));
		map.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, p.x, p.y - 5, 0));
		idle();
		MapApListDialog dialog = (MapApListDialog) ShadowDialog.getLatestDialog();
		ListView list = dialog.findViewById(R.id.ap_list_wifi);
		// The refresh found the same BSSID again, and the list still holds one row for it.
		assertEquals(1, list.getCount());
		ApInfo apInfo = (ApInfo) list.getItemAtPosition(0);
		assertEquals("MapAp", apInfo.getSsid());

		// Locked: the row asks for the password, and OK connects with it.
		list.performItemClick(null, 0, 0);
		// The password dialog is started for a result from main, with the row's SSID.
		ShadowActivity.IntentForResult request = shadowOf(m).getNextStartedActivityForResult();
		assertEquals(RUIAPConnDlg.class.getName(), request.intent.getComponent().getClassName());
		assertEquals("MapAp", request.intent.getStringExtra("ssid"));
		RUIAPConnDlg pwdDlg = Robolectric.buildActivity(RUIAPConnDlg.class, request.intent).setup().get();
		((EditText) pwdDlg.findViewById(R.id.apPwd)).setText("secret");
		((CheckBox) pwdDlg.findViewById(R.id.ap_conn_checkbox_share)).setChecked(true);
		pwdDlg.findViewById(R.id.btApConnOk).performClick();
		// The result is handed straight to the map page, which connects with the password.
		shadowOf(page).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(pwdDlg).getResultIntent());

		assertEquals("secret", apInfo.getPwd());
		assertEquals(1, apInfo.getShare());
		// The only network configured in this test, so index 0 is the one just added.
		WifiConfiguration cfg = ((WifiManager) page.getSystemService(Context.WIFI_SERVICE)).getConfiguredNetworks().get(0);
		assertEquals("\"MapAp\"", cfg.SSID);
		assertEquals("\"secret\"", cfg.preSharedKey);

		// Leaving the app ends the map's location updates.
		run.pause().stop().destroy();
		assertTrue(shadowOf(lm).getLocationUpdateListeners().isEmpty());
	}

	/**
	 * Exact equality with the view's centre, using the same integer halving as Projection.
	 */
	private static boolean centred(MapView map, GeoPoint gp) {
		Point p = map.getProjection().toPixels(gp, null);
		return p.x == map.getWidth() / 2 && p.y == map.getHeight() / 2;
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}
}
