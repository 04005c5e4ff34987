/*
 * Holds a reply listing temperature records: an error number and text, one date, and entries
 * carrying times, temperature, blood oxygen, heart rate, picture and record time. Getters only, so
 * the fields are filled from outside.
 */
package com.norsavel.health_code.f_temperature.bean;

import java.util.List;

public class QueryTemperatureListResultBean {

    private int errno;
    private String errstr;
    private String date;
    /**
     * date is one value for the whole reply, not per entry.
     */
    private List<ResultBean> result;

    public int getErrno() {
        return errno;
    }

    public String getErrstr() {
        return errstr;
    }

    public String getDate() {
        return date;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean {
        /**
         * Every reading, temp and spo2 included, is a String, so numeric use needs parsing and
         * handling of null or non-numeric text.
         */
        private String times;
        private String temp;
        private String spo2;
        private String heart_rate;
        private String pic;
        private String record_time;

        public String getTimes() {
            return times;
        }

        public String getTemp() {
            return temp;
        }

        public String getSpo2() {
            return spo2;
        }

        public String getHeart_rate() {
            return heart_rate;
        }

        public String getPic() {
            return pic;
        }

        public String getRecord_time() {
            return record_time;
        }
    }
}
