/*
 * Holds the clock-in reply, which has only an error code and text.
 */
package com.norsavel.health_code.f_location.bean;

public class ClockInResultBean {

    private int errno;
    private String errstr;

    public int getErrno() {
        return errno;
    }

    public String getErrstr() {
        return errstr;
    }
}
