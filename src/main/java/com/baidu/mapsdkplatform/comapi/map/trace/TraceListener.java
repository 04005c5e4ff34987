package com.baidu.mapsdkplatform.comapi.map.trace;

import com.baidu.mapapi.map.track.TraceOverlay;

/**
 * What a trace asks of its controller: to be removed from the map, redrawn, or cleared.
 */
public interface TraceListener {
    /**
     * Each call carries the trace that asked; an implementation may ignore it.
     */
    void remove(TraceOverlay trace);

    void reset(TraceOverlay trace);

    void clear(TraceOverlay trace);
}
