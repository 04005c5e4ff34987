package com.norsavel.health_code.f_dashboard.bean;

import java.util.List;

public class DashboardDeviceListResultBean {

    private int errno;
    private String errstr;
    private String total;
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

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    /**
     * The devices, as TestKotlinActivity shows them.
     */
    @Override
    public String toString() {
        return "total=" + total + ", result=" + result;
    }

    public static class ResultBean {
        private String gate_name;
        private String direction;
        private String status;

        public String getGate_name() {
            return gate_name;
        }

        public void setGate_name(String gate_name) {
            this.gate_name = gate_name;
        }

        public String getDirection() {
            return direction;
        }

        public void setDirection(String direction) {
            this.direction = direction;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        @Override
        public String toString() {
            return gate_name + " " + direction + " " + status;
        }
    }
}
