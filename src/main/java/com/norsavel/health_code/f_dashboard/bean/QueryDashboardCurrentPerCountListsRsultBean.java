package com.norsavel.health_code.f_dashboard.bean;

public class QueryDashboardCurrentPerCountListsRsultBean {

    private int errno;
    private String errstr;
    private ResultBean result;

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

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean {
        private String onsite_cnt;

        public String getOnsite_cnt() {
            return onsite_cnt;
        }

        public void setOnsite_cnt(String onsite_cnt) {
            this.onsite_cnt = onsite_cnt;
        }
    }
}
