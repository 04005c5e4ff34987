/*
 * Login reply holding an error number and text plus one result with user_id and token. result
 * stays null when absent, so check both errno and result before reading the token.
 */
package com.norsavel.health_code.home.bean;

public class LoginResultBean {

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
        private String user_id;
        private String token;

        public String getUser_id() {
            return user_id;
        }

        public String getToken() {
            return token;
        }
    }
}
