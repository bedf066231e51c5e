package at.com.evvaria.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;

import at.com.evvaria.core.IRUIAPNotify;
import at.com.evvaria.core.RAPMgr;
import at.com.evvaria.core.RNetworkProcess;
import at.com.evvaria.core.WifiHelper;
import at.com.evvaria.ui.menu.CallBack;

import java.util.ArrayList;
import java.util.List;

/**
 * Tab 0 of main: the scanned access points. A row connects when tapped; a locked row asks for
 * the password in RUIAPConnDlg first.
 */
public class RUIApList extends Activity implements IRUIAPNotify, CallBack,
		AdapterView.OnItemClickListener
{
	public static List<ApInfo> m_aplist = new ArrayList<ApInfo>();
	private static final int[] m_levelIcons = new int[] { R.drawable.ap_level_1,
			R.drawable.ap_level_2, R.drawable.ap_level_3, R.drawable.ap_level_4 };
	private main m_mainActive = null;
	private RAPMgr m_APMgr = null;
	private WifiManager m_wifiManager = null;
	private ListAdapter<ApInfo> m_listAdapter = null;
	/**
	 * The row whose password RUIAPConnDlg is asking for.
	 */
	private ApInfo m_pwdItem = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ap_list);

		m_mainActive = (main) getParent();
		LinearLayout ll = (LinearLayout)findViewById(R.id.ap_list_ll_1);
		ll.setLayoutParams(new FrameLayout.LayoutParams(m_mainActive.getScreenWidth(), FrameLayout.LayoutParams.MATCH_PARENT));

		ListView list = (ListView) findViewById(R.id.ap_list_list_wifi);
		m_listAdapter = new ListAdapter<ApInfo>(this, m_aplist, R.layout.list_items,
				new String[] { "Level", "Ssid", "State", "Lock" },
				new int[] { R.id.list_items_img_level, R.id.list_items_text_ssid,
						R.id.list_items_text_apstate, R.id.list_items_img_state });
		list.setAdapter(m_listAdapter);
		list.setOnItemClickListener(this);

		m_wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		m_APMgr = new RAPMgr(this, this);
		m_APMgr.startScan();
	}

	@Override
	protected void onResume() {
		super.onResume();
		GolbalApplication.setCurrentCallback(this);
	}

	/**
	 * The list holds key focus, so keys come here first: key-downs (back's exit prompt) go on to main.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return false;
	}

	/**
	 * The menu key goes to main, which shows and hides its menu.
	 */
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_MENU) {
			return m_mainActive.onKeyUp(keyCode, event);
		}
		return super.onKeyUp(keyCode, event);
	}

	@Override
	public void execute(Object... objects) {
		int nCommandType = (Integer) objects[0];
		if (nCommandType == 0) {
			m_APMgr.startScan();
		}
	}

	/**
	 * A known BSSID keeps its ApInfo, so a typed password, its share mark and the server's
	 * position survive a new scan.
	 */
	@Override
	public void onScanResult(List<ScanResult> aplist) {
		List<ApInfo> listNew = new ArrayList<ApInfo>();
		for (ScanResult scan : aplist) {
			ApInfo itemInfo = MapApListDialog.getListItemByBSSID(m_aplist, scan.BSSID);
			if (itemInfo == null) {
				itemInfo = new ApInfo();
			}
			itemInfo.setScan(scan);
			itemInfo.setBssid(scan.BSSID);
			itemInfo.setSsid(scan.SSID);
			itemInfo.setLevel(m_levelIcons[WifiManager.calculateSignalLevel(scan.level, 4)]);
			itemInfo.setOpen(WifiHelper.getScanResultSecurity(scan).equals(WifiHelper.OPEN) ? 1 : 0);
			listNew.add(itemInfo);
		}
		m_aplist.clear();
		m_aplist.addAll(listNew);
		showConnState();
		new RUIUpdatePosTask().execute(listNew);
	}

	/**
	 * Marks the connected row; an ApInfo that matches no row resets every row.
	 */
	private void showConnState() {
		ApInfo itemInfo = MapApListDialog.getListItemByBSSID(m_aplist,
				m_wifiManager.getConnectionInfo().getBSSID());
		MapApListDialog.updateApConnState(m_aplist, itemInfo == null ? new ApInfo() : itemInfo,
				getString(R.string.ap_cur_conn));
		if (itemInfo != null) {
			itemInfo.setConn_state(1);
		}
		m_listAdapter.notifyDataSetChanged();
	}

	public class RUIUpdatePosTask extends AsyncTask<List<ApInfo>, Object, Object>
	{
		@Override
		protected Object doInBackground(List<ApInfo>... params) {
			RNetworkProcess.updateApListPosInfo(params[0]);
			return null;
		}

		@Override
		protected void onPostExecute(Object result) {
			// A password the server knows turns the row's lock into a key.
			showConnState();
		}
	}

	/**
	 * Follows MapApListDialog.onItemClick: open, connected, key or pay rows connect at once, the
	 * connected row shows its details, and other rows ask for the password.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int nIndex, long id) {
		ApInfo itemInfo = m_aplist.get(nIndex);
		if (itemInfo.getOpen() == 1 || itemInfo.getConn_state() == 1
				|| itemInfo.getLock() == R.drawable.key || itemInfo.getLock() == R.drawable.pay) {
			if (itemInfo.getConn_state() == 1) {
				String strDes = MapApListDialog.GetApDesInfo(m_wifiManager,
						m_wifiManager.getConnectionInfo().getNetworkId(), itemInfo.getScan().level);
				if (strDes.length() > 0) {
					new AlertDialog.Builder(this).setTitle("无线热点详情")
							.setPositiveButton("确定", null).setMessage(strDes).show();
					return;
				}
			}
			connToAp(itemInfo, itemInfo.hasPwd() ? itemInfo.getPwd() : "");
		} else {
			showApConnDlg(itemInfo);
		}
	}

	/**
	 * Only an open row asks for a password after a failed attempt.
	 */
	private void connToAp(ApInfo itemInfo, String strPwd) {
		MapApListDialog.updateApConnState(m_aplist, itemInfo, getString(R.string.ap_conning));
		m_listAdapter.notifyDataSetChanged();
		if (!MapApListDialog.ConnToAp(m_wifiManager, itemInfo.getScan(), strPwd)
				&& itemInfo.getOpen() == 1) {
			showApConnDlg(itemInfo);
		}
	}

	private void showApConnDlg(ApInfo itemInfo) {
		m_pwdItem = itemInfo;
		Intent intent = new Intent(this, RUIAPConnDlg.class);
		intent.putExtra("ssid", itemInfo.getSsid());
		intent.putExtra("pwd", itemInfo.getPwd());
		intent.putExtra("level", itemInfo.getLevel());
		startActivityForResult(intent, 0);
	}

	/**
	 * The typed password is kept on the row; share 1 leaves it for the upload timer to send.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode != RESULT_OK) {
			return;
		}
		m_pwdItem.setPwd(data.getStringExtra("pwd"));
		m_pwdItem.setShare(data.getIntExtra("share", 0));
		connToAp(m_pwdItem, m_pwdItem.getPwd());
	}

	/**
	 * A disconnect while the row still shows connecting means the password was refused.
	 */
	@Override
	public void onApConnStateChange(NetworkInfo networkInfo, String strBSSID) {
		ApInfo itemInfo = MapApListDialog.getListItemByBSSID(m_aplist, strBSSID);
		if (itemInfo == null) {
			return;
		}
		int nTextId;
		switch (networkInfo.getDetailedState()) {
		case CONNECTING:
		case AUTHENTICATING:
			nTextId = R.string.ap_conning;
			break;
		case OBTAINING_IPADDR:
			nTextId = R.string.ap_get_ip;
			break;
		case CONNECTED:
			nTextId = R.string.ap_conn_success;
			break;
		case FAILED:
			nTextId = R.string.ap_conn_failed;
			break;
		case DISCONNECTED:
			nTextId = itemInfo.getState().equals(getString(R.string.ap_conning))
					? R.string.ap_error_pwd : R.string.ap_disconn;
			break;
		default:
			return;
		}
		MapApListDialog.updateApConnState(m_aplist, itemInfo, getString(nTextId));
		itemInfo.setConn_state(nTextId == R.string.ap_conn_success ? 1 : 0);
		m_listAdapter.notifyDataSetChanged();
	}

	@Override
	public void onWifiStateChanged(int nState) {
		if (nState == WifiManager.WIFI_STATE_DISABLING || nState == WifiManager.WIFI_STATE_DISABLED) {
			m_mainActive.changeTabView(RUIApList.class, RUIApEnable.class);
		}
	}
}
