/*
 * Carries one temperature report: uid and token, then times, temp, spo2, heart rate and picture,
 * all as strings. It has setters only, and it matches the fields of a
 * QueryTemperatureListResultBean entry except record_time.
 */
package com.norsavel.health_code.f_temperature.bean;

public class SubmitTemperatureRequestBean {

    private String uid;
    private String token;
    private String times;
    private String temp;
    private String spo2;
    private String heart_rate;
    private String pic;

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setTimes(String times) {
        this.times = times;
    }

    public void setTemp(String temp) {
        this.temp = temp;
    }

    public void setSpo2(String spo2) {
        this.spo2 = spo2;
    }

    public void setHeart_rate(String heart_rate) {
        this.heart_rate = heart_rate;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }
}
