// Stand-in for the Baidu Map SDK's BitmapDescriptor (a marker icon; the stand-in map draws nothing).
package com.baidu.mapapi.map;

public class BitmapDescriptor {
}
