/*
 * Reply to a temperature submission with only an error number and text, read through getters;
 * errno is 0 until filled.
 */
package com.norsavel.health_code.f_temperature.bean;

public class SubmitTemperatureResultBean {

    private int errno;
    private String errstr;

    public int getErrno() {
        return errno;
    }

    public String getErrstr() {
        return errstr;
    }
}
