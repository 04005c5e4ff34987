/*
 * Request for the list of statement questions, carrying only the login uid and token.
 */
package com.norsavel.health_code.f_personal_statement.bean;

public class QueryPersonalStatementListRequestBean {

    private String uid;
    private String token;

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
