package at.com.evvaria.ui.asynctask;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Handler;

import at.com.evvaria.core.RNetworkProcess;
import at.com.evvaria.ui.ApInfo;
import at.com.evvaria.ui.RUIApList;
import at.com.evvaria.ui.main;
import at.com.evvaria.util.json.JSONArray;

import org.json.JSONException;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * One round of the upload timer: sends again what failed before (kept by
 * main.saveUploadFailedApInfo under ap_info), then the scanned access points with the device's
 * last known position. A send that fails is kept again. The next round is posted to the main
 * thread rather than looped here, so the other pages' AsyncTasks still get the executor.
 */
public class RUpoladApInfoTimer extends AsyncTask<Object, Object, Object>
{
	private static final long ROUND_MS = 60000;
	
	private main m_mainActive = null;
	private List<String> m_listPostInfo = new ArrayList<String>();
	
	public RUpoladApInfoTimer(main mainActive)
	{
		m_mainActive = mainActive;
	}
	
	@Override
	protected void onPreExecute()
	{
		// The passive provider holds the latest fix of any provider. Without one nothing new is sent.
		LocationManager lm = (LocationManager)m_mainActive.getSystemService(Context.LOCATION_SERVICE);
		Location l = lm.getLastKnownLocation(LocationManager.PASSIVE_PROVIDER);
		if (l == null)
			return;
		for (ApInfo apInfo : RUIApList.m_aplist)
		{
			String strPostInfo = "bssid=" + URLEncoder.encode(apInfo.getBssid(), StandardCharsets.UTF_8)
					+ "&ssid=" + URLEncoder.encode(apInfo.getSsid(), StandardCharsets.UTF_8)
					+ "&lat=" + l.getLatitude() + "&lon=" + l.getLongitude();
			if (apInfo.getShare() == 1)
				strPostInfo += "&pwd=" + URLEncoder.encode(apInfo.getPwd(), StandardCharsets.UTF_8);
			m_listPostInfo.add(strPostInfo);
		}
	}
	
	@Override
	protected Object doInBackground(Object... params)
	{
		SharedPreferences spUser = m_mainActive.getSharedPreferences("com.evvaria.user", Context.MODE_PRIVATE);
		String strApInfo = spUser.getString("ap_info", "");
		spUser.edit().putString("ap_info", "").commit();
		List<String> listPostInfo = new ArrayList<String>();
		try
		{
			// An empty value throws here: there is nothing to send again.
			JSONArray objArray = new JSONArray(strApInfo);
			for (int i = 0; i < objArray.length(); i++)
				listPostInfo.add(objArray.getString(i));
		}
		catch (JSONException e)
		{
		}
		listPostInfo.addAll(m_listPostInfo);
		for (String strPostInfo : listPostInfo)
		{
			if (!RNetworkProcess.uploadApInfo(strPostInfo))
				m_mainActive.saveUploadFailedApInfo(strPostInfo);
		}
		return null;
	}
	
	@Override
	protected void onPostExecute(Object result)
	{
		new Handler().postDelayed(new Runnable() {
			public void run() {
				new RUpoladApInfoTimer(m_mainActive).execute();
			}
		}, ROUND_MS);
	}
}
