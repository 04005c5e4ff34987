/*
 * Request for the user's health code, carrying only the login uid and token.
 */
package com.norsavel.health_code.f_health_code.bean;

public class GetHealthCodeRequestBean {

    private String uid;
    private String token;

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
