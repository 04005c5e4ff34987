/*
 * Stand-in for the Baidu map SDK's TraceOptions (com.baidu.mapapi.map.track): builds a TraceOverlay.
 */
package com.baidu.mapapi.map.track;

import com.baidu.mapapi.model.LatLng;

import java.util.List;

public class TraceOptions {
    private final TraceOverlay overlay = new TraceOverlay();

    public TraceOptions points(List<LatLng> points) {
        overlay.points = points;
        return this;
    }

    public TraceOptions color(int color) {
        overlay.color = color;
        return this;
    }

    public TraceOptions width(int width) {
        overlay.width = width;
        return this;
    }

    public TraceOptions animationTime(int animationTime) {
        overlay.animationTime = animationTime;
        return this;
    }

    public TraceOverlay getOverlay() {
        return overlay;
    }
}
