// Stand-in for the Baidu search SDK (com.baidu.mapapi.search), a server, not served here; called members only.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.RouteNode;
import com.baidu.mapapi.search.core.RouteStep;

import java.util.List;

public class TransitRouteLine extends RouteLine<TransitRouteLine.TransitStep> {
    public static class TransitStep extends RouteStep {
        public TransitStep(RouteNode entrance, RouteNode exit) { super(entrance, exit); }
    }

    public TransitRouteLine(RouteNode starting, RouteNode terminal, List<TransitStep> steps) { super(starting, terminal, steps); }
}
