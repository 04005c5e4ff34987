/*
 * Serializable holder for a single boolean flag, is_show, with its getter and setter.
 */
package com.norsavel.health_code.home.bean;

import java.io.Serializable;

public class CommitmentShowBean implements Serializable {
    private boolean is_show;

    public boolean isIs_show() {
        return is_show;
    }

    public void setIs_show(boolean is_show) {
        this.is_show = is_show;
    }
}
