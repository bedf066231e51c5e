package com.sydedex.mapapi;

/**
 * A point that an ItemizedOverlay marks. Nothing here shows a title or snippet.
 */
public class OverlayItem {
	private GeoPoint point;

	public OverlayItem(GeoPoint pPoint, String pTitle, String pSnippet) {
		this.point = pPoint;
	}

	public GeoPoint getPoint() {
		return this.point;
	}
}
