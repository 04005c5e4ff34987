/*
 * Stand-in for the Baidu map SDK's TraceOverlay (com.baidu.mapapi.map.track): a trace to draw, a
 * line of points with its colour, width and animation time (0: not animated).
 */
package com.baidu.mapapi.map.track;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapsdkplatform.comapi.map.trace.TraceListener;

import java.util.List;

public class TraceOverlay {
    public TraceListener mListener;
    List<LatLng> points;
    int color;
    int width;
    int animationTime;

    public List<LatLng> getPoints() {
        return points;
    }

    public int getColor() {
        return color;
    }

    public int getWidth() {
        return width;
    }

    public int getAnimationTime() {
        return animationTime;
    }
}
