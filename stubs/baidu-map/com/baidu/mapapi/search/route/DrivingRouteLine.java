// Stand-in for the Baidu search SDK (com.baidu.mapapi.search), a server, not served here; called members only.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.RouteNode;
import com.baidu.mapapi.search.core.RouteStep;

import java.util.List;

public class DrivingRouteLine extends RouteLine<DrivingRouteLine.DrivingStep> {
    public static class DrivingStep extends RouteStep {
        public DrivingStep(RouteNode entrance, RouteNode exit) { super(entrance, exit); }
    }

    public DrivingRouteLine(RouteNode starting, RouteNode terminal, List<DrivingStep> steps) { super(starting, terminal, steps); }
}
