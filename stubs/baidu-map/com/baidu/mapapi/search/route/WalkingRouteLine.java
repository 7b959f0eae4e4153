// Stand-in for the Baidu search SDK (com.baidu.mapapi.search), a server, not served here; called members only.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.RouteNode;
import com.baidu.mapapi.search.core.RouteStep;

import java.util.List;

public class WalkingRouteLine extends RouteLine<WalkingRouteLine.WalkingStep> {
    public static class WalkingStep extends RouteStep {
        public WalkingStep(RouteNode entrance, RouteNode exit) { super(entrance, exit); }
    }

    public WalkingRouteLine(RouteNode starting, RouteNode terminal, List<WalkingStep> steps) { super(starting, terminal, steps); }
}
