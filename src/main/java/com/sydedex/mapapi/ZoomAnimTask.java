/*
 * Animates a map zoom by scaling the map canvas about a pivot over 500 ms in 50 ms ticks. On a
 * normal end it sets the controller's zoom to targetZoom and fires onAnimationEnd. A zoom request
 * while an animation runs stops that animation without an end event and restarts from the scale it
 * was heading to.
 */
package com.sydedex.mapapi;

import android.graphics.Matrix;
import android.view.animation.Animation;

final class ZoomAnimTask extends RepeatTask {
	private Animation.AnimationListener listener;
	private MapView mapView;
	private float step;
	private float scale;
	private float altScale;
	private float currentScale = 1.0f;
	private boolean zoomIn;
	private float pivotX;
	private float pivotY;
	private boolean cancelled = false; 
	public int targetZoom = -1; 

	public ZoomAnimTask(MapView pMapView, Animation.AnimationListener pListener) {
		
		super(500, 50);

		this.mapView = pMapView;
		this.listener = pListener;
	}

	@Override
	protected final void onTick() {
		//calculate exact scale
		if (this.zoomIn) {
			this.currentScale += this.step;
		} else {
			this.currentScale -= this.step;
		}

		//create transform matrix
		Matrix matrix = new Matrix();
		matrix.setScale(this.currentScale, this.currentScale, this.pivotX, this.pivotY);
		
		//transform canvas
		this.mapView.getCanvas().onScale(this.currentScale);
       this.mapView.getCanvas().onScale(matrix);
		//update map
       this.mapView.postInvalidate();
	}

	@Override
	protected final void onStop() {
		if (this.cancelled == false) {
			this.mapView.getMediator().renderer.zooming = false;
			
			this.mapView.getController().setZoom(this.targetZoom); 

			//raise event
			this.listener.onAnimationEnd(null);
		}
	}

	private void prepare(float pCurrentScale, boolean pZoomIn, float pPivotX, float pPivotY) {
		this.zoomIn = pZoomIn;
		this.pivotX = pPivotX;
		this.pivotY = pPivotY;
		this.scale = pCurrentScale;
		this.currentScale = this.scale;
		if (this.zoomIn) {
			// Zoom-in doubles the base scale over duration/interval = 10 ticks: starting from 1.0,
			// a step of 0.1 ends at 2.0.
			this.step = (this.scale * this.interval) / this.duration;
			this.altScale = this.scale * 2;
		} else {
			// Zoom-out halves the base scale: starting from 1.0, a step of 0.05 over 10 ticks ends
			// at 0.5.
			this.step = (this.scale * 0.5f * this.interval) / this.duration;
			this.altScale = this.scale * 0.5f;
		}
	}
	public final void zoom(boolean pZoomIn, float pPivotX, float pPivotY) 
	{ 
		this.mapView.getZoomMgr().onZoomStart();
		
		if (!isRunning()) 
		{
			//get base scale
			prepare(this.mapView.getCanvas().getScale(), pZoomIn, pPivotX, pPivotY);
			
			this.mapView.getMediator().renderer.beginUpdate();

			this.mapView.getMediator().renderer.zooming = true;

			//raise event
			this.listener.onAnimationStart(null);

			//go
			super.start();
		} 
		else 
		{
			// stop() runs the ticker at once, which calls onStop. With cancelled set, that onStop
			// skips setZoom and onAnimationEnd, so the interrupted animation reports no end.
			this.cancelled = true;

			stop();

			//restart from the scale the running animation was heading to
			prepare(this.altScale, pZoomIn, pPivotX, pPivotY);

			this.mapView.getMediator().renderer.beginUpdate();

			this.mapView.getMediator().renderer.zooming = true;
			//notify
			this.listener.onAnimationStart(null);

			//go
			super.start();
			// This is cleared only after the restarted task has begun, so that the restarted
			// animation's own end does fire its event.
			this.cancelled = false; 
		}
	}

}
