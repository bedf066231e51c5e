/*
 * Moves a map position from start to end over a 500 ms RepeatTask with 10 ms ticks, reporting each
 * point to the listener. When the task stops, onMoveEnd is called. Steps begin at a seventh of the
 * distance and grow on each tick.
 */
package com.sydedex.mapapi;

final class MoveAnimTask extends RepeatTask {
	private GeoPoint start;
	private GeoPoint end;
	private MoveListener listener;
	private int curLon, curLat, lonStep, latStep, lonDelta, latDelta, stepCount, totalSteps;

	public MoveAnimTask(GeoPoint pStart, GeoPoint pEnd, MoveListener pListener) {
		super(500, 10);

		this.start = pStart;
		this.end = pEnd;
		this.curLon = this.start.getLongitudeAutoNavi();
		this.curLat = this.start.getLatitudeAutoNavi();
		this.listener = pListener;
		this.lonDelta = Math.abs(end.getLongitudeAutoNavi() - this.start.getLongitudeAutoNavi());
		this.latDelta = Math.abs(end.getLatitudeAutoNavi() - this.start.getLatitudeAutoNavi());
		totalSteps = 7;
		// Integer division: a distance of 700 gives a first step of 100, while a distance under 7
		// gives 0, which the growth below then raises.
		lonStep = lonDelta / totalSteps;
		latStep = latDelta / totalSteps;
	}

	@Override
	protected final void onStop() {
		listener.onMoveEnd();
	}

	@Override
	protected final void onTick() {
		int curEndLon = this.end.getLongitudeAutoNavi();
		int curEndLat = this.end.getLatitudeAutoNavi();
		if (!isRunning()) {
			curLon = curEndLon;
			curLat = curEndLat;
			listener.onMove(new GeoPoint(curLat, curLon, true));
		} else {
			this.stepCount ++;
			// On tick n the step grows by n*(n+1), so 100 becomes 102, 108, 120. stepCount is
			// shared by both axes and is reset by stepToward when either axis reaches its end.
			this.lonStep += this.stepCount * (this.stepCount + 1);
			this.latStep += this.stepCount * (this.stepCount + 1);
			this.curLon = stepToward(this.curLon, curEndLon, this.lonStep);
			this.curLat = stepToward(this.curLat, curEndLat, this.latStep);
			listener.onMove(new GeoPoint(curLat, curLon, true));
		}
	}

	private int stepToward(int pCur, int pEnd, int pStep) {
		int result;
		if (pEnd > pCur) 
		{
			result = pCur+ pStep;
			if (result >= pEnd) 
			{
				this.stepCount = 0;
				result = pEnd;
			}
			
		} 
		else 
		{
			result = pCur - pStep;
			if (result <= pEnd) 
			{
				this.stepCount = 0;
				result = pEnd;
			}
		}
		return result;
	}
}
