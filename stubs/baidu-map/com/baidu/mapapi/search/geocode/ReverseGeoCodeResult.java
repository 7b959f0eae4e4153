// Stand-in for the Baidu search SDK (com.baidu.mapapi.search), a server, not served here; called members only.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

public class ReverseGeoCodeResult extends SearchResult {
    public static class AddressComponent {
        public String province, city, district, street;
    }

    private final String address;
    private final LatLng location;
    private final AddressComponent detail;
    private final List<PoiInfo> poiList;

    ReverseGeoCodeResult(String address, LatLng location, AddressComponent detail, List<PoiInfo> poiList) {
        this.address = address;
        this.location = location;
        this.detail = detail;
        this.poiList = poiList;
    }

    public String getAddress() { return address; }

    public LatLng getLocation() { return location; }

    public AddressComponent getAddressDetail() { return detail; }

    public List<PoiInfo> getPoiList() { return poiList; }

    /**
     * Returns the plain address here, while Baidu returns a separate description of the place
     * relative to nearby landmarks.
     */
    public String getSematicDescription() { return address; }
}
