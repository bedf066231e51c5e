/*
 * Minimal activity that on creation only shows R.layout.test and holds two constant strings, with
 * no handlers of its own.
 */
package at.com.evvaria.ui;

import android.app.Activity;
import android.os.Bundle;

public class test extends Activity{
	private static final String TAG = "AndroidWifiNonRoot";
	private static final String SSID_NAME = "sL1c&N53";
	
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.test);
		 
		
	}
}
