/*
 * Holds a person-list reply: error code and text and, per person, name, ID number and record time.
 */
package com.norsavel.health_code.f_dashboard.bean;

import java.util.List;

public class QueryDashboardHCSPersonListResultBean {

    private int errno;
    private String errstr;
    /**
     * One entry per person on the requested page.
     */
    private List<ResultBean> result;

    public int getErrno() {
        return errno;
    }

    public String getErrstr() {
        return errstr;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean {
        private String user_name;
        private String id_number;
        /**
         * The record time is kept as the string received, not as a date.
         */
        private String record_time;

        public String getUser_name() {
            return user_name;
        }

        public String getId_number() {
            return id_number;
        }

        public String getRecord_time() {
            return record_time;
        }
    }
}
