/*
 * Holds an on-site list reply: error code and text, a total, and per organisation its id, name and
 * number of users.
 */
package com.norsavel.health_code.f_dashboard.bean;

import java.util.List;

public class DashboardListOnSiteResultBean {

    private int errno;
    private String errstr;
    /**
     * A count kept as a string, as in the other dashboard replies.
     */
    private String total;
    private List<ResultBean> result;

    public int getErrno() {
        return errno;
    }

    public String getErrstr() {
        return errstr;
    }

    public String getTotal() {
        return total;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean {
        private String org_id;
        private String org_name;
        /**
         * The user count is a string and must be parsed before any arithmetic.
         */
        private String user_cnt;

        public String getOrg_id() {
            return org_id;
        }

        public String getOrg_name() {
            return org_name;
        }

        public String getUser_cnt() {
            return user_cnt;
        }
    }
}
