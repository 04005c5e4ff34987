/*
 * Passes each request a trace makes to the single TraceController given at construction; only
 * reset forwards the trace itself.
 */
package com.baidu.mapsdkplatform.comapi.map.trace;

import com.baidu.mapapi.map.track.TraceOverlay;

public class TraceListenerImpl implements TraceListener {
    private final TraceController controller;

    public TraceListenerImpl(TraceController controller) {
        this.controller = controller;
    }

    @Override
    public void remove(TraceOverlay trace) {
        // The trace argument is ignored: removing any one trace destroys the whole controller.
        controller.destroy();
    }

    @Override
    public void reset(TraceOverlay trace) {
        controller.resetTrace(trace);
    }

    @Override
    public void clear(TraceOverlay trace) {
        // Clears the controller's overlay as a whole, whatever trace asked for it.
        controller.clearOverlay();
    }
}
