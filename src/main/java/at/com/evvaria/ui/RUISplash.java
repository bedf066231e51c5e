package at.com.evvaria.ui;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;

/**
 * Start screen shown over main; it closes by itself after a short while.
 */
public class RUISplash extends Activity {
	private static final int SPLASH_TIME = 2000;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash);
		new Handler().postDelayed(new Runnable() {
			public void run() {
				finish();
			}
		}, SPLASH_TIME);
	}
}
