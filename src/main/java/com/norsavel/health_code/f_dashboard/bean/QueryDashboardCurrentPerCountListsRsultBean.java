/*
 * Holds a reply whose single result carries the current on-site count.
 */
package com.norsavel.health_code.f_dashboard.bean;

public class QueryDashboardCurrentPerCountListsRsultBean {

    private int errno;
    private String errstr;
    private ResultBean result;

    public int getErrno() {
        return errno;
    }

    public String getErrstr() {
        return errstr;
    }

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        /**
         * The on-site count as a string.
         */
        private String onsite_cnt;

        public String getOnsite_cnt() {
            return onsite_cnt;
        }
    }
}
