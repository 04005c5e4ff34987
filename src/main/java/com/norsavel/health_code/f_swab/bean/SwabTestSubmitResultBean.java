package com.norsavel.health_code.f_swab.bean;

public class SwabTestSubmitResultBean {

    private int errno;
    private String errstr;

    public int getErrno() {
        return errno;
    }

    public void setErrno(int errno) {
        this.errno = errno;
    }

    public String getErrstr() {
        return errstr;
    }

    public void setErrstr(String errstr) {
        this.errstr = errstr;
    }
}
