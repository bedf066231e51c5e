package at.com.evvaria.core;

import android.net.NetworkInfo;
import android.net.wifi.ScanResult;

import java.util.List;

/**
 * What RAPMgr tells a page about the system's Wi-Fi broadcasts.
 */
public interface IRUIAPNotify {
	public void onApConnStateChange(NetworkInfo networkInfo, String strBSSID);

	public void onScanResult(List<ScanResult> aplist);

	public void onWifiStateChanged(int nState);
}
