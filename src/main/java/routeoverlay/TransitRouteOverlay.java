/*
 * Fixes RouteOverlay to transit routes; the markers, polyline and click handling are all inherited
 * unchanged.
 */
package routeoverlay;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.search.route.TransitRouteLine;

/** 公交路线图层 */
public class TransitRouteOverlay extends RouteOverlay<TransitRouteLine> {
    public TransitRouteOverlay(BaiduMap baiduMap) {
        super(baiduMap);
    }
}
