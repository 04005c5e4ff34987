/*
 * Reply with an error number and text and a list of organisations, each carrying org_id, org_sn
 * and org_name. Getters only; the list stays null when the reply lacks it.
 */
package com.norsavel.health_code.home.bean;

import java.util.List;

public class GetEmployerUENResultBean {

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
        private String org_id;
        private String org_sn;
        private String org_name;

        public String getOrg_id() {
            return org_id;
        }

        public String getOrg_sn() {
            return org_sn;
        }

        public String getOrg_name() {
            return org_name;
        }
    }
}
