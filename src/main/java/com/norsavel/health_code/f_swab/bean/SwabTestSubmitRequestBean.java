/*
 * Gathers what one swab test submission carries: the user's uid and token, then the date, type,
 * result and picture, all as strings. Only setters exist, so code that reads the values must reach
 * the private fields directly, as reflection does.
 */
package com.norsavel.health_code.f_swab.bean;

public class SwabTestSubmitRequestBean {

    private String uid;
    private String token;
    private String date;
    private String type;
    private String result;
    private String pic;

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }
}
