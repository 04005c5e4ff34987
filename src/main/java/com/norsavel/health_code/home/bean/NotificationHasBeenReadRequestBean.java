/*
 * Request carrying uid, token and one msg_id, the same id that QueryNotificationListResultBean
 * entries return; setters only.
 */
package com.norsavel.health_code.home.bean;

public class NotificationHasBeenReadRequestBean {

    private String uid;
    private String token;
    private String msg_id;

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setMsg_id(String msg_id) {
        this.msg_id = msg_id;
    }
}
