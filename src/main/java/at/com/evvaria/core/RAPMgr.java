package at.com.evvaria.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

/**
 * Passes the system's scan-result, Wi-Fi-state and network-state broadcasts to a page, and
 * switches and scans Wi-Fi for it.
 */
public class RAPMgr {
	private WifiManager m_wifiManager = null;
	private IRUIAPNotify m_notify = null;

	public RAPMgr(Context context, IRUIAPNotify notify) {
		m_notify = notify;
		// The application's WifiManager: one for the process, as Android asks.
		m_wifiManager = (WifiManager) context.getApplicationContext().getSystemService(
				Context.WIFI_SERVICE);
		IntentFilter filter = new IntentFilter();
		filter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
		filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
		filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
		context.registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				String strAction = intent.getAction();
				if (strAction.equals(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION)) {
					m_notify.onScanResult(m_wifiManager.getScanResults());
				} else if (strAction.equals(WifiManager.WIFI_STATE_CHANGED_ACTION)) {
					m_notify.onWifiStateChanged(intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE,
							WifiManager.WIFI_STATE_UNKNOWN));
				} else {
					// The system adds the BSSID only once connected; before that it is the one
					// being connected to.
					String strBSSID = intent.getStringExtra(WifiManager.EXTRA_BSSID);
					if (strBSSID == null) {
						strBSSID = m_wifiManager.getConnectionInfo().getBSSID();
					}
					m_notify.onApConnStateChange((NetworkInfo) intent
							.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO), strBSSID);
				}
			}
		}, filter);
	}

	public int getWifiState() {
		return m_wifiManager.getWifiState();
	}

	public boolean setWifiState(boolean bEnable) {
		return m_wifiManager.setWifiEnabled(bEnable);
	}

	public boolean startScan() {
		return m_wifiManager.startScan();
	}
}
