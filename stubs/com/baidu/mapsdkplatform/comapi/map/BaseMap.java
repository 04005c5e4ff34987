/*
 * Plain stand-in for the Baidu map renderer's map (com.baidu.mapsdkplatform.comapi.map): counts the
 * redraws that overlays ask of it; nothing is rendered.
 */
package com.baidu.mapsdkplatform.comapi.map;

public class BaseMap {
    private int redraws;

    public void updateOverlay() {
        redraws++;
    }

    public int getRedraws() {
        return redraws;
    }
}
