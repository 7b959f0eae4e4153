// Stand-in for the Baidu search SDK (com.baidu.mapapi.search), a server, not served here; called members only.
// One leg of a route: it runs straight from its entrance to its exit.
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

import java.util.Arrays;
import java.util.List;

public class RouteStep {
    private final RouteNode entrance, exit;

    public RouteStep(RouteNode entrance, RouteNode exit) {
        this.entrance = entrance;
        this.exit = exit;
    }

    public RouteNode getEntrance() { return entrance; }

    public RouteNode getExit() { return exit; }

    public List<LatLng> getWayPoints() { return Arrays.asList(entrance.getLocation(), exit.getLocation()); }

    /** Great-circle length in metres. */
    public int getDistance() {
        LatLng a = entrance.getLocation(), b = exit.getLocation();
        double p1 = Math.toRadians(a.latitude), p2 = Math.toRadians(b.latitude);
        double dp = p2 - p1, dl = Math.toRadians(b.longitude - a.longitude);
        double h = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return (int) Math.round(2 * 6371000 * Math.asin(Math.sqrt(h)));
    }

    public String getInstructions() { return "从起点到终点，约" + getDistance() + "米"; }
}
