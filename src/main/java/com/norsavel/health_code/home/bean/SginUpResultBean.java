/*
 * Sign-up reply holding an error number and text plus one result with a uid and token, the pair
 * the other requests carry; result stays null when absent.
 */
package com.norsavel.health_code.home.bean;

public class SginUpResultBean {

    private int errno;
    private String errstr;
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
        private String uid;
        private String token;

        public String getUid() {
            return uid;
        }

        public String getToken() {
            return token;
        }
    }
}
