/*
 * Holds the counts for one gate: error code and text and a single result with low, medium, staff,
 * subcon and guest counts as strings, plus per-organisation subcon totals.
 */
package com.norsavel.health_code.f_dashboard.bean;

import java.io.Serializable;
import java.util.List;

public class QueryProjectSpecifiedDoorPersonCountListResulBean {

    private int errno;
    private String errstr;
    /**
     * A single object here, unlike the list-shaped replies.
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
        /**
         * Each count is a string.
         */
        private String low;
        private String medium;
        private String staff;
        private String subcon;
        private String guest;
        /**
         * One entry per organisation, each with its own total.
         */
        private List<SubconOrgBean> subcon_org;

        public String getLow() {
            return low;
        }

        public String getMedium() {
            return medium;
        }

        public String getStaff() {
            return staff;
        }

        public String getSubcon() {
            return subcon;
        }

        public String getGuest() {
            return guest;
        }

        public List<SubconOrgBean> getSubcon_org() {
            return subcon_org;
        }

        /**
         * Only this nested class is Serializable, so its instances can go through Java
         * serialization while the enclosing beans cannot.
         */
        public static class SubconOrgBean implements Serializable {
            private String org_id;
            private String org_name;
            private String total;

            public String getOrg_id() {
                return org_id;
            }

            public String getOrg_name() {
                return org_name;
            }

            public String getTotal() {
                return total;
            }
        }
    }
}
