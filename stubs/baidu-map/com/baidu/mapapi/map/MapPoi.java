// Stand-in for the Baidu map SDK (com.baidu.mapapi.map), a renderer, not served here; called members only.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class MapPoi {
    /**
     * Always null in this stub.
     */
    public String getName() { return null; }

    public LatLng getPosition() { return null; }
}
