package com.sydedex.mapapi;

/**
 * State the map library shares: whether a map page is running, so RepeatTask's ticks go on.
 */
final class GlobalStore {
	static boolean running = false;

	static boolean isRunning() {
		return running;
	}
}
