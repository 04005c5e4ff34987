package com.baidu.mapsdkplatform.comapi.map.trace;

import com.baidu.platform.comapi.map.af;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The map overlay that holds the drawn traces, for the renderer to draw.
 */
public class TraceOverlayLayer {
    /**
     * Copy-on-write, so the renderer can iterate while traces are added or cleared without a
     * ConcurrentModificationException.
     */
    private final List<af> traces = new CopyOnWriteArrayList<>();
    private boolean show;
    private boolean animate;
    private int animationTime;

    public void SetOverlayShow(boolean show) {
        this.show = show;
    }

    public void clear() {
        traces.clear();
    }

    /**
     * Whether the traces are drawn animated, and in how many milliseconds.
     */
    public void a(boolean animate, int animationTime) {
        this.animate = animate;
        this.animationTime = animationTime;
    }

    public void a(af trace) {
        traces.add(trace);
    }

    /**
     * Returns the live list, not a snapshot, so callers see later adds and clears.
     */
    public List<af> getTraces() {
        return traces;
    }
}
