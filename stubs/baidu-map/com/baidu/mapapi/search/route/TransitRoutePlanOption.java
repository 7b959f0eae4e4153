// Stand-in for the Baidu search SDK (com.baidu.mapapi.search), a server, not served here; called members only.
package com.baidu.mapapi.search.route;

public class TransitRoutePlanOption {
    PlanNode from, to;
    String city;

    public TransitRoutePlanOption city(String city) { this.city = city; return this; }

    public TransitRoutePlanOption from(PlanNode from) { this.from = from; return this; }

    public TransitRoutePlanOption to(PlanNode to) { this.to = to; return this; }
}
