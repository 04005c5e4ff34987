/*
 * Holds the forgot-password reply: error code and text only.
 */
package com.norsavel.health_code.f_password.bean;

public class ForgetPasswordResultBean {

    private int errno;
    private String errstr;

    public int getErrno() {
        return errno;
    }

    public String getErrstr() {
        return errstr;
    }
}
