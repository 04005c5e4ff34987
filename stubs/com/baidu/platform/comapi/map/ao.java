/*
 * Stand-in for the Baidu map renderer's trace style (com.baidu.platform.comapi.map): its colour
 * and its point size.
 */
package com.baidu.platform.comapi.map;

public class ao {
    public int color;
    public int size;

    public ao a(int color) {
        this.color = color;
        return this;
    }

    public ao b(int size) {
        this.size = size;
        return this;
    }
}
