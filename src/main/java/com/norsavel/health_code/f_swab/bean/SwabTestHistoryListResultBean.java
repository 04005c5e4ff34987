/*
 * Holds one reply listing past swab tests: an error number and text, plus a list of entries that
 * each carry a date, test type, result, picture and record time. Its fields have getters only, so
 * something outside these methods, such as reflection, must fill them.
 */
package com.norsavel.health_code.f_swab.bean;

import java.util.List;

public class SwabTestHistoryListResultBean {

    private int errno;
    private String errstr;
    /**
     * Stays null when never filled, so callers must check it before iterating.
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
        private String date;
        private String type;
        private String result;
        private String pic;
        private String record_time;

        public String getDate() {
            return date;
        }

        public String getType() {
            return type;
        }

        public String getResult() {
            return result;
        }

        public String getPic() {
            return pic;
        }

        public String getRecord_time() {
            return record_time;
        }
    }
}
