/*
 * A mutable title and value pair; unlike the reply beans beside it, both fields have setters, so
 * code can build it.
 */
package com.norsavel.health_code.f_dashboard.bean;

public class DashboardHcsInfoBean {

    private String title;
    private String value;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
