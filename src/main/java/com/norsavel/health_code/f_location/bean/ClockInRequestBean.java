/*
 * Request for a clock-in: login uid and token, plus location, temperature and a picture.
 */
package com.norsavel.health_code.f_location.bean;

public class ClockInRequestBean {

    private String uid;
    private String token;
    private String location;
    private String temp;
    /**
     * The picture is sent as a string.
     */
    private String pic;

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setTemp(String temp) {
        this.temp = temp;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }
}
