/*
 * Shows a full-screen list of the access points behind one map marker and connects to the one
 * tapped. The constructor stretches the layout to the display size, and initApList binds each
 * ApInfo to a row. onItemClick does one of three things. For the connected item it shows details
 * from GetApDesInfo. For open, keyed or paid items it connects directly through ConnToAp. For any
 * other item it hands off to RUIAPConnDlg through ShowApConnDlg.
 */
package at.com.evvaria.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import at.com.evvaria.core.WifiHelper;

import java.util.ArrayList;
import java.util.List;

public class MapApListDialog extends Dialog implements
		AdapterView.OnItemClickListener {
	/**
	 * This is the list passed in, not a copy, so state and icon changes made here show wherever
	 * that list is also held.
	 */
	List<ApInfo> m_aplist = null;
	WifiManager m_wifiManager = null;
	ListAdapter listItemAdapter;
	ListView listView;

	public MapApListDialog(Context context, int theme, List<ApInfo> m_aplist) {
		super(context, theme);

		m_wifiManager = (WifiManager) context
				.getSystemService(Context.WIFI_SERVICE);
		this.m_aplist = m_aplist;
		setContentView(R.layout.mapaplistview);
		LinearLayout muchLayout = (LinearLayout) this
				.findViewById(R.id.mapap_list);

		listView=(ListView)this.findViewById(R.id.ap_list_wifi);
		
		DisplayMetrics dm = new DisplayMetrics();
		this.getWindow().getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Forces the root layout to the screen's full pixel width and height.
		muchLayout.getLayoutParams().height = dm.heightPixels;
		muchLayout.getLayoutParams().width = dm.widthPixels;

		initApList();
	}

	public void initApList() {
		ListView list = (ListView) this.findViewById(R.id.ap_list_wifi);

		list.setDividerHeight(0);

		// The key and id arrays run in parallel: the Nth key fills the view with the Nth id.
		listItemAdapter = new ListAdapter<ApInfo>(this.getContext(),
				m_aplist,// 数据来源
				R.layout.list_items,// ListItem的XML实现
				// 动态数组与ImageItem对应的子项
				new String[] { "Level", "Ssid", "State", "Lock" },// 对应ImageItem的XML中控件
				new int[] { R.id.list_items_img_level, R.id.list_items_text_ssid,
						R.id.list_items_text_apstate, R.id.list_items_img_state });

		// 添加并且显示
		list.setAdapter(listItemAdapter);
		list.setOnItemClickListener(this);
		listItemAdapter.notifyDataSetChanged();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int nIndex, long id) {
		// The row position indexes m_aplist directly, so the adapter must show the list in its own
		// order.
		ApInfo itemInfo = m_aplist.get(nIndex);
		ScanResult scanItem = itemInfo.getScan();
		if (scanItem == null) {
			return;
		}
		// An item connects directly if it is open, already connected, or shows the key or pay
		// icon; any other item asks for a password.
		if (itemInfo.getOpen() == 1 || itemInfo.getConn_state() == 1||itemInfo.getLock()==R.drawable.key||itemInfo.getLock()==R.drawable.pay) {
			if (itemInfo.getConn_state() == 1) {
				int nLevel = scanItem.level;
				WifiInfo wifiInfo = m_wifiManager.getConnectionInfo();
				String strDes = GetApDesInfo(m_wifiManager, wifiInfo.getNetworkId(),nLevel);
				// An empty description means no saved configuration has the current network id, so
				// the code falls through and reconnects.
				if (strDes.length() > 0) {
					new AlertDialog.Builder(this.getContext())
							.setTitle("无线热点详情")
							.setPositiveButton(
									"确定",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
												int whichButton) {
											dialog.cancel();
										}
									}).setMessage(strDes).show();
					return;
				}
			}
			String strPwd = "";
			if (itemInfo.hasPwd()) {
				strPwd = itemInfo.getPwd();
			}
			// Marks this row as connecting before the attempt; the same call also resets every
			// other row.
			this.updateApConnState(itemInfo.getBssid(), this.getContext()
					.getText(R.string.ap_conning).toString());
			boolean bRet = this.ConnToAp(itemInfo.getScan(), strPwd);
			// Only open items reopen the password dialog after a failure, with an empty password
			// and an error message; other items get no dialog here.
			if (bRet == false) {
				// 开放的，密码有错
				if (itemInfo.getOpen() == 1) {
					ShowApConnDlg(scanItem.BSSID, scanItem.SSID,
							itemInfo.getLevel(), "", "密码验证错误，请重新输入密码");
				}
			}
		} else {
			ShowApConnDlg(scanItem.BSSID, scanItem.SSID, itemInfo.getLevel(),
					itemInfo.getPwd(), "");
		}
	}

	/**
	 * Opens RUIAPConnDlg from the map page, which connects the access point when it returns.
	 */
	public void ShowApConnDlg(String strBSSID, String strSSID, int nLevel,
			String strPwd, String strDes) {
		// The dialog's context wraps the map page in the dialog's theme.
		RUIGMap mapPage = (RUIGMap) ((ContextWrapper) getContext()).getBaseContext();
		// This is null when no row's scan result has this BSSID.
		mapPage.m_pwdItem = getListItemByBSSID(m_aplist, strBSSID);
		Intent intent = new Intent(mapPage, RUIAPConnDlg.class);
		intent.putExtra("ssid", strSSID);
		intent.putExtra("pwd", strPwd);
		intent.putExtra("level", nLevel);
		mapPage.startActivityForResult(intent, 0);
	}

	public boolean ConnToAp(ScanResult scanResult, String strPwd) {
		return ConnToAp(m_wifiManager, scanResult, strPwd);
	}

	/**
	 * ConnToAp first tries each saved configuration with the same BSSID and stops at the first
	 * that succeeds. If none match, or all of them fail, it creates a new network from the scan
	 * result. For example, with two matching configurations where the first fails and the second
	 * succeeds, connectToNewNetwork is never called.
	 */
	static boolean ConnToAp(WifiManager wifiManager, ScanResult scanResult, String strPwd) {
		List<WifiConfiguration> listConfig = getConnConfigInfoByBSSID(wifiManager, scanResult.BSSID);
		boolean bRet = false;
		if (listConfig != null) {
			int nConnCount = listConfig.size();
			for (int i = 0; i < nConnCount; i++) {
				WifiConfiguration wifiCfg = listConfig.get(i);
				bRet = WifiHelper.changePasswordAndConnect(wifiManager,
						wifiCfg, strPwd, 100);
				if (bRet == true) {
					break;
				}
			}
		}

		if (bRet == false) {
			bRet = WifiHelper.connectToNewNetwork(wifiManager, scanResult,
					strPwd, 100);
		}
		return bRet;
	}

	/**
	 * Returns an empty list rather than null when nothing matches. Saved entries with a null or
	 * empty BSSID are skipped.
	 */
	public static List<WifiConfiguration> getConnConfigInfoByBSSID(WifiManager wifiManager, String strBSSID) {
		List<WifiConfiguration> listCfgOut = new ArrayList<WifiConfiguration>();

		List<WifiConfiguration> listCfg = wifiManager
				.getConfiguredNetworks();
		// The list is null while Wi-Fi is off.
		for (int i = 0; listCfg != null && i < listCfg.size(); i++) {
			WifiConfiguration wifiCfg = listCfg.get(i);
			String strBSSIDInfo = wifiCfg.BSSID;
			if (strBSSIDInfo == null || strBSSIDInfo.length() == 0) {
				continue;
			}
			if (strBSSIDInfo.equals(strBSSID)) {
				listCfgOut.add(listCfg.get(i));
			}
		}

		return listCfgOut;
	}

	/**
	 * Matches against the scan result's BSSID, not the ApInfo bssid field, and returns the first
	 * hit. A null or empty BSSID, or a null list, gives null.
	 */
	static ApInfo getListItemByBSSID(List<ApInfo> aplist, String strBSSID) {
		if (strBSSID == null || strBSSID.length() <= 0 || aplist == null) {
			return null;
		}
		for (int i = 0; i < aplist.size(); i++) {
			ApInfo itemTemp = aplist.get(i);
			ScanResult scanResult = itemTemp.getScan();
			if (scanResult == null) {
				continue;
			}
			if (scanResult.BSSID.equals(strBSSID)) {
				return itemTemp;
			}
		}
		return null;
	}

	private void updateApConnState(String strBSSID, String strState) {
		ApInfo itemInfo = getListItemByBSSID(m_aplist, strBSSID);
		updateApConnState(m_aplist, itemInfo, strState);
		return;
	}

	/**
	 * Only the item matching itemInfo's BSSID, and only with non-empty state text, gets that text
	 * and lock 0. Every other item, including the match when strState is empty, has its state
	 * cleared and conn_state set to 0. It then gets the pay icon if it is open or has a password
	 * and pay is 1, the key icon if it is open or has a password otherwise, and the lock icon in
	 * all remaining cases.
	 */
	static void updateApConnState(List<ApInfo> aplist, ApInfo itemInfo, String strState) {
		if (itemInfo == null) {
			return;
		}
		for (int i = 0; i < aplist.size(); i++) {
			ApInfo itemTemp = aplist.get(i);
			String strBSSID = itemTemp.getBssid();
			if (strBSSID.equals(itemInfo.getBssid()) && strState.length() > 0) {
				itemTemp.setState(strState);
				itemTemp.setLock(0);
			} else {
				itemTemp.setState("");
				itemTemp.setConn_state(0);
				if (itemTemp.getOpen() == 1 || itemTemp.hasPwd()) {
					
					if(itemTemp.getPay() == 1)
					{
						itemTemp.setLock(R.drawable.pay);
					}
					else
					{
						itemTemp.setLock(R.drawable.key);
					}
				} else {
					itemTemp.setLock(R.drawable.lock);
				}
			}
		}
	}
	
	/**
	 * Finds the saved configuration whose networkId equals nId and returns "" if there is none.
	 * Otherwise it builds CRLF-separated lines for BSSID, SSID, the security type from WifiHelper
	 * and the given level. The level comes from the caller's scan result, not from the
	 * configuration.
	 */
	public static String GetApDesInfo(WifiManager wifiManager, int nId,int nLevel) {
		List<WifiConfiguration> listCfg = wifiManager
				.getConfiguredNetworks();
		WifiConfiguration wifiCfg = null;
		for (int i = 0; i < listCfg.size(); i++) {
			if (listCfg.get(i).networkId == nId) {
				wifiCfg = listCfg.get(i);
				break;
			}
		}
		if (wifiCfg == null) {
			return "";
		}
		String strOut = "";
		strOut += "BSSID:";
		if (wifiCfg.BSSID != null) {
			strOut += wifiCfg.BSSID;
		}
		strOut += "\r\n";
		strOut += "SSID:";
		if (wifiCfg.SSID != null) {
			strOut += wifiCfg.SSID;
		}
		
		strOut += "\r\n";
		strOut += "加密类型:";
		String strKeyType = WifiHelper.getWifiConfigurationSecurity(wifiCfg);
		strOut += strKeyType;
		strOut += "\r\n";
		strOut += "强度:";
		strOut += nLevel;
		strOut += "\r\n";
		return strOut;
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {

		// Menu and back both close the dialog; any other key returns false and is left to default
		// handling.
		switch (keyCode) {

		case KeyEvent.KEYCODE_MENU:
		case KeyEvent.KEYCODE_BACK:
			dismiss();
			return true;

		}

		return false;
	}
}
