package com.norsavel.health_code.f_dashboard.bean;

import java.util.List;

public class DashboardListOnSiteResultBean {

    private int errno;
    private String errstr;
    private String total;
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

    public static class ResultBean {
        private String org_id;
        private String org_name;
        private String user_cnt;

        public String getOrg_id() {
            return org_id;
        }

        public void setOrg_id(String org_id) {
            this.org_id = org_id;
        }

        public String getOrg_name() {
            return org_name;
        }

        public void setOrg_name(String org_name) {
            this.org_name = org_name;
        }

        public String getUser_cnt() {
            return user_cnt;
        }

        public void setUser_cnt(String user_cnt) {
            this.user_cnt = user_cnt;
        }
    }
}
