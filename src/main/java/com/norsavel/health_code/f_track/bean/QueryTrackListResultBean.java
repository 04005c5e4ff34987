/*
 * Holds a reply listing track records: an error number and text, plus entries that each carry
 * location, temperature, picture, mode and record time. Getters only; result stays null when
 * absent, and every entry value, temperature included, is text.
 */
package com.norsavel.health_code.f_track.bean;

import java.util.List;

public class QueryTrackListResultBean {

    private int errno;
    private String errstr;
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
        private String location;
        private String temp;
        private String pic;
        private String mode;
        private String record_time;

        public String getLocation() {
            return location;
        }

        public String getTemp() {
            return temp;
        }

        public String getPic() {
            return pic;
        }

        public String getMode() {
            return mode;
        }

        public String getRecord_time() {
            return record_time;
        }
    }
}
