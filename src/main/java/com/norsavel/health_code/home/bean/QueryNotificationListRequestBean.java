/*
 * Paged notification request with uid, token, page and pagesize, all strings; unlike the
 * temperature and track queries, it has no date or month filter.
 */
package com.norsavel.health_code.home.bean;

public class QueryNotificationListRequestBean {

    private String uid;
    private String token;
    private String page;
    private String pagesize;

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public void setPagesize(String pagesize) {
        this.pagesize = pagesize;
    }
}
