package com.sydedex.mapapi;

/**
 * Moves and zooms a MapView.
 */
public final class MapController implements MoveListener {
	private MapView mapView;

	MapController(MapView pMapView) {
		this.mapView = pMapView;
	}

	public final void setZoom(int pZoom) {
		this.mapView.zoom = pZoom;
		// The new level now shows what the zoom animation scaled.
		this.mapView.getCanvas().onScale(1.0f);
		this.mapView.postInvalidate();
	}

	/**
	 * Moves the centre to pPoint in steps; must be called on a looper thread.
	 */
	public final void animateTo(GeoPoint pPoint) {
		new MoveAnimTask(this.mapView.center, pPoint, this).start();
	}

	@Override
	public final void onMove(GeoPoint pPoint) {
		this.mapView.center = pPoint;
		this.mapView.postInvalidate();
	}

	@Override
	public final void onMoveEnd() {
	}
}
