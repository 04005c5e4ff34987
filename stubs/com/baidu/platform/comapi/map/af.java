/*
 * Stand-in for the Baidu map renderer's trace data (com.baidu.platform.comapi.map): the style, the
 * points in the map's plane, the line style, and c: whether the trace moves as it is drawn.
 */
package com.baidu.platform.comapi.map;

import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.List;

public class af {
    public final ao style;
    public List<GeoPoint> points;
    public aq line;
    public boolean c;

    public af(ao style) {
        this.style = style;
    }

    public void a(List<GeoPoint> points) {
        this.points = points;
    }

    public void a(aq line) {
        this.line = line;
    }
}
