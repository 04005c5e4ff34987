/*
 * Holds a per-gate count reply: error code and text and, per gate, its id, name and total.
 */
package com.norsavel.health_code.f_dashboard.bean;

import java.util.List;

public class QueryProjectPersonCountListResultBean {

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
        private String gate_id;
        private String gate_name;
        /**
         * The gate total as a string; parse it before summing gates.
         */
        private String total;

        public String getGate_id() {
            return gate_id;
        }

        public String getGate_name() {
            return gate_name;
        }

        public String getTotal() {
            return total;
        }
    }
}
