/*
 * Checks the frame that main builds: start shows the splash and then tab 0 of three with the list
 * page, a tab click swaps the embedded page and recolours the labels, and the back key asks before
 * exit. Each test builds its own main, and the main looper is idled after each action so posted
 * work has run before the assertions.
 */
package at.com.evvaria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.LinearLayout;
import android.widget.TextView;

import at.com.evvaria.ui.R;
import at.com.evvaria.ui.RUIAccount;
import at.com.evvaria.ui.RUIApList;
import at.com.evvaria.ui.RUISplash;
import at.com.evvaria.ui.main;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MainTest {

	@Test
	public void startShowsSplashThenTabZeroOfThree() {
		// setup() runs create, start and resume; main starts the splash at once.
		main m = Robolectric.buildActivity(main.class).setup().get();
		Intent splashIntent = shadowOf(m).getNextStartedActivity();
		assertEquals(RUISplash.class.getName(), splashIntent.getComponent().getClassName());
		RUISplash splash = Robolectric.buildActivity(RUISplash.class, splashIntent).setup().get();
		// The splash finishes on its own once three seconds of looper clock have passed.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertTrue(splash.isFinishing());

		// The three tabs are counted as the children of the first tab's parent row.
		assertEquals(3, ((LinearLayout) m.findViewById(R.id.main_ll_tab1).getParent()).getChildCount());
		assertEquals(0, m.m_nCurrTabIndex);
		assertTrue(m.getLocalActivityManager().getCurrentActivity() instanceof RUIApList);
		// Exactly one page view sits in the body, the list page's.
		assertEquals(1, ((LinearLayout) m.findViewById(R.id.containerBody)).getChildCount());
	}

	@Test
	public void tappingATabShowsItsPageAndTurnsItsLabelBlue() {
		main m = Robolectric.buildActivity(main.class).setup().get();
		// The third tab has index 2 and shows the account page.
		m.findViewById(R.id.main_ll_tab3).performClick();
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals(2, m.m_nCurrTabIndex);
		RUIAccount page = (RUIAccount) m.getLocalActivityManager().getCurrentActivity();
		LinearLayout body = m.findViewById(R.id.containerBody);
		assertEquals(1, body.getChildCount());
		assertEquals(page.getWindow().getDecorView(), body.getChildAt(0));
		// The selected tab's label takes 0xFF4BA1EB while the others, such as the list tab's, stay
		// opaque white.
		assertEquals(0xFF4BA1EB, ((TextView) m.findViewById(R.id.main_text_static_account)).getCurrentTextColor());
		assertEquals(0xFFFFFFFF, ((TextView) m.findViewById(R.id.main_text_static_ap)).getCurrentTextColor());
	}

	// Back on the list tab, the list holding key focus, asks before exit.
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void backKeyAsksBeforeExitAndCancelKeepsTheApp() {
		WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
		// One scanned access point gives the list a row, so it can hold key focus.
		shadowOf(wifi).setScanResults(Arrays.asList(ApListTest.scan("A", "0a:57:00:00:00:01", "[ESS]", -50)));
		// visible() attaches main's window, which key focus and dispatchKeyEvent need.
		main m = Robolectric.buildActivity(main.class).setup().visible().get();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(m.getLocalActivityManager().getCurrentActivity().findViewById(R.id.ap_list_list_wifi).isFocused());
		// A full back press, down then up.
		m.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		m.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		shadowOf(Looper.getMainLooper()).idle();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		// The message is compared exactly, with the text the app sets.
		assertEquals("确定要退出程序吗?", shadowOf(dialog).getMessage().toString());

		// The negative button closes the dialog and leaves main running.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
		assertFalse(m.isFinishing());
	}
}
