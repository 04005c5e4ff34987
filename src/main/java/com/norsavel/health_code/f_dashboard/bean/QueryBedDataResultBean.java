package com.norsavel.health_code.f_dashboard.bean;

public class QueryBedDataResultBean {

    private int errno;
    private String errstr;
    private ResultBean result;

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

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean {
        private int total;
        private String vacant_cnt;
        private String occupied_cnt;

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public String getVacant_cnt() {
            return vacant_cnt;
        }

        public void setVacant_cnt(String vacant_cnt) {
            this.vacant_cnt = vacant_cnt;
        }

        public String getOccupied_cnt() {
            return occupied_cnt;
        }

        public void setOccupied_cnt(String occupied_cnt) {
            this.occupied_cnt = occupied_cnt;
        }
    }
}
