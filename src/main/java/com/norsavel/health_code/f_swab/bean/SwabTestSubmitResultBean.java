/*
 * Carries the error number and text of a swab submission reply; with no setters, errno stays 0
 * until filled from outside.
 */
package com.norsavel.health_code.f_swab.bean;

public class SwabTestSubmitResultBean {

    private int errno;
    private String errstr;

    public int getErrno() {
        return errno;
    }

    public String getErrstr() {
        return errstr;
    }
}
