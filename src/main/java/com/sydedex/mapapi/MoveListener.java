package com.sydedex.mapapi;

/**
 * Receives the points of a MoveAnimTask.
 */
interface MoveListener {
	void onMove(GeoPoint pPoint);

	void onMoveEnd();
}
