// Stand-in for the Baidu search SDK (com.baidu.mapapi.search), a server, not served here; called members only.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

public class GeoCodeResult extends SearchResult {
    private String address;
    private LatLng location;

    public GeoCodeResult() { error = ERRORNO.RESULT_NOT_FOUND; }

    GeoCodeResult(String address, LatLng location) {
        this.address = address;
        this.location = location;
    }

    public String getAddress() { return address; }

    public LatLng getLocation() { return location; }
}
