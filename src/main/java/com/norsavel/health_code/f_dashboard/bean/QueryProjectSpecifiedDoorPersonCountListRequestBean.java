/*
 * Request for the person counts at one gate of a project on a date, with the login uid and token.
 */
package com.norsavel.health_code.f_dashboard.bean;

public class QueryProjectSpecifiedDoorPersonCountListRequestBean {

    private String uid;
    private String token;
    private String project_id;
    /**
     * Picks the gate whose counts are asked for.
     */
    private String gate_id;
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

    public void setGate_id(String gate_id) {
        this.gate_id = gate_id;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
