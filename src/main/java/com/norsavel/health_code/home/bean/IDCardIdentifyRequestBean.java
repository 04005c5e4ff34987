/*
 * Request holding a uid, a token and one picture string; with setters only, the values are
 * reachable only through the fields themselves.
 */
package com.norsavel.health_code.home.bean;

public class IDCardIdentifyRequestBean {

    private String uid;
    private String token;
    private String pic;

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }
}
