/*
 * Fixes RouteOverlay to driving routes; the markers, polyline and click handling are all inherited
 * unchanged.
 */
package routeoverlay;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.search.route.DrivingRouteLine;

/** 驾车路线图层 */
public class DrivingRouteOverlay extends RouteOverlay<DrivingRouteLine> {
    public DrivingRouteOverlay(BaiduMap baiduMap) {
        super(baiduMap);
    }
}
