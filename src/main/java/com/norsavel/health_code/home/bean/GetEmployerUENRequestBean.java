/*
 * Request holding only a uid and token, set through setters and never read back here.
 */
package com.norsavel.health_code.home.bean;

public class GetEmployerUENRequestBean {

    private String uid;
    private String token;

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
