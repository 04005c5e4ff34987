package com.norsavel.health_code.f_dashboard.bean;

import java.io.Serializable;
import java.util.List;

public class QueryProjectSpecifiedDoorPersonCountListResulBean {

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
        private String low;
        private String medium;
        private String staff;
        private String subcon;
        private String guest;
        private List<SubconOrgBean> subcon_org;

        public String getLow() {
            return low;
        }

        public void setLow(String low) {
            this.low = low;
        }

        public String getMedium() {
            return medium;
        }

        public void setMedium(String medium) {
            this.medium = medium;
        }

        public String getStaff() {
            return staff;
        }

        public void setStaff(String staff) {
            this.staff = staff;
        }

        public String getSubcon() {
            return subcon;
        }

        public void setSubcon(String subcon) {
            this.subcon = subcon;
        }

        public String getGuest() {
            return guest;
        }

        public void setGuest(String guest) {
            this.guest = guest;
        }

        public List<SubconOrgBean> getSubcon_org() {
            return subcon_org;
        }

        public void setSubcon_org(List<SubconOrgBean> subcon_org) {
            this.subcon_org = subcon_org;
        }

        public static class SubconOrgBean implements Serializable {
            private String org_id;
            private String org_name;
            private String total;

            public String getOrg_id() {
                return org_id;
            }

            public void setOrg_id(String org_id) {
                this.org_id = org_id;
            }

            public String getOrg_name() {
                return org_name;
            }

            public void setOrg_name(String org_name) {
                this.org_name = org_name;
            }

            public String getTotal() {
                return total;
            }

            public void setTotal(String total) {
                this.total = total;
            }
        }
    }
}
