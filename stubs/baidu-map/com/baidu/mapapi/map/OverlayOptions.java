// Stand-in for the Baidu map SDK (com.baidu.mapapi.map), a renderer, not served here; called members only.
package com.baidu.mapapi.map;

public abstract class OverlayOptions {
    abstract Overlay build();
}
