/*
 * Works out an access point's security type, one of four labels, from a scan result's capabilities
 * text or from a saved configuration's key management, then writes a configuration with the
 * password where that type keeps it and enables it. connectToNewNetwork adds a fresh configuration
 * for a scanned point, first pruning saved open networks when the new one is open.
 * changePasswordAndConnect rewrites the password of a saved configuration, keeping its type. Both
 * end in connect, which reports success only when the id is valid and both enabling and
 * reconnecting succeed.
 */
package at.com.evvaria.core;

import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;

import java.util.List;

/**
 * Saves and connects Wi-Fi configurations for a scanned or saved access point.
 */
public class WifiHelper {
	public static final String OPEN = "Open";
	public static final String WEP = "WEP";
	public static final String PSK = "PSK";
	public static final String EAP = "EAP";

	/**
	 * Tests run WEP, then PSK, then EAP, so a capabilities text naming both PSK and EAP yields
	 * PSK, and one naming none of them yields Open.
	 */
	public static String getScanResultSecurity(ScanResult scanResult) {
		String strCap = scanResult.capabilities;
		if (strCap.contains(WEP)) {
			return WEP;
		} else if (strCap.contains(PSK)) {
			return PSK;
		} else if (strCap.contains(EAP)) {
			return EAP;
		}
		return OPEN;
	}

	public static String getWifiConfigurationSecurity(WifiConfiguration wifiCfg) {
		if (wifiCfg.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.WPA_PSK)) {
			return PSK;
		} else if (wifiCfg.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.WPA_EAP)
				|| wifiCfg.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.IEEE8021X)) {
			return EAP;
		} else if (wifiCfg.wepKeys[0] != null) {
			return WEP;
		}
		return OPEN;
	}

	/**
	 * Puts the password where the security type keeps it. An open network takes none.
	 */
	private static void setupSecurity(WifiConfiguration wifiCfg, String strSecurity, String strPwd) {
		if (strSecurity.equals(PSK)) {
			wifiCfg.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
			// The quotes make Android read the key as a text passphrase rather than hex.
			wifiCfg.preSharedKey = "\"" + strPwd + "\"";
		} else if (strSecurity.equals(EAP)) {
			wifiCfg.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_EAP);
			wifiCfg.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.IEEE8021X);
			wifiCfg.enterpriseConfig.setPassword(strPwd);
		} else {
			wifiCfg.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
			if (strSecurity.equals(WEP)) {
				wifiCfg.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN);
				wifiCfg.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.SHARED);
				wifiCfg.wepKeys[0] = "\"" + strPwd + "\"";
				wifiCfg.wepTxKeyIndex = 0;
			}
		}
	}

	private static boolean connect(WifiManager wifiMgr, int nNetworkId) {
		// Android gives -1 for a network it could not add or update; the short circuit then skips
		// enabling, and it skips reconnecting when enabling fails.
		return nNetworkId != -1 && wifiMgr.enableNetwork(nNetworkId, true) && wifiMgr.reconnect();
	}

	/**
	 * A new open network first removes the oldest saved open networks, so that with it at most
	 * numOpenNetworksKept stay saved.
	 */
	public static boolean connectToNewNetwork(WifiManager wifiMgr, ScanResult scanResult,
			String strPwd, int numOpenNetworksKept) {
		String strSecurity = getScanResultSecurity(scanResult);
		if (strSecurity.equals(OPEN)) {
			int nOpenCount = 0;
			List<WifiConfiguration> listCfg = wifiMgr.getConfiguredNetworks();
			// Walks from the list's end, so with numOpenNetworksKept 3 and five open entries the
			// last two are kept and the other three removed; a null list skips pruning.
			for (int i = listCfg == null ? -1 : listCfg.size() - 1; i >= 0; i--) {
				if (getWifiConfigurationSecurity(listCfg.get(i)).equals(OPEN)
						&& ++nOpenCount >= numOpenNetworksKept) {
					wifiMgr.removeNetwork(listCfg.get(i).networkId);
				}
			}
		}
		WifiConfiguration wifiCfg = new WifiConfiguration();
		wifiCfg.SSID = "\"" + scanResult.SSID + "\"";
		wifiCfg.BSSID = scanResult.BSSID;
		setupSecurity(wifiCfg, strSecurity, strPwd);
		return connect(wifiMgr, wifiMgr.addNetwork(wifiCfg));
	}

	public static boolean changePasswordAndConnect(WifiManager wifiMgr, WifiConfiguration wifiCfg,
			String strPwd, int numOpenNetworksKept) {
		setupSecurity(wifiCfg, getWifiConfigurationSecurity(wifiCfg), strPwd);
		return connect(wifiMgr, wifiMgr.updateNetwork(wifiCfg));
	}
}
