/*
 * Stand-in for the Baidu map SDK's TraceAnimationListener (com.baidu.mapapi.map.track): the trace
 * animation's progress (percent), its end, and the position drawn.
 */
package com.baidu.mapapi.map.track;

import com.baidu.mapapi.model.LatLng;

public interface TraceAnimationListener {
    void onTraceAnimationUpdate(int percent);

    void onTraceUpdatePosition(LatLng position);

    void onTraceAnimationFinish();
}
