package com.baidu.mapsdkplatform.comapi.map.trace;

import com.baidu.mapapi.map.track.TraceOverlay;

/**
 * Draws an added trace into the controller's overlay and has the map redraw it.
 */
public class TraceAddTask implements Runnable {
    private final TraceController controller;
    private final TraceOverlay trace;

    public TraceAddTask(TraceController controller, TraceOverlay trace) {
        this.controller = controller;
        this.trace = trace;
    }

    @Override
    public void run() {
        // Runs some time after it is posted; if the overlay or map is gone by then, the trace is
        // dropped, not retried.
        if (controller.overlay != null && controller.baseMap != null) {
            controller.drawTrace(trace);
            controller.baseMap.updateOverlay();
        }
    }
}
