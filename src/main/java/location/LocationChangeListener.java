/*
 * The one callback that receives each BDLocation delivered by LocationHelper or RsLocationClient.
 */
package location;

import com.baidu.location.BDLocation;

/** 定位结果回调 */
public interface LocationChangeListener {
    void onLocationChange(BDLocation location);
}
