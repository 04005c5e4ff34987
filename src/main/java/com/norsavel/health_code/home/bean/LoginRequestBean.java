/*
 * Login request carrying phone, password, device info and device id as strings; with setters only,
 * the values leave only through direct field access.
 */
package com.norsavel.health_code.home.bean;

public class LoginRequestBean {

    private String phone;
    private String pwd;
    private String device_info;
    private String device_id;

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public void setDevice_info(String device_info) {
        this.device_info = device_info;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }
}
