/*
 * Holds a reply with a single result of a total and a right-now count, both strings.
 */
package com.norsavel.health_code.f_dashboard.bean;

public class QuerySafeEntryListResultBean {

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
        private String total;
        /**
         * Counted separately from total; both stay strings.
         */
        private String right_now;

        public String getTotal() {
            return total;
        }

        public String getRight_now() {
            return right_now;
        }
    }
}
