/*
 * Holds a bed-count reply: error code and text, and one result object with a total and the vacant
 * and occupied counts.
 */
package com.norsavel.health_code.f_dashboard.bean;

public class QueryBedDataResultBean {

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
         * The total is an int, while both counts below are strings; left unset it stays 0.
         */
        private int total;
        private String vacant_cnt;
        private String occupied_cnt;

        public int getTotal() {
            return total;
        }

        public String getVacant_cnt() {
            return vacant_cnt;
        }

        public String getOccupied_cnt() {
            return occupied_cnt;
        }
    }
}
