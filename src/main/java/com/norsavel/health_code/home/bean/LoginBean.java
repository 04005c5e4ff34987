package com.norsavel.health_code.home.bean;

import java.io.Serializable;

/**
 * Holds a logged-in user's name, success flag, uid and token, plus an id card value that can be
 * set but has no getter. Being Serializable, it can pass through Intents or object streams; no
 * serialVersionUID is declared, so changing the fields changes the computed one and older stored
 * copies stop reading back.
 */
public class LoginBean implements Serializable {

    private String userName;
    private boolean success;
    private String uid;
    private String token;
    private String id_card;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setId_card(String id_card) {
        this.id_card = id_card;
    }
}
