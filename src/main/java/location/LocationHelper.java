/*
 * Wraps one Baidu LocationClient and one GeoCoder, both built from a LocationHelperBuilder. The
 * constructor registers a single SDK location listener that passes every fix to each
 * LocationChangeListener in a list. It also registers a single geocoder listener that forwards
 * each result to whichever GeoSearchListener is current when the result arrives. startLocation
 * starts the client, or asks an already running client for a new fix. destroy, which release also
 * calls, stops the client, empties the listener list and destroys the GeoCoder.
 */
package location;

import android.content.Context;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 定位与地址解析：定位结果交给各 LocationChangeListener，地址解析结果交给 GeoSearchListener
 */
public class LocationHelper {
    private final LocationClient client;
    /**
     * Created when the field is initialised, before the constructor body runs, so the constructor
     * can attach its result listener to it.
     */
    private final GeoCoder geoCoder = GeoCoder.newInstance();
    /**
     * A plain ArrayList with no duplicate check, so a listener added twice is called twice for
     * each fix.
     */
    private final List<LocationChangeListener> listeners = new ArrayList<>();
    /**
     * Not final so that setGeoSearchListener can replace it. The geocoder callbacks read it at the
     * moment a result arrives, not at construction.
     */
    private GeoSearchListener geoSearchListener;

    private LocationHelper(LocationHelperBuilder builder) {
        client = new LocationClient(builder.context);
        // When no option was given, the client keeps its own default option.
        if (builder.option != null) client.setLocOption(builder.option);
        client.registerLocationListener(new BDAbstractLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                // Loops over a copy, so a listener that adds another listener during the callback
                // causes no ConcurrentModificationException. The new listener is first called on
                // the next fix.
                for (LocationChangeListener l : new ArrayList<>(listeners)) {
                    l.onLocationChange(location);
                }
            }
        });
        // A null builder listener is skipped, so the list does not start with a null entry.
        if (builder.locationListener != null) {
            listeners.add(builder.locationListener);
        }
        geoSearchListener = builder.geoSearchListener;
        geoCoder.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
            @Override
            public void onGetGeoCodeResult(GeoCodeResult result) {
                // If no GeoSearchListener is set when a result arrives, the result is dropped.
                if (geoSearchListener != null) geoSearchListener.onGetGeoCodeResult(result);
            }

            @Override
            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
                if (geoSearchListener != null) geoSearchListener.onGetReverseGeoCodeResult(result);
            }
        });
    }

    public void addLocationChangeListener(LocationChangeListener listener) {
        listeners.add(listener);
    }

    public void setGeoSearchListener(GeoSearchListener listener) {
        geoSearchListener = listener;
    }

    /** 开始定位；已在定位时再取一次当前位置 */
    public void startLocation() {
        // A client that is already started is only asked for a fresh fix. Calling start again is
        // avoided.
        if (client.isStarted()) {
            client.requestLocation();
        } else {
            client.start();
        }
    }

    /**
     * Same as startLocation.
     */
    public void requestLocation() {
        startLocation();
    }

    public void stopLocation() {
        client.stop();
    }

    public void reverseGeoCode(ReverseGeoCodeOption option) {
        geoCoder.reverseGeoCode(option);
    }

    /** 按地址查坐标 */
    public void searchAddress(String address) {
        // The answer does not come back from this call. It arrives later through
        // onGetGeoCodeResult on the current GeoSearchListener.
        geoCoder.geocode(new GeoCodeOption().city("").address(address));
    }

    /**
     * Stops the client first and then clears the listeners, so a fix already in progress is not
     * passed on to listeners that were removed.
     */
    public void destroy() {
        client.stop();
        listeners.clear();
        geoCoder.destroy();
    }

    public void release() {
        destroy();
    }

    /**
     * Only the context is required. Each unset listener or option stays null, and the helper
     * treats null as absent.
     */
    public static class LocationHelperBuilder {
        private final Context context;
        private LocationChangeListener locationListener;
        private GeoSearchListener geoSearchListener;
        private LocationClientOption option;

        public LocationHelperBuilder(Context context) {
            this.context = context;
        }

        public LocationHelperBuilder setLocationListener(LocationChangeListener listener) {
            this.locationListener = listener;
            return this;
        }

        public LocationHelperBuilder setGeoSearchListener(GeoSearchListener listener) {
            this.geoSearchListener = listener;
            return this;
        }

        public LocationHelperBuilder setOption(LocationClientOption option) {
            this.option = option;
            return this;
        }

        /**
         * Each call builds a separate helper with its own LocationClient and GeoCoder.
         */
        public LocationHelper build() {
            return new LocationHelper(this);
        }
    }
}
