/*
 * Reply with an error number and text and a list of notifications, each carrying msg_id, message
 * text, record time and a read flag.
 */
package com.norsavel.health_code.home.bean;

import java.util.List;

public class QueryNotificationListResultBean {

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
        private String msg_id;
        private String message;
        private String record_time;
        /**
         * read_flag is a String, so any check on it compares text; msg_id is the value a
         * NotificationHasBeenReadRequestBean carries.
         */
        private String read_flag;

        public String getMsg_id() {
            return msg_id;
        }

        public String getMessage() {
            return message;
        }

        public String getRecord_time() {
            return record_time;
        }

        public String getRead_flag() {
            return read_flag;
        }
    }
}
