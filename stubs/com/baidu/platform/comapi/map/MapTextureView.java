/*
 * Plain stand-in for the Baidu map renderer's texture view (com.baidu.platform.comapi.map): holds
 * the map and its overlays; nothing is rendered.
 */
package com.baidu.platform.comapi.map;

import com.baidu.mapsdkplatform.comapi.map.BaseMap;

import java.util.ArrayList;
import java.util.List;

public class MapTextureView {
    private final BaseMap baseMap = new BaseMap();
    private final List<Object> overlays = new ArrayList<>();

    public BaseMap getBaseMap() {
        return baseMap;
    }

    public void addOverlay(Object overlay) {
        overlays.add(overlay);
    }

    public boolean removeOverlay(Object overlay) {
        return overlays.remove(overlay);
    }

    public List<Object> getOverlays() {
        return overlays;
    }
}
