package com.sydedex.mapapi;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for a map SDK's map view. Map tiles can't be had here, so it draws a plain background
 * instead, and its overlays on that. Touches go to the overlays; the built-in zoom buttons sit at
 * the bottom right.
 */
public class MapView extends FrameLayout {
	private static final int BACKGROUND = 0xFFE8E4D8;
	GeoPoint center = new GeoPoint(0, 0);
	int zoom;
	/**
	 * Set by ZoomAnimTask while it scales the drawn map.
	 */
	boolean zooming = false;
	private List<Overlay> overlays = new ArrayList<Overlay>();
	private MapController controller = new MapController(this);
	private Projection projection = new Projection(this);
	private MapCanvas canvas = new MapCanvas();
	private Mediator mediator = new Mediator(this);
	private ZoomMgr zoomMgr;

	public MapView(Context pContext, AttributeSet pAttrs) {
		super(pContext, pAttrs);
		setWillNotDraw(false);
		this.zoomMgr = new ZoomMgr(this);
		this.zoomMgr.setVisibility(GONE);
		addView(this.zoomMgr, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
				Gravity.BOTTOM | Gravity.RIGHT));
	}

	public List<Overlay> getOverlays() {
		return this.overlays;
	}

	public MapController getController() {
		return this.controller;
	}

	public Projection getProjection() {
		return this.projection;
	}

	public void setBuiltInZoomControls(boolean pOn) {
		this.zoomMgr.setVisibility(pOn ? VISIBLE : GONE);
	}

	/**
	 * Stand-in: street imagery is tiles too, which can't be had here.
	 */
	public void setStreetView(boolean pOn) {
	}

	final MapCanvas getCanvas() {
		return this.canvas;
	}

	final Mediator getMediator() {
		return this.mediator;
	}

	final ZoomMgr getZoomMgr() {
		return this.zoomMgr;
	}

	/**
	 * Stand-in: a map SDK keeps its drawn tiles here to scale them while zooming. There are none.
	 */
	final void beginUpdate() {
	}

	/**
	 * A map takes all the room it is given, even where its parent only wraps its content.
	 */
	@Override
	protected void onMeasure(int pWidthSpec, int pHeightSpec) {
		super.onMeasure(MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(pWidthSpec), MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(pHeightSpec), MeasureSpec.EXACTLY));
	}

	@Override
	protected void onDraw(Canvas pCanvas) {
		pCanvas.drawColor(BACKGROUND);
		if (this.zooming) {
			pCanvas.concat(this.canvas.matrix);
		}
		for (Overlay overlay : this.overlays) {
			overlay.draw(pCanvas, this, false);
		}
	}

	/**
	 * Hands the touch to the overlays, the top one first, until one uses it.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent pEvent) {
		for (int i = this.overlays.size() - 1; i >= 0; i--) {
			if (this.overlays.get(i).onTouchEvent(pEvent, this)) {
				break;
			}
		}
		return true;
	}
}
