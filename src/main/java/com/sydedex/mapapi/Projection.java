package com.sydedex.mapapi;

import android.graphics.Point;

/**
 * Turns geo points into screen pixels around the map's centre at its zoom level. The scale is
 * plain: 256 pixels span the 360 degrees at zoom 0, and each level doubles them.
 */
public final class Projection {
	private MapView mapView;

	Projection(MapView pMapView) {
		this.mapView = pMapView;
	}

	/**
	 * Fills pOut, or a new Point when it is null, and returns it.
	 */
	public final Point toPixels(GeoPoint pIn, Point pOut) {
		if (pOut == null) {
			pOut = new Point();
		}
		double pixelsPerE6 = Math.scalb(256.0, this.mapView.zoom) / 360E6;
		GeoPoint center = this.mapView.center;
		pOut.x = this.mapView.getWidth() / 2 + (int) Math.round((pIn.getLongitudeE6() - center.getLongitudeE6()) * pixelsPerE6);
		// Latitude grows northwards, screen y downwards.
		pOut.y = this.mapView.getHeight() / 2 - (int) Math.round((pIn.getLatitudeE6() - center.getLatitudeE6()) * pixelsPerE6);
		return pOut;
	}
}
