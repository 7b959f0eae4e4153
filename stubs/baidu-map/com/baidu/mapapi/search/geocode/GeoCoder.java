// Stand-in for the Baidu search SDK (com.baidu.mapapi.search), a server, not served here; called members only.
// Answers on the main thread from what it is given: a reverse geocode names the coordinates; a
// geocode reads an address written as "latitude,longitude" and finds nothing else.
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;

import java.util.Collections;
import java.util.Locale;

public class GeoCoder {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetGeoCoderResultListener listener;

    public static GeoCoder newInstance() { return new GeoCoder(); }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) { this.listener = listener; }

    public boolean reverseGeoCode(ReverseGeoCodeOption option) {
        LatLng at = option.location;
        String name = String.format(Locale.US, "%.6f,%.6f", at.latitude, at.longitude);
        PoiInfo poi = new PoiInfo();
        poi.name = name;
        poi.address = name;
        poi.location = at;
        poi.type = PoiInfo.POITYPE.POINT;
        final ReverseGeoCodeResult result = new ReverseGeoCodeResult(name, at,
                new ReverseGeoCodeResult.AddressComponent(), Collections.singletonList(poi));
        handler.post(new Runnable() {
            @Override public void run() { if (listener != null) listener.onGetReverseGeoCodeResult(result); }
        });
        return true;
    }

    public boolean geocode(GeoCodeOption option) {
        GeoCodeResult found = new GeoCodeResult();
        String[] parts = option.address == null ? new String[0] : option.address.split(",");
        if (parts.length == 2) {
            try {
                found = new GeoCodeResult(option.address, new LatLng(Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim())));
            } catch (NumberFormatException ignored) {
            }
        }
        final GeoCodeResult result = found;
        handler.post(new Runnable() {
            @Override public void run() { if (listener != null) listener.onGetGeoCodeResult(result); }
        });
        return true;
    }

    public void destroy() { listener = null; }
}
