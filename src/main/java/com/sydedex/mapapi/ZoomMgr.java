package com.sydedex.mapapi;

import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.LinearLayout;

/**
 * The map's built-in zoom buttons. Each click runs ZoomAnimTask, which scales the drawn map and
 * then sets the zoom level one up or down.
 */
final class ZoomMgr extends LinearLayout implements View.OnClickListener, Animation.AnimationListener {
	private MapView mapView;
	private Button zoomIn;
	private ZoomAnimTask task;

	ZoomMgr(MapView pMapView) {
		super(pMapView.getContext());
		this.mapView = pMapView;
		this.task = new ZoomAnimTask(pMapView, this);
		this.zoomIn = addButton("+");
		addButton("-");
	}

	private Button addButton(String pText) {
		Button button = new Button(getContext());
		button.setText(pText);
		button.setOnClickListener(this);
		addView(button);
		return button;
	}

	@Override
	public final void onClick(View pView) {
		boolean zoomIn = pView == this.zoomIn;
		// A click during the animation goes on from the level that animation is heading to.
		int from = this.task.isRunning() ? this.task.targetZoom : this.mapView.zoom;
		this.task.targetZoom = zoomIn ? from + 1 : from - 1;
		this.task.zoom(zoomIn, this.mapView.getWidth() / 2f, this.mapView.getHeight() / 2f);
	}

	/**
	 * Stand-in: a map SDK stops loading tiles when a zoom starts. Map tiles can't be had here.
	 */
	final void onZoomStart() {
	}

	@Override
	public final void onAnimationStart(Animation pAnimation) {
	}

	@Override
	public final void onAnimationEnd(Animation pAnimation) {
	}

	@Override
	public final void onAnimationRepeat(Animation pAnimation) {
	}
}
