package com.sydedex.mapapi;

import android.graphics.Canvas;
import android.view.MotionEvent;

/**
 * A layer that a MapView draws over its map and hands its touches to.
 */
public abstract class Overlay {
	public void draw(Canvas pCanvas, MapView pMapView, boolean pShadow) {
	}

	/**
	 * Returns true when the touch is used, so overlays below do not get it.
	 */
	public boolean onTouchEvent(MotionEvent pEvent, MapView pMapView) {
		return false;
	}
}
