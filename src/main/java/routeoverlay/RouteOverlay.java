/*
 * Draws a route on a Baidu map once setRouteLine has been called. Subclasses fix the route type
 * and may override the start and end icons and the node click hook, which default to null and
 * false. Step markers carry their index, so onMarkerClick can map a tap back to a step.
 */
package routeoverlay;

import android.os.Bundle;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.RouteStep;

import java.util.ArrayList;
import java.util.List;

/**
 * 路线图层：起终点标记、各节点标记与路线折线；点击节点标记回调 onNodeClick(节点序号)
 */
public abstract class RouteOverlay<L extends RouteLine<? extends RouteStep>> implements BaiduMap.OnMarkerClickListener {
    public final BaiduMap baiduMap;
    public L routeLine;

    public RouteOverlay(BaiduMap baiduMap) {
        this.baiduMap = baiduMap;
    }

    public void setRouteLine(L routeLine) {
        this.routeLine = routeLine;
    }

    public BitmapDescriptor getStartMarker() {
        return null;
    }

    public BitmapDescriptor getEndMarker() {
        return null;
    }

    public boolean onNodeClick(int index) {
        return false;
    }

    public final void addToMap() {
        // Without a route nothing is drawn, so calling this before setRouteLine does nothing. Each
        // later call adds a new set of overlays, and nothing here removes earlier ones.
        if (routeLine == null) {
            return;
        }
        List<LatLng> points = new ArrayList<>();
        List<? extends RouteStep> steps = routeLine.getAllStep();
        for (int i = 0; i < steps.size(); i++) {
            RouteStep step = steps.get(i);
            Bundle b = new Bundle();
            // The step index in the marker's extra Bundle is how onMarkerClick tells step markers
            // apart from the start and end markers, which carry no extras.
            b.putInt("index", i);
            baiduMap.addOverlay(new MarkerOptions().position(step.getEntrance().getLocation()).extraInfo(b));
            points.addAll(step.getWayPoints());
        }
        // All steps' way points are joined in step order into one 10-wide line, so the line
        // follows the steps as listed.
        baiduMap.addOverlay(new PolylineOptions().points(points).width(10));
        baiduMap.addOverlay(new MarkerOptions().position(routeLine.getStarting().getLocation()).icon(getStartMarker()));
        baiduMap.addOverlay(new MarkerOptions().position(routeLine.getTerminal().getLocation()).icon(getEndMarker()));
    }

    /** 地图移到路线中点 */
    public final void zoomToRoute() {
        if (routeLine == null) {
            return;
        }
        LatLng s = routeLine.getStarting().getLocation(), e = routeLine.getTerminal().getLocation();
        // Plain averaging of the two ends: a start at latitude 30 and an end at 32 centre the map
        // at 31. Only the centre moves; the zoom is left as it is.
        baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(new LatLng((s.latitude + e.latitude) / 2, (s.longitude + e.longitude) / 2)));
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        Bundle b = marker.getExtraInfo();
        // A marker without the index key, such as the start or end marker, returns false without
        // calling onNodeClick.
        return b != null && b.containsKey("index") && onNodeClick(b.getInt("index"));
    }
}
