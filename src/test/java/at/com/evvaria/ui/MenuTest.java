/*
 * Exercises main's popup menu, the demo test screens and the access-point connect screen under
 * Robolectric. Menu key presses go to the activity as a down and up pair, and the menu is taken as
 * the latest PopupWindow the application shadow recorded; choose then clicks a cell of that
 * popup's grid. Wi-Fi scans come from the WifiManager shadow, and every step that posts UI work is
 * followed by idling the main looper.
 */
package at.com.evvaria.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import at.com.evvaria.ApListTest;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Returns the latest popup recorded, which is the one just shown or, when the press hid it,
	 * the one shown before.
	 */
	private static PopupWindow pressMenu(Activity a) {
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU));
		idle();
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	/**
	 * Position and id are both the cell index; the test treats index 0 as refresh and index 1 as
	 * the entry that opens the more dialog.
	 */
	private static void choose(PopupWindow menu, int item) {
		GridView grid = (GridView) menu.getContentView().findViewById(R.id.gridview);
		grid.performItemClick(grid.getChildAt(item), item, item);
		idle();
	}

	// Menu key on the list tab, the list holding key focus, shows and hides the menu;
	// 刷新 scans again for the current page; 更多 -> 关于 shows the version.
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void mainMenuRefreshesPageAndShowsAbout() {
		// The list page builds its rows from these scan results.
		WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
		List<ScanResult> scans = new ArrayList<ScanResult>();
		scans.add(ApListTest.scan("A", "0a:57:00:00:00:01", "[ESS]", -50));
		shadowOf(wifi).setScanResults(scans);
		// visible() attaches the window, so the list can take focus and the menu key reaches main
		// through it.
		main m = Robolectric.buildActivity(main.class).setup().visible().get();
		idle();
		ListView list = m.getLocalActivityManager().getCurrentActivity().findViewById(R.id.ap_list_list_wifi);
		assertTrue(list.isFocused());
		pressMenu(m);
		assertTrue(m.menus.isShowing());
		pressMenu(m);
		assertFalse(m.menus.isShowing());

		// The test adds a second BSSID to the list handed to the shadow and expects a refresh to
		// show two rows.
		scans.add(ApListTest.scan("B", "0a:57:00:00:00:02", "[ESS]", -50));
		choose(pressMenu(m), 0);
		assertFalse(m.menus.isShowing());
		assertEquals(2, list.getCount());

		choose(pressMenu(m), 1);
		// The about entry opens an alert whose message must carry the app_ver string after the
		// version label.
		ShadowDialog.getLatestDialog().findViewById(R.id.about).performClick();
		idle();
		AlertDialog about = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(shadowOf(about).getMessage().toString().contains("版本号:" + m.getString(R.string.app_ver)));
	}

	// The test screens open; a title click selects the title and swaps the body; menu key shows MyMenu.
	@Test
	public void testScreensOpenAndTabMenuSwitches() {
		// The test activity only has to start without error.
		Robolectric.buildActivity(test.class).setup();
		testTabMenu t = Robolectric.buildActivity(testTabMenu.class).setup().get();
		// The popup's content holds the title grid first and the body grid second; the first title
		// shows two body items and title 2 shows four.
		ViewGroup content = (ViewGroup) t.tabMenu.getContentView();
		GridView title = (GridView) content.getChildAt(0);
		GridView body = (GridView) content.getChildAt(1);
		assertEquals(2, body.getCount());
		title.performItemClick(null, 2, 2);
		assertEquals(4, body.getCount());
		// The selected title is drawn white, 0xFFFFFFFF, and the others 0xFFCCCCCC.
		assertEquals(0xFFFFFFFF, ((ColorDrawable) title.getAdapter().getView(2, null, title).getBackground()).getColor());
		assertEquals(0xFFCCCCCC, ((ColorDrawable) title.getAdapter().getView(0, null, title).getBackground()).getColor());
		// Positions appear in the toast as they are: title 2 and item 1 give the text below.
		body.performItemClick(null, 1, 1);
		assertEquals("第2栏\n第1项", ShadowToast.getTextOfLatestToast());
		pressMenu(t);
		assertTrue(t.menus.isShowing());
	}

	// RUIAPConn shows its extras and returns the typed password; BiaoZhuDialog opens and closes.
	@Test
	public void apConnReturnsPasswordAndBiaoZhuCloses() {
		// Extras use the keys as the screen reads them, SSSID included; Level is a drawable id
		// passed as a string.
		Intent in = new Intent(RuntimeEnvironment.getApplication(), RUIAPConn.class)
				.putExtra("pwd", "old").putExtra("BSSID", "00:11:22:33:44:55").putExtra("SSSID", "Cafe")
				.putExtra("Level", String.valueOf(R.drawable.ap_level_2));
		RUIAPConn a = Robolectric.buildActivity(RUIAPConn.class, in).setup().get();
		// The dialog is built with a null second argument and its close view dismisses it.
		BiaoZhuDialog d = new BiaoZhuDialog(a, null);
		d.show();
		assertTrue(d.isShowing());
		d.findViewById(R.id.close).performClick();
		assertFalse(d.isShowing());

		assertEquals("Cafe", ((TextView) a.findViewById(R.id.tex_ap_con_ssid)).getText().toString());
		EditText pwd = (EditText) a.findViewById(R.id.apPwd);
		assertEquals("old", pwd.getText().toString());
		pwd.setText("secret");
		// OK finishes with RESULT_OK and the typed password in the result's pwd extra.
		a.findViewById(R.id.btApConnOk).performClick();
		assertTrue(a.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
		assertEquals("secret", shadowOf(a).getResultIntent().getStringExtra("pwd"));
	}
}
