/*
 * Reply to a scan with an error number and text plus one record of the person: name, phone, id
 * number, location, record time and health status, all strings. Getters only.
 */
package com.norsavel.health_code.home.bean;

public class ScanCodeThroughResultBean {

    private int errno;
    private String errstr;
    /**
     * result is a single object and stays null when absent, so a zero errno alone does not make it
     * safe to read.
     */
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
        private String user_name;
        private String phone;
        private String id_number;
        private String location;
        private String record_time;
        private String health_status;

        public String getUser_name() {
            return user_name;
        }

        public String getPhone() {
            return phone;
        }

        public String getId_number() {
            return id_number;
        }

        public String getLocation() {
            return location;
        }

        public String getRecord_time() {
            return record_time;
        }

        public String getHealth_status() {
            return health_status;
        }
    }
}
