/*
 * Holds the statement submit reply: error code and text only.
 */
package com.norsavel.health_code.f_personal_statement.bean;

public class SubmitPersonalStatementDataResultBean {

    private int errno;
    private String errstr;

    public int getErrno() {
        return errno;
    }

    public String getErrstr() {
        return errstr;
    }
}
