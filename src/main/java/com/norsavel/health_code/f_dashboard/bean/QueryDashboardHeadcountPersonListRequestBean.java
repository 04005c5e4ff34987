/*
 * Request for a paged headcount person list by project, organisation and direction, with the login
 * uid and token.
 */
package com.norsavel.health_code.f_dashboard.bean;

public class QueryDashboardHeadcountPersonListRequestBean {

    private String uid;
    private String token;
    private String project_id;
    private String org_id;
    private String direction;
    /**
     * Paging values travel as strings, like the other list requests.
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

    public void setOrg_id(String org_id) {
        this.org_id = org_id;
    }

    public void setDirection(String direction) {
        this.direction = direction;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public void setPagesize(String pagesize) {
        this.pagesize = pagesize;
    }
}
