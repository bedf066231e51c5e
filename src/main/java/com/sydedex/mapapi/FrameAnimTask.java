package com.sydedex.mapapi;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

final class FrameAnimTask extends RepeatTask {
	private Bitmap[] frames;
	private Rect bounds;
	private int frameIndex;
	private Mediator mediator;

	public FrameAnimTask(Mediator m, Bitmap[] pFrames) {
		//Unlimited duration, 1 sec interval
		super(-1, 1000);
		this.frames = pFrames;
		// pFrames must be non-empty. All frames are assumed to be the size of the first.
		this.bounds = new Rect(0, 0, this.frames[0].getWidth(), this.frames[0].getHeight());
		this.frameIndex = 0;
		this.mediator = m;
	}

	public final int getFrameWidth() {
		return this.frames[0].getWidth();
	}

	public final int getFrameHeight() {
		return this.frames[0].getHeight();
	}
	
	public final void draw(Canvas canvas, int x, int y) {
		int halfWidth = this.bounds.width() / 2;
		int halfHeight = this.bounds.height() / 2;
		// This centres bounds on (x, y). halfWidth truncates, so an odd width of 5 becomes 4 and
		// stays 4.
		this.bounds.set(x - halfWidth, y - halfHeight, x + halfWidth, y + halfHeight);

		// Only ticks move the frame index forward.
		canvas.drawBitmap(this.frames[this.frameIndex], this.bounds.left, this.bounds.top, null);
	}

	/**
	 * Invalidates the area last set by draw; bounds are unset until draw has run once.
	 */
	@Override
	protected final void onTick() {
		//++ index
		this.frameIndex++;

		//If we rendered all images in the frame sequence
		//then reset index
		if (this.frameIndex >= this.frames.length) {
			this.frameIndex = 0;
		}

		//Invalidate image part specified by the bounds
		this.mediator.renderer.invalidate(this.bounds.left, this.bounds.top, this.bounds.right, this.bounds.bottom);
	}

	@Override
	protected final void onStop() {
	}
}
