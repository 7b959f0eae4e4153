// Stand-in for the Baidu map SDK (com.baidu.mapapi.map), a renderer, not served here; called members only.
package com.baidu.mapapi.map;

public class BitmapDescriptor {
    public final int resourceId;

    BitmapDescriptor(int resourceId) { this.resourceId = resourceId; }
}
