// Stand-in for the Baidu map SDK (com.baidu.mapapi.map), a renderer, not served here; called members only.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class CircleOptions extends OverlayOptions {
    private LatLng center;
    private int radius;
    private int fillColor;

    public CircleOptions center(LatLng center) { this.center = center; return this; }

    /** In metres. */
    public CircleOptions radius(int radius) { this.radius = radius; return this; }

    public CircleOptions fillColor(int color) { this.fillColor = color; return this; }

    @Override
    Overlay build() {
        return new Circle(center, radius, fillColor);
    }
}
