/*
 * Holds the health code reply: error code and text and one result with the user's name, phone, ID
 * number, two health statuses and a date.
 */
package com.norsavel.health_code.f_health_code.bean;

public class GetHealthCodeResultBean {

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

    /**
     * Read-only values for one user; there are no setters.
     */
    public static class ResultBean {
        private String user_name;
        private String phone;
        private String id_number;
        private String health_status;
        /**
         * A second status field next to health_status, read through its own getter.
         */
        private String sp_health_status;
        private String date;

        public String getUser_name() {
            return user_name;
        }

        public String getPhone() {
            return phone;
        }

        public String getId_number() {
            return id_number;
        }

        public String getHealth_status() {
            return health_status;
        }

        public String getSp_health_status() {
            return sp_health_status;
        }

        /**
         * The date as the string received.
         */
        public String getDate() {
            return date;
        }
    }
}
