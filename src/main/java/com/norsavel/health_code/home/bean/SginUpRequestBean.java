/*
 * Sign-up request carrying phone, user name, id type and number, device id and info, face picture,
 * org_id and staff id, all as strings and set through setters only.
 */
package com.norsavel.health_code.home.bean;

public class SginUpRequestBean {

    private String phone;
    private String user_name;
    private String id_type;
    private String id_number;
    private String device_id;
    private String device_info;
    private String face_pic;
    /**
     * Only org_id is sent, without the org_sn and org_name that other beans carry, and staff_id is
     * added alongside it.
     */
    private String org_id;
    private String staff_id;

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public void setId_type(String id_type) {
        this.id_type = id_type;
    }

    public void setId_number(String id_number) {
        this.id_number = id_number;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    public void setDevice_info(String device_info) {
        this.device_info = device_info;
    }

    public void setFace_pic(String face_pic) {
        this.face_pic = face_pic;
    }

    public void setOrg_id(String org_id) {
        this.org_id = org_id;
    }

    public void setStaff_id(String staff_id) {
        this.staff_id = staff_id;
    }
}
