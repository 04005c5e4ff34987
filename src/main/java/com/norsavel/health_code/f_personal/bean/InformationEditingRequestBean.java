/*
 * Request to edit the user's profile. It carries the login uid and token, identity and contact
 * details, organisation and staff id, a face picture and the device id and info. It has setters
 * only, so its values are read when it is serialized.
 */
package com.norsavel.health_code.f_personal.bean;

public class InformationEditingRequestBean {

    /**
     * uid and token identify the logged-in user, as in every request here.
     */
    private String uid;
    private String token;
    private String phone;
    private String id_type;
    private String id_number;
    private String user_name;
    private String user_email;
    private String org_id;
    private String staff_id;
    /**
     * The face picture is sent as a string.
     */
    private String face_pic;
    /**
     * Device details go with each profile edit, as they do in the forgot-password request.
     */
    private String device_id;
    private String device_info;

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setId_type(String id_type) {
        this.id_type = id_type;
    }

    public void setId_number(String id_number) {
        this.id_number = id_number;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public void setUser_email(String user_email) {
        this.user_email = user_email;
    }

    public void setOrg_id(String org_id) {
        this.org_id = org_id;
    }

    public void setStaff_id(String staff_id) {
        this.staff_id = staff_id;
    }

    public void setFace_pic(String face_pic) {
        this.face_pic = face_pic;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    public void setDevice_info(String device_info) {
        this.device_info = device_info;
    }
}
