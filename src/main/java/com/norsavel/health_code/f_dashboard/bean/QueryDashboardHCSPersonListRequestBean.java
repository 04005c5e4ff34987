/*
 * Request for a paged person list filtered by project, gate, type, organisation and date, with the
 * login uid and token.
 */
package com.norsavel.health_code.f_dashboard.bean;

public class QueryDashboardHCSPersonListRequestBean {

    private String uid;
    private String token;
    private String project_id;
    private String gate_id;
    /**
     * type is sent as given; its allowed values are not checked here.
     */
    private String type;
    private String org_id;
    private String date;
    /**
     * Page number and page size go as strings, e.g. "1" and "10".
     */
    private String page;
    private String pagesize;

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

    public void setType(String type) {
        this.type = type;
    }

    public void setOrg_id(String org_id) {
        this.org_id = org_id;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public void setPagesize(String pagesize) {
        this.pagesize = pagesize;
    }
}
