package com.sydedex.mapapi;

/**
 * Links the map's tasks to the view that draws the map.
 */
final class Mediator {
	final MapView renderer;

	Mediator(MapView pRenderer) {
		this.renderer = pRenderer;
	}
}
