// Stand-in for the Baidu Map SDK's BaiduMap: takes the map type, markers and status and draws nothing.
package com.baidu.mapapi.map;

public class BaiduMap {
	public static final int MAP_TYPE_NORMAL = 1;

	public void setMapType(int type) {
	}

	public void addOverlay(MarkerOptions options) {
	}

	public void setMapStatus(MapStatusUpdate update) {
	}
}
