package com.sydedex.mapapi;

/**
 * A point on the earth in microdegrees, degrees times 1E6: 48.5 degrees is 48500000.
 */
public class GeoPoint {
	private int latitudeE6;
	private int longitudeE6;

	public GeoPoint(int pLatitudeE6, int pLongitudeE6) {
		this.latitudeE6 = pLatitudeE6;
		this.longitudeE6 = pLongitudeE6;
	}

	/**
	 * pAutoNavi marks values in AutoNavi units, as MoveAnimTask passes back what
	 * getLatitudeAutoNavi and getLongitudeAutoNavi gave. Here those units are microdegrees too.
	 */
	GeoPoint(int pLatitude, int pLongitude, boolean pAutoNavi) {
		this(pLatitude, pLongitude);
	}

	public int getLatitudeE6() {
		return this.latitudeE6;
	}

	public int getLongitudeE6() {
		return this.longitudeE6;
	}

	final int getLatitudeAutoNavi() {
		return this.latitudeE6;
	}

	final int getLongitudeAutoNavi() {
		return this.longitudeE6;
	}
}
