/*
 * Request to change the password: login uid and token, then old and new password.
 */
package com.norsavel.health_code.f_password.bean;

public class ModifyPasswordRequestBean {

    private String uid;
    private String token;
    private String oldpwd;
    private String newpwd;

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setOldpwd(String oldpwd) {
        this.oldpwd = oldpwd;
    }

    public void setNewpwd(String newpwd) {
        this.newpwd = newpwd;
    }
}
