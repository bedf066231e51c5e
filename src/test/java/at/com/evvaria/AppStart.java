/*
 * Runs the app for a look rather than a check: TestServer is started, three access points are fed
 * to the Wi-Fi shadow, main is built visible, and the splash is built from the intent main
 * started. Advancing the main looper's clock by three seconds lets the splash finish, after which
 * the visible texts are printed and the decor view is drawn into a PNG. Native graphics mode is
 * what gives the bitmap real pixels.
 */
package at.com.evvaria;

import static android.content.Context.WIFI_SERVICE;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import at.com.evvaria.ui.RUISplash;
import at.com.evvaria.ui.main;

import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Not a test: README's start command. Starts the app as its launcher does, with the server
 * stand-in of stubs/ running and three access points in reach of Robolectric's Wi-Fi (the device),
 * lets the splash finish, prints the texts on the screen and writes target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
	@Test
	public void start() throws Exception {
		TestServer.start();
		List<ScanResult> scans = new ArrayList<ScanResult>();
		// One open, one WPA2 and one WEP network, so each security kind gets a row.
		String[] caps = { "[ESS]", "[WPA2-PSK-CCMP][ESS]", "[WEP][ESS]" };
		for (int i = 0; i < caps.length; i++) {
			ScanResult scan = new ScanResult();
			scan.SSID = "AP-" + i;
			scan.BSSID = "0a:57:00:00:00:0" + i;
			scan.capabilities = caps[i];
			// Levels -50, -70 and -90 for i = 0, 1, 2, a falling signal down the list.
			scan.level = -50 - 20 * i;
			scans.add(scan);
		}
		shadowOf((WifiManager) RuntimeEnvironment.getApplication().getSystemService(WIFI_SERVICE)).setScanResults(scans);
		main m = Robolectric.buildActivity(main.class).setup().visible().get();
		Robolectric.buildActivity(RUISplash.class, shadowOf(m).getNextStartedActivity()).setup();
		// Runs all main-looper work due within the next three seconds, which covers the splash's
		// delayed finish.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

		View screen = m.getWindow().getDecorView();
		printTexts(screen);
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		// FileOutputStream throws if the target directory does not exist, so the run needs it in
		// place.
		try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("screen: target/screen.png");
	}

	/**
	 * Walks the tree depth-first in child order; a view that is not VISIBLE is skipped together
	 * with all its children, and empty texts are not printed.
	 */
	private static void printTexts(View view) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println("text: " + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				printTexts(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
