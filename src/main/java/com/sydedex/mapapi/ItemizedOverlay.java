package com.sydedex.mapapi;

import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;

import java.util.ArrayList;

/**
 * Draws the default marker at each item's point; a touch that ends on a marker taps its item.
 */
public abstract class ItemizedOverlay<Item extends OverlayItem> extends Overlay {
	private Drawable defaultMarker;
	private ArrayList<Item> items = new ArrayList<Item>();

	public ItemizedOverlay(Drawable pDefaultMarker) {
		this.defaultMarker = pDefaultMarker;
	}

	/**
	 * Bounds the marker so its bottom centre sits on the point.
	 */
	protected static Drawable boundCenterBottom(Drawable pMarker) {
		int width = pMarker.getIntrinsicWidth();
		int height = pMarker.getIntrinsicHeight();
		pMarker.setBounds(-width / 2, -height, width - width / 2, 0);
		return pMarker;
	}

	protected abstract Item createItem(int i);

	public abstract int size();

	/**
	 * Reads the items again through size and createItem.
	 */
	protected final void populate() {
		this.items.clear();
		for (int i = 0; i < size(); i++) {
			this.items.add(createItem(i));
		}
	}

	@Override
	public void draw(Canvas pCanvas, MapView pMapView, boolean pShadow) {
		for (Item item : this.items) {
			Point point = pMapView.getProjection().toPixels(item.getPoint(), null);
			pCanvas.save();
			pCanvas.translate(point.x, point.y);
			this.defaultMarker.draw(pCanvas);
			pCanvas.restore();
		}
	}

	/**
	 * The last drawn marker, the one on top, wins.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent pEvent, MapView pMapView) {
		if (pEvent.getAction() != MotionEvent.ACTION_UP) {
			return false;
		}
		for (int i = this.items.size() - 1; i >= 0; i--) {
			Point point = pMapView.getProjection().toPixels(this.items.get(i).getPoint(), null);
			if (this.defaultMarker.getBounds().contains((int) pEvent.getX() - point.x, (int) pEvent.getY() - point.y)) {
				return onTap(i);
			}
		}
		return false;
	}

	protected boolean onTap(int pIndex) {
		return false;
	}
}
