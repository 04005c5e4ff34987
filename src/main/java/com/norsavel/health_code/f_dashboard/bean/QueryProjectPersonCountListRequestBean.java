/*
 * Request for a project's per-gate person counts on a date, carrying the login uid and token;
 * setters only.
 */
package com.norsavel.health_code.f_dashboard.bean;

public class QueryProjectPersonCountListRequestBean {

    private String uid;
    private String token;
    private String project_id;
    private String date;

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setProject_id(String project_id) {
        this.project_id = project_id;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
