/*
 * Plain data holder for a list query's outcome: a numeric error code with English and Chinese
 * messages, three counts and a list of per-record entries. Every field is set and read only
 * through its getter and setter, and nothing here checks or derives a value.
 */
package com.norsavel.health_code.f_dashboard.bean;

import java.util.List;

public class QueryUnmatchedListResultBean {

    private int errno;
    private String errstr;
    private String errstr_cn;
    /**
     * The three counts are kept as strings, not numbers, so a caller must parse them before
     * comparing or adding them; an absent value stays null.
     */
    private String match_total;
    private String unmatch_total;
    private String total;
    /**
     * Stays null until setResult is called, so callers must check for null before iterating.
     */
    private List<ResultBean> result;

    public int getErrno() {
        return errno;
    }

    public void setErrno(int errno) {
        this.errno = errno;
    }

    public String getErrstr() {
        return errstr;
    }

    public void setErrstr(String errstr) {
        this.errstr = errstr;
    }

    public String getMatch_total() {
        return match_total;
    }

    public void setMatch_total(String match_total) {
        this.match_total = match_total;
    }

    public String getUnmatch_total() {
        return unmatch_total;
    }

    public void setUnmatch_total(String unmatch_total) {
        this.unmatch_total = unmatch_total;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    public String getErrstr_cn() {
        return errstr_cn;
    }

    public void setErrstr_cn(String errstr_cn) {
        this.errstr_cn = errstr_cn;
    }

    /**
     * One entry of the result list: an identity number, a status code, a recording time and a
     * location, all held as unparsed strings.
     */
    public static class ResultBean {

        private String id_number;
        private String sp_health_status;
        private String record_time;
        private String location;

        public String getId_number() {
            return id_number;
        }

        public void setId_number(String id_number) {
            this.id_number = id_number;
        }

        public String getSp_health_status() {
            return sp_health_status;
        }

        public void setSp_health_status(String sp_health_status) {
            this.sp_health_status = sp_health_status;
        }

        public String getRecord_time() {
            return record_time;
        }

        public void setRecord_time(String record_time) {
            this.record_time = record_time;
        }

        public String getLocation() {
            return location;
        }

        public void setLocation(String location) {
            this.location = location;
        }
    }
}
