/*
 * A tab page hosted by main that offers a single button to switch Wi-Fi on. Releasing the button
 * starts a background task that asks RAPMgr to enable Wi-Fi and, at once, swaps this tab for the
 * RUIApList page. A Wi-Fi state change to enabling or enabled, reported through the IRUIAPNotify
 * callbacks, requests the same swap. Connection and scan callbacks are ignored.
 */
package at.com.evvaria.ui;

import android.app.Activity;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import at.com.evvaria.core.IRUIAPNotify;
import at.com.evvaria.core.RAPMgr;

import java.util.List;

public class RUIApEnable extends Activity implements IRUIAPNotify
{
	private main m_mainActive = null;
	private RAPMgr m_APMgr = null;
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ap_enable);
        
        m_mainActive = (main) getParent();
        LinearLayout ll = (LinearLayout)findViewById(R.id.ap_enable_ll_1);
        // The width is pinned to the screen width reported by main.
        ll.setLayoutParams(new FrameLayout.LayoutParams(m_mainActive.getScreenWidth(), FrameLayout.LayoutParams.MATCH_PARENT));
        
        final Button btnEnable = (Button) findViewById(R.id.ap_enable_btn_wifi_enable);
        btnEnable.setOnTouchListener(new View.OnTouchListener() { 
            @Override 
            public boolean onTouch(View v, MotionEvent event) { 
                // The click fires on release, and returning true consumes every touch.
                if(event.getAction() == MotionEvent.ACTION_DOWN) 
                    btnEnable.setBackgroundResource(R.drawable.button_greens); 
                else if(event.getAction() == MotionEvent.ACTION_UP) { 
                    btnEnable.setBackgroundResource(R.drawable.button_green);
                    // Each release triggers a click, so repeated taps start repeated enable tasks.
                    executeClick();
                } 
                return true; 
            } 
        });
        
        //create ap manager
        m_APMgr = new RAPMgr(this, this);
    }
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning false reports every key press as unhandled by this page.
		return false;
	}
	
	public void executeClick()
    {
		// The tab switch does not wait for Wi-Fi to come on; the task only starts the request. A
		// null array is passed, and doInBackground ignores its params.
		new RUIApEnableTask().execute((Object[]) null);
		m_mainActive.changeTabView(RUIApEnable.class, RUIApList.class);
    }
	
	public class RUIApEnableTask extends AsyncTask<Object, Object, Object>
	{
    	@Override
        protected Object doInBackground(Object... params) {
    		// Enabling Wi-Fi runs on the worker thread.
    		m_APMgr.setWifiState(true);
    		return null;
        }
	}

	@Override
	public void onApConnStateChange(NetworkInfo networkInfo, String strBSSID) {
		
	}

	@Override
	public void onScanResult(List<ScanResult> aplist) {
		
	}

	@Override
	public void onWifiStateChanged(int nState) {
		// Both ENABLING and ENABLED request the switch, and executeClick already requested it, so
		// changeTabView can be called more than once for one press.
		if( nState == WifiManager.WIFI_STATE_ENABLING  ||
			nState == WifiManager.WIFI_STATE_ENABLED )
		{
			m_mainActive.changeTabView(RUIApEnable.class, RUIApList.class);
		}
	}
}
