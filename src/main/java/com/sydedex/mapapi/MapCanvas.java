package com.sydedex.mapapi;

import android.graphics.Matrix;

/**
 * The scale a zoom animation puts on the drawn map until the new zoom level is set.
 */
final class MapCanvas {
	private float scale = 1.0f;
	final Matrix matrix = new Matrix();

	final void onScale(float pScale) {
		this.scale = pScale;
	}

	final void onScale(Matrix pMatrix) {
		this.matrix.set(pMatrix);
	}

	final float getScale() {
		return this.scale;
	}
}
