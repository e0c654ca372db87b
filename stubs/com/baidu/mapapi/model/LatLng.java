// Stand-in for the Baidu Map SDK's LatLng. The stand-in map draws nothing, so the point is not kept.
package com.baidu.mapapi.model;

public class LatLng {
	public LatLng(double latitude, double longitude) {
	}
}
