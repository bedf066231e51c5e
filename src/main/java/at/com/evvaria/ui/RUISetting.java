/*
 * A settings tab hosted by main whose checkbox mirrors whether Wi-Fi is on. The box starts enabled
 * only when RAPMgr reports Wi-Fi as enabling or enabled. Unchecking it locks the box and switches
 * Wi-Fi off on a background thread. The IRUIAPNotify state callback then sets checked and enabled
 * together: both true for enabling or enabled, both false for disabling or disabled, and other
 * states leave the box as it is.
 */
package at.com.evvaria.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import at.com.evvaria.core.IRUIAPNotify;
import at.com.evvaria.core.RAPMgr;

import java.util.List;

public class RUISetting extends Activity 
                        implements  View.OnClickListener,
                                    IRUIAPNotify
{
	private main m_mainActive = null;
	private CheckBox m_btnSetting = null;
	
	private RAPMgr m_APMgr = null;
	/**
	 * Holds the Wi-Fi state read in onCreate, and -1 before that.
	 */
	private int   m_nAPState = -1;
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting);
        
        m_mainActive = (main) getParent();
		LinearLayout ll = (LinearLayout)findViewById(R.id.setting_ll_1);
        ll.setLayoutParams(new FrameLayout.LayoutParams(m_mainActive.getScreenWidth(), FrameLayout.LayoutParams.MATCH_PARENT));
		
		m_btnSetting = (CheckBox)findViewById(R.id.setting_checkbox_open);
		m_btnSetting.setOnClickListener(this);
		
		m_APMgr = new  RAPMgr(this, this);
        // Only the enabled flag is set here; the checked state keeps its layout value.
        m_nAPState = m_APMgr.getWifiState();
        if( m_nAPState != WifiManager.WIFI_STATE_ENABLED &&
    		m_nAPState != WifiManager.WIFI_STATE_ENABLING )
        	m_btnSetting.setEnabled(false);
        else
        	m_btnSetting.setEnabled(true);
    }
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning false reports every key press as unhandled by this page.
		return false;
	}

	@Override
	public void onClick(View v) {
		// The click has already toggled the box, so unchecked means the user just turned it off;
		// checking does nothing. The box is locked until a state callback re-enables it.
		if( !m_btnSetting.isChecked() ) {
			m_btnSetting.setEnabled(false);
			new RUIApEnableTask().execute((Object[]) null);
		}
	}
	
	public class RUIApEnableTask extends AsyncTask<Object, Object, Object>
	{
    	@Override
        protected Object doInBackground(Object... params) {
    		// Disabling Wi-Fi runs on the worker thread.
    		m_APMgr.setWifiState(false);
    		return null;
        }
	}
	
	public class RUITestTask extends AsyncTask<Object, Object, Object>
	{
    	@Override
        protected Object doInBackground(Object... params) {
    		Intent intent = new Intent(RUISetting.this, RUIGMap.class);
    		RUISetting.this.startActivityForResult(intent, 0x2);
			return null;
        }

        @Override
        protected void onPostExecute(Object result) {}
	}

	@Override
	public void onApConnStateChange(NetworkInfo networkInfo, String strBSSID) {}

	@Override
	public void onScanResult(List<ScanResult> aplist) {}

	@Override
	public void onWifiStateChanged(int nState) {
		switch( nState )
        {
            case WifiManager.WIFI_STATE_DISABLING:
            case WifiManager.WIFI_STATE_DISABLED:
            {
            	// Once Wi-Fi is going off, the box is unchecked and locked. Only a later enabling
            	// or enabled callback unlocks it.
            	m_btnSetting.setChecked(false);
            	m_btnSetting.setEnabled(false);
            	break;
            }

            case WifiManager.WIFI_STATE_ENABLING:
            case WifiManager.WIFI_STATE_ENABLED:
            {
            	m_btnSetting.setChecked(true);
            	m_btnSetting.setEnabled(true);
            	break;
            }

            default:
                break;
        }
	}
}
