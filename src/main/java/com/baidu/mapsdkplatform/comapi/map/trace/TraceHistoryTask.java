package com.baidu.mapsdkplatform.comapi.map.trace;

import com.baidu.mapapi.map.track.TraceOverlay;

/**
 * Draws a trace again after the overlay was cleared, and has the map redraw it.
 */
public class TraceHistoryTask implements Runnable {
    private final TraceController controller;
    private final TraceOverlay trace;

    public TraceHistoryTask(TraceController controller, TraceOverlay trace) {
        this.controller = controller;
        this.trace = trace;
    }

    @Override
    public void run() {
        // Unlike TraceAddTask, this draws without checking the overlay; only the redraw request is
        // skipped when the map is missing.
        controller.drawTrace(trace);
        if (controller.baseMap != null) {
            controller.baseMap.updateOverlay();
        }
    }
}
