/*
 * Reply to a picture request that returns identity details: an error number and text plus one
 * result holding name, face picture, id number and type, and org_id, org_sn and org_name. Getters
 * only.
 */
package com.norsavel.health_code.home.bean;

public class IDCardIdentifyResultBean {

    private int errno;
    private String errstr;
    /**
     * result is a single object, not a list, and stays null when the reply lacks it, so check it
     * before reading any detail.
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
        private String user_name;
        private String face_pic;
        private String id_number;
        private String id_type;
        private String org_id;
        private String org_sn;
        private String org_name;

        public String getUser_name() {
            return user_name;
        }

        public String getFace_pic() {
            return face_pic;
        }

        public String getId_number() {
            return id_number;
        }

        public String getId_type() {
            return id_type;
        }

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
