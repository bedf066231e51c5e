/*
 * Shows a map that follows the device's location and marks access points whose positions are
 * fetched from the server in the background. On creation it places a marker at a fixed point and
 * starts location updates, each of which adds a marker and pans to the new fix. It also runs
 * RUIGetApListBySvrs, which fills positions into the shared RUIApList.m_aplist and then groups
 * access points into one overlay item per position. The menu refresh command reruns that task
 * through CallBack. onActivityResult takes a password dialog's result for m_pwdItem and connects
 * to that access point.
 */
package at.com.evvaria.ui;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import at.com.evvaria.core.RNetworkProcess;
import at.com.evvaria.ui.menu.CallBack;

import com.sydedex.mapapi.GeoPoint;
import com.sydedex.mapapi.MapActivity;
import com.sydedex.mapapi.MapView;
import com.sydedex.mapapi.Overlay;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RUIGMap extends MapActivity implements CallBack
{
	/**
	 * Scales degrees to the integer micro-degrees that GeoPoint takes, e.g. 37.985339 becomes
	 * 37985339.
	 */
	private static final double E6 = 1E6;
	/**
	 * The position of the first marker, placed by init, in micro-degrees.
	 */
	private static final int latitudeE6 =  37985339;
	private static final int longitudeE6 = 23716735;
	
	private MapView mapView;     // 地图控件
	
	private RNetworkProcess     m_networkProcess = null;
	
	/**
	 * A single overlay holds every marker. init adds it to the map once, and later items are
	 * appended to it.
	 */
	CustomItemizedOverlay itemizedOverlay;
	
	private LocationManager lm = null;
	
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		setContentView(R.layout.map);
		
		mapView =  (MapView) findViewById(R.id.map_view);
        
		// init must run before setLocationSelf and the task, because both add items to
		// itemizedOverlay, which init creates.
		init();
		
		setLocationSelf();
		
		new RUIGetApListBySvrs().execute();
    }
	
	protected boolean isLocationDisplayed() {
		return super.isLocationDisplayed();
	}
 
	private void init()
	{
		List<Overlay> mapOverlays = mapView.getOverlays();
		Drawable drawable = this.getResources().getDrawable(R.drawable.biaozhu);
		itemizedOverlay = new CustomItemizedOverlay(drawable, this, mapView);
		GeoPoint point = new GeoPoint(latitudeE6, longitudeE6);
		// This first item carries no access point list and no projection.
		MyOverlayItem overlayitem = new MyOverlayItem(point, null, null);
		
		itemizedOverlay.addOverlay(overlayitem);
		mapOverlays.add(itemizedOverlay);
		// 设置放大级别
		mapView.getController().setZoom(10);
		
		mapView.setBuiltInZoomControls(true);
		mapView.setStreetView(true);// 设置街景
	}
	
	@Override
	protected boolean isRouteDisplayed() {

		return false;
	}
	
	@Override
	public void execute(Object... objects) {
	    // Only a call with exactly one argument is handled; anything else is ignored.
	    if( objects == null || objects.length != 1 )
	       return;
	    
	    // The cast throws if the argument is not an Integer.
	    int nCommandType = (Integer)objects[0];
	    // 0 is the menu's refresh command: the access points' positions are fetched again.
	    if( nCommandType == 0 )
	    	new RUIGetApListBySvrs().execute();
	}
	
	/**
	 * The access point whose password RUIAPConnDlg is asking for; MapApListDialog.ShowApConnDlg
	 * sets it.
	 */
	ApInfo m_pwdItem = null;
	
	/**
	 * As on the list page, the typed password and the share mark are kept on the access point,
	 * for the upload timer, and the access point is connected with that password.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled dialog leaves m_pwdItem unchanged and does not connect.
		if( resultCode != RESULT_OK )
			return;
		m_pwdItem.setPwd(data.getStringExtra("pwd"));
		// The share flag defaults to 0 when the result has no "share" extra.
		m_pwdItem.setShare(data.getIntExtra("share", 0));
		MapApListDialog.ConnToAp((WifiManager) getSystemService(WIFI_SERVICE),
				m_pwdItem.getScan(), m_pwdItem.getPwd());
	}
	
	@Override
    protected void onResume() {
	    super.onResume();
	    // Registers this activity as the target of menu commands on every resume, so a refresh
	    // reaches execute.
	    GolbalApplication.setCurrentCallback(this);
	}
	
	@Override
	protected void onDestroy() {
		// lm is set in setLocationSelf during onCreate.
		lm.removeUpdates(ll);
		super.onDestroy();
	}
	
	
	/** get system location ------start*/
	Handler handler = new Handler(){  
      
        @Override  
        public void handleMessage(Message msg) {  
            super.handleMessage(msg); 
            // Messages come from RUIGetApListBySvrs.onPostExecute, and the handler pans the map to
            // the GeoPoint in msg.obj.
            mapView.getController().animateTo((GeoPoint)msg.obj);
        }
    }; 
	
	private void setLocationSelf() {
		lm = (LocationManager) getSystemService(LOCATION_SERVICE);

		// get current best provider
		String bestProvider = lm.getBestProvider(getCriteria(), false);
		// With false, getBestProvider may also return disabled providers, so it returns null only
		// when none matches. In that case "network" updates are requested every 5000 ms with no
		// minimum distance, and no last known fix is shown.
		if( bestProvider == null )
			lm.requestLocationUpdates("network", 5000, 0, ll);
		else
		{
			Log.i("test8", "bestProvider: " + bestProvider);
			// The last known fix may be null, which updateView ignores.
			Location l = lm.getLastKnownLocation(bestProvider);
			updateView(l);
	
			// Updates come at most every 5000 ms and only after a move of 8 metres.
			lm.requestLocationUpdates(bestProvider, 5000, 8, ll);
		}
	}

	LocationListener ll = new LocationListener() {
		public void onStatusChanged(String provider, int status, Bundle extras) {
			Log.i("test8", "onStatusChanged: " + provider);
		}

		public void onProviderEnabled(String provider) {
			Log.i("test8", "onProviderEnabled: " + provider);
			Location l = lm.getLastKnownLocation(provider);
			updateView(l);
		}

		public void onProviderDisabled(String provider) {
			Log.i("test8", "onProviderDisabled: " + provider);
			// A disabled provider passes null, so the map stays as it is.
			updateView(null);
		}

		public void onLocationChanged(Location location) {
			Log.i("test8", "onLocationChanged: " + location);
			updateView(location);
		}
	};

	

	public void updateView(Location location) {
		if (location != null) {
			double c_lat = location.getLatitude();
			double c_lon = location.getLongitude();
			// The cast truncates, e.g. 37.9853394 * 1E6 = 37985339.4 becomes 37985339.
			GeoPoint gp = new GeoPoint((int) (c_lat * E6), (int) (c_lon * E6));
			
			// Every fix adds a new marker, and earlier ones stay on the map.
			MyOverlayItem overlayitem = new MyOverlayItem(gp,  new ArrayList<ApInfo>(), 
    				mapView.getProjection());
			
			itemizedOverlay.addOverlay(overlayitem);
			mapView.getController().animateTo(gp);
		}
	}
	
	public Criteria getCriteria() {
		// Coarse accuracy, low power and no cost, speed, bearing or altitude make the request as
		// easy as possible to satisfy.
		Criteria c = new Criteria();
		c.setAccuracy(Criteria.ACCURACY_COARSE);
		c.setSpeedRequired(false);
		c.setCostAllowed(false);
		c.setBearingRequired(false);
		c.setAltitudeRequired(false);
		c.setPowerRequirement(Criteria.POWER_LOW);

		return c;
	}
	
	/**
	 * Maps a "latE6&lonE6" key to the access points at that position. The same lists are held by
	 * the overlay items and are kept across refreshes, so a refresh extends the existing markers
	 * instead of adding duplicates.
	 */
	HashMap<String, List<ApInfo>> apMap = new HashMap<String, List<ApInfo>>();
	public class RUIGetApListBySvrs extends AsyncTask<Object, Object, Object>
	{
		@Override
        protected Object doInBackground(Object... params) {
			
			// Positions are filled into the shared static list on the worker thread.
			RNetworkProcess.updateApListPosInfo(RUIApList.m_aplist);
			
        	return null;
        }

        @SuppressWarnings("unchecked")
		@Override
        protected void onPostExecute(Object result) {
        	int size = RUIApList.m_aplist.size();
        	GeoPoint point = null;
        	for( int i = 0;i < size; i++ )
        	{
        		ApInfo apInfo = RUIApList.m_aplist.get(i);
        		// A position of exactly 0, 0 is treated as unknown, and the access point gets no
        		// marker.
        		if( apInfo.getLatitude() == 0. && apInfo.getLongitude() == 0.)
        		{
        			Log.i("test2", "false ssid: " + apInfo.getSsid());
        			continue;
        		}
        		
        		Log.i("test2", "true ssid: " + apInfo.getSsid());
        		int latE6 = (int)(apInfo.getLatitude() * E6) ;
        		int lonE6 = (int)(apInfo.getLongitude() * E6) ;
        		// For example, 37.985339 and 23.716735 give the key "37985339&23716735". Positions
        		// that differ by less than a micro-degree share a key.
        		String strPosKey = latE6 + "&" + lonE6;
        		// access points at the same position share one overlay item
        		List<ApInfo> apList = apMap.get(strPosKey);
        		if( null == apList ) {
        			apList = new ArrayList<ApInfo>();
        			apMap.put(strPosKey, apList);
            		// point is set only when a new position is created, so the map pans to the
            		// last new position of this run. If no new position appears, it does not pan.
            		point = new GeoPoint(latE6,lonE6);
            		MyOverlayItem overlayitem = new MyOverlayItem(point,
            				apList, mapView.getProjection());
					itemizedOverlay.addOverlay(overlayitem);
        		}
        		// A refresh goes over the same access points again.
        		if( !apList.contains(apInfo) )
        			apList.add(apInfo);
			}
        	
        	
        	if( null != point) {
	        	// The pan is posted through handler rather than done here.
	        	Message msg= handler.obtainMessage(); 
	            msg.what=0;  
	            msg.obj = point;
	            handler.sendMessage(msg);
        	}
        }
	}
	
	public class RUIGetApListBySvr extends AsyncTask<Object, Object, Object>
	{
		@Override
        protected Object doInBackground(Object... params) {
        	return null;
        }

        @Override
        protected void onPostExecute(Object result) {}
	}
	/** get system location ------end*/
}
