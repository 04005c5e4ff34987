/*
 * Request for a dashboard list, all fields strings: login uid and token, then project,
 * organisation, direction, date and paging.
 */
package com.norsavel.health_code.f_dashboard.bean;

public class DashboardListRequestBean {

    private String uid;
    private String token;
    private String project_id;
    private String org_id;
    /**
     * Direction and date are plain strings; no format is checked here.
     */
    private String direction;
    private String date;
    /**
     * page and pagesize have setters but no getters, so only a serializer that reads fields, not
     * code, sees them; the swab history list sends them as, e.g., "1" and "10".
     */
    private String page;
    private String pagesize;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getProject_id() {
        return project_id;
    }

    public void setProject_id(String project_id) {
        this.project_id = project_id;
    }

    public String getOrg_id() {
        return org_id;
    }

    public void setOrg_id(String org_id) {
        this.org_id = org_id;
    }

    public String getDirection() {
        return direction;
    }

    public void setDirection(String direction) {
        this.direction = direction;
    }

    public String getDate() {
        return date;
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
