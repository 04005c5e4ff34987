/*
 * Reply holding only an error number and text; errno is 0 until filled from outside.
 */
package com.norsavel.health_code.home.bean;

public class NotificationHasBeenReadResultBean {

    private int errno;
    private String errstr;

    public int getErrno() {
        return errno;
    }

    public String getErrstr() {
        return errstr;
    }
}
