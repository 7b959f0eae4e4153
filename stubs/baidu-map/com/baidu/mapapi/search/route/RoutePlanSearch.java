// Stand-in for the Baidu search SDK (com.baidu.mapapi.search), a server, not served here; called members only.
// Answers on the main thread with one route that runs in a single step from the start to the end.
package com.baidu.mapapi.search.route;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.RouteNode;

import java.util.Collections;

public class RoutePlanSearch {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetRoutePlanResultListener listener;

    public static RoutePlanSearch newInstance() { return new RoutePlanSearch(); }

    public void setOnGetRoutePlanResultListener(OnGetRoutePlanResultListener listener) { this.listener = listener; }

    /**
     * Always returns true here, while Baidu returns false when the search request could not be
     * sent.
     */
    public boolean drivingSearch(DrivingRoutePlanOption o) {
        RouteNode s = new RouteNode(o.from.location), e = new RouteNode(o.to.location);
        final DrivingRouteResult r = new DrivingRouteResult(Collections.singletonList(
                new DrivingRouteLine(s, e, Collections.singletonList(new DrivingRouteLine.DrivingStep(s, e)))));
        handler.post(new Runnable() {
            @Override public void run() { if (listener != null) listener.onGetDrivingRouteResult(r); }
        });
        return true;
    }

    public boolean walkingSearch(WalkingRoutePlanOption o) {
        RouteNode s = new RouteNode(o.from.location), e = new RouteNode(o.to.location);
        final WalkingRouteResult r = new WalkingRouteResult(Collections.singletonList(
                new WalkingRouteLine(s, e, Collections.singletonList(new WalkingRouteLine.WalkingStep(s, e)))));
        handler.post(new Runnable() {
            @Override public void run() { if (listener != null) listener.onGetWalkingRouteResult(r); }
        });
        return true;
    }

    /**
     * The option's city is never read here, while Baidu's transit search uses it to plan within
     * that city's transit network.
     */
    public boolean transitSearch(TransitRoutePlanOption o) {
        RouteNode s = new RouteNode(o.from.location), e = new RouteNode(o.to.location);
        final TransitRouteResult r = new TransitRouteResult(Collections.singletonList(
                new TransitRouteLine(s, e, Collections.singletonList(new TransitRouteLine.TransitStep(s, e)))));
        handler.post(new Runnable() {
            @Override public void run() { if (listener != null) listener.onGetTransitRouteResult(r); }
        });
        return true;
    }

    public void destroy() { listener = null; }
}
