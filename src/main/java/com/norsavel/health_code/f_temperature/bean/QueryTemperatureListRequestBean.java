/*
 * Builds a paged request for temperature records on one day: uid and token identify the user,
 * today names the day, and page with pagesize pick the slice. Every value, page numbers included,
 * is a string.
 */
package com.norsavel.health_code.f_temperature.bean;

public class QueryTemperatureListRequestBean {

    private String uid;
    private String token;
    private String today;
    private String page;
    private String pagesize;

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setToday(String today) {
        this.today = today;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public void setPagesize(String pagesize) {
        this.pagesize = pagesize;
    }
}
