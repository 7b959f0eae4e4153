// Stand-in for the Baidu search SDK (com.baidu.mapapi.search), a server, not served here; called members only.
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

public class RouteNode {
    private final LatLng location;

    public RouteNode(LatLng location) { this.location = location; }

    public LatLng getLocation() { return location; }
}
