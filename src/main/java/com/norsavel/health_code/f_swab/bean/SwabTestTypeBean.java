/*
 * Wraps one swab test type name, the text TyoeOptionAdapter shows in each row.
 */
package com.norsavel.health_code.f_swab.bean;

public class SwabTestTypeBean {

    private String type;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
