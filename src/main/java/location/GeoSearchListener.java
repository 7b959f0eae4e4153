/*
 * Two callbacks through which LocationHelper passes on the GeoCoder's forward and reverse
 * geocoding results unchanged.
 */
package location;

import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;

/** 地址解析（地址→坐标）与逆地址解析（坐标→地址）结果回调 */
public interface GeoSearchListener {
    void onGetGeoCodeResult(GeoCodeResult result);

    void onGetReverseGeoCodeResult(ReverseGeoCodeResult result);
}
