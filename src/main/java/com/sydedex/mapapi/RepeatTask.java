/*
 * Base class for Handler-driven animations. TaskRunnable calls onTick about every interval ms
 * until duration passes (or forever when it is -1) or stop is called, and then calls onStop.
 */
package com.sydedex.mapapi;

import android.os.Handler;

abstract class RepeatTask {
	protected int duration;
	protected int interval;
	Handler handler = null;
	int elapsed = 0;
	boolean running = false;
	private Runnable ticker = new TaskRunnable(this);

	public RepeatTask(int pDuration, int pInterval) {
		this.duration = pDuration;
		this.interval = pInterval;
	}

	public final void start() {
		if (!this.running) {
			// The Handler binds to the calling thread's looper, so start must run on a looper
			// thread.
			this.handler = new Handler();
			this.running = true;
			this.elapsed = 0;
		}

		post();
	}
	
	public final void stop() {
		this.running = false;
	
		//run once more so the task finishes and calls onStop
		this.ticker.run();
	}
 
	public final boolean isRunning() {
		return this.running;
	}
	
	protected final void post() {
		this.handler.post(this.ticker);
	}

	protected abstract void onTick();

	protected abstract void onStop();
}
