package com.norsavel.health_code.f_dashboard.bean;

import java.util.List;

public class QueryProjectPersonCountListResultBean {

    private int errno;
    private String errstr;
    private List<ResultBean> result;

    public int getErrno() {
        return errno;
    }

    public void setErrno(int errno) {
        this.errno = errno;
    }

    public String getErrstr() {
        return errstr;
    }

    public void setErrstr(String errstr) {
        this.errstr = errstr;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    public static class ResultBean {
        private String gate_id;
        private String gate_name;
        private String total;

        public String getGate_id() {
            return gate_id;
        }

        public void setGate_id(String gate_id) {
            this.gate_id = gate_id;
        }

        public String getGate_name() {
            return gate_name;
        }

        public void setGate_name(String gate_name) {
            this.gate_name = gate_name;
        }

        public String getTotal() {
            return total;
        }

        public void setTotal(String total) {
            this.total = total;
        }
    }
}
