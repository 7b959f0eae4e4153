// Stand-in for the Baidu location SDK (com.baidu.location), not served here; called members only.
// The device: it reports the position Android's LocationManager gives (last known fix, then each
// update), named by the device's Geocoder where it knows the place, else by its coordinates.
package com.baidu.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    private static final String[] PROVIDERS = {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER};
    private final Context context;
    private final LocationManager manager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDAbstractLocationListener> listeners = new ArrayList<>();
    private boolean started;
    private LocationClientOption option = new LocationClientOption();
    private final LocationListener updates = new LocationListener() {
        @Override public void onLocationChanged(Location location) { report(location); }
        @Override public void onStatusChanged(String provider, int status, Bundle extras) { }
        @Override public void onProviderEnabled(String provider) { }
        @Override public void onProviderDisabled(String provider) { }
    };

    public LocationClient(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.manager = (LocationManager) this.context.getSystemService(Context.LOCATION_SERVICE);
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        if (!listeners.contains(listener)) listeners.add(listener);
    }

    public void setLocOption(LocationClientOption option) { this.option = option; }

    public boolean isStarted() { return started; }

    public void start() {
        if (started) return;
        started = true;
        for (String p : PROVIDERS) {
            try {
                // A scan span of 0 asks Android for updates as often as it gives them, while the
                // SDK treats a span under 1000 ms as a request for one fix only.
                manager.requestLocationUpdates(p, option.scanSpan, 0, updates, Looper.getMainLooper());
            } catch (RuntimeException ignored) {
                // provider missing or permission refused: no updates from it
            }
        }
        requestLocation();
    }

    public void stop() {
        started = false;
        try {
            manager.removeUpdates(updates);
        } catch (RuntimeException ignored) {
        }
    }

    /** Reports the freshest last-known fix of the device, when it has one. */
    public int requestLocation() {
        Location best = null;
        for (String p : PROVIDERS) {
            try {
                Location l = manager.getLastKnownLocation(p);
                if (l != null && (best == null || l.getTime() > best.getTime())) best = l;
            } catch (RuntimeException ignored) {
            }
        }
        if (best == null) return 1;
        final Location fix = best;
        handler.post(new Runnable() {
            @Override public void run() { report(fix); }
        });
        return 0;
    }

    private void report(Location l) {
        if (!started) return;
        BDLocation b = new BDLocation();
        b.setLatitude(l.getLatitude());
        b.setLongitude(l.getLongitude());
        b.setRadius(l.getAccuracy());
        b.setDirection(l.getBearing());
        b.setLocType(LocationManager.GPS_PROVIDER.equals(l.getProvider()) ? BDLocation.TypeGpsLocation : BDLocation.TypeNetWorkLocation);
        b.setTime(new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.CHINA).format(new java.util.Date(l.getTime())));
        // The coordinates stay as Android reports them, though the fix is labelled with the
        // requested type, while the SDK converts them into that coordinate type.
        b.setCoorType(option.coorType);
        if (l.isFromMockProvider()) {
            b.setMockGpsStrategy(1);
            b.setMockGpsProbability(2);
        }
        // Named as the search stand-in's GeoCoder names a position, until the device's geocoder knows it.
        b.setAddrStr(String.format(java.util.Locale.US, "%.6f,%.6f", l.getLatitude(), l.getLongitude()));
        try {
            List<Address> found = new Geocoder(context).getFromLocation(l.getLatitude(), l.getLongitude(), 1);
            if (found != null && !found.isEmpty()) {
                Address a = found.get(0);
                b.setAddrStr(a.getMaxAddressLineIndex() >= 0 ? a.getAddressLine(0) : null);
                b.setProvince(a.getAdminArea());
                b.setCity(a.getLocality());
                b.setDistrict(a.getSubLocality());
                b.setStreet(a.getThoroughfare());
                if (a.getFeatureName() != null) {
                    b.getPoiList().add(new Poi(a.getFeatureName(), b.getAddrStr()));
                    b.setLocationDescribe("在" + a.getFeatureName() + "附近");
                }
            }
        } catch (Exception ignored) {
            // the device's geocoder knows nothing of this place
        }
        for (BDAbstractLocationListener listener : new ArrayList<>(listeners)) listener.onReceiveLocation(b);
    }
}
