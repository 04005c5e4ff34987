/*
 * Holds the profile edit reply: error code and text only.
 */
package com.norsavel.health_code.f_personal.bean;

public class InformationEditingResultBean {

    private int errno;
    private String errstr;

    public int getErrno() {
        return errno;
    }

    public String getErrstr() {
        return errstr;
    }
}
