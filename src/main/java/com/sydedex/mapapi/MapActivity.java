package com.sydedex.mapapi;

import android.app.Activity;

/**
 * Base of a page that shows a MapView. While it is resumed the map runs, so its tasks tick.
 */
public abstract class MapActivity extends Activity {
	@Override
	protected void onResume() {
		super.onResume();
		GlobalStore.running = true;
	}

	@Override
	protected void onPause() {
		GlobalStore.running = false;
		super.onPause();
	}

	protected boolean isLocationDisplayed() {
		return false;
	}

	protected abstract boolean isRouteDisplayed();
}
