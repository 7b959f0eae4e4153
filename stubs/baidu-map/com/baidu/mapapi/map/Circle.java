// Stand-in for the Baidu map SDK (com.baidu.mapapi.map), a renderer, not served here; called members only.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class Circle extends Overlay {
    private final LatLng center;
    private final int radius;
    private final int fillColor;

    Circle(LatLng center, int radius, int fillColor) {
        this.center = center;
        this.radius = radius;
        this.fillColor = fillColor;
    }

    public LatLng getCenter() { return center; }

    public int getRadius() { return radius; }

    public int getFillColor() { return fillColor; }
}
