/*
 * Builds a Baidu LocationClient from a Builder and passes each fix to one optional
 * LocationChangeListener. start and stop go straight to the client. Unlike LocationHelper, the
 * listener is fixed at build time and an option is always applied. The Builder starts with a new
 * LocationClientOption, so build() without locationOption applies that plain option.
 */
package location;

import android.content.Context;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

/**
 * 按选项持续定位，结果交给 LocationChangeListener
 */
public class RsLocationClient {
    private final LocationClient client;

    private RsLocationClient(Builder builder) {
        client = new LocationClient(builder.context);
        client.setLocOption(builder.option);
        // Copied into a final local, so changing the builder after build() has no effect on this
        // client.
        final LocationChangeListener listener = builder.listener;
        client.registerLocationListener(new BDAbstractLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                // With no listener, fixes are received and discarded.
                if (listener != null) listener.onLocationChange(location);
            }
        });
    }

    public void start() {
        client.start();
    }

    public void stop() {
        client.stop();
    }

    public static class Builder {
        private final Context context;
        private LocationChangeListener listener;
        /**
         * Used as is when locationOption is never called.
         */
        private LocationClientOption option = new LocationClientOption();

        public Builder(Context context) {
            this.context = context;
        }

        /** 默认选项：高精度、带地址，scanSpan 毫秒一次 */
        public LocationClientOption getDefaultOption(int scanSpan) {
            LocationClientOption o = new LocationClientOption();
            o.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
            o.setIsNeedAddress(true);
            o.setScanSpan(scanSpan);
            return o;
        }

        public Builder locationChangeListener(LocationChangeListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder locationOption(LocationClientOption option) {
            this.option = option;
            return this;
        }

        public RsLocationClient build() {
            return new RsLocationClient(this);
        }
    }
}
