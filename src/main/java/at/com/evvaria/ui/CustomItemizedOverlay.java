/*
 * Map overlay whose markers are MyOverlayItem objects, each grouping access points at one
 * location. addOverlay appends markers, and the base class reads them back through size and
 * createItem. Tapping a marker centres the map on it and opens a MapApListDialog listing that
 * marker's access points.
 */
package at.com.evvaria.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.MotionEvent;

import com.sydedex.mapapi.ItemizedOverlay;
import com.sydedex.mapapi.MapController;
import com.sydedex.mapapi.MapView;

import java.util.ArrayList;

public class CustomItemizedOverlay extends ItemizedOverlay<MyOverlayItem> {

	private ArrayList<MyOverlayItem> mapOverlays = new ArrayList<MyOverlayItem>();
	private Context context;
	MapView mapView;

	public CustomItemizedOverlay(Drawable defaultMarker, MapView mapView) {
		super(ItemizedOverlay.boundCenterBottom(defaultMarker));
		this.mapView=mapView;
	}

	public CustomItemizedOverlay(Drawable defaultMarker, Context context, MapView mapView) {
		this(defaultMarker,mapView);
		// onTap builds its dialog from this context.
		this.context = context;
	}

	@Override
	protected MyOverlayItem createItem(int i) {
		return mapOverlays.get(i);
	}

	@Override
	public int size() {
		return mapOverlays.size();
	}

	@Override
	protected boolean onTap(int index) {
		boolean bRet = false;
		// Any exception while centring or building the dialog is logged, and the tap is reported
		// as not handled (false).
		try {
			Log.i("test", "onTap: index "+index);
			MyOverlayItem item = mapOverlays.get(index);
			if (item != null) {
				MapController mapController = mapView.getController();
				mapController.animateTo(item.getPoint());
				
				MapApListDialog dialog = new MapApListDialog(this.context,R.style.dialog, item.getApList());
				dialog.show();
				bRet = true;
			}
		} catch (Exception e) {
			Log.i("test", "onTap: "+e.getMessage());
			e.printStackTrace();
		}
		
		return bRet;
	}

	public void addOverlay(MyOverlayItem overlay) {
		mapOverlays.add(overlay);
		// populate runs after each add so the base class picks up the new item through size and
		// createItem.
		populate();
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event, MapView mapView) 
	{
		Log.i("test", "onTouchEventonTouchEventonTouchEventonTouchEvent");
		boolean onTouchEventRes = true;
		// If the base handling throws, the event is still reported as consumed (true).
		try {
			onTouchEventRes = super.onTouchEvent(event, mapView);
			
		} catch (Exception e) {
		}
		
		return onTouchEventRes;
	}
}
