/*
 * Builds a paged request for a user's track records, chosen by a month string rather than the day
 * the temperature query uses; page and pagesize are strings too.
 */
package com.norsavel.health_code.f_track.bean;

public class QueryTrackListRequestBean {

    private String uid;
    private String token;
    private String month;
    private String page;
    private String pagesize;

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public void setPagesize(String pagesize) {
        this.pagesize = pagesize;
    }
}
