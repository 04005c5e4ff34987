/*
 * Holds a user's profile: id, name, email, id type and number, face picture, declare flag, org_id,
 * org_sn, org_name and staff id, each with a getter and setter. Its fields match
 * QueryUserInfoResultBean's record by name and type, so a reply can be copied in field by field.
 * Being Serializable, it can be put into an Intent or written to an object stream.
 */
package com.norsavel.health_code.home.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class shape; adding, removing
 * or renaming a field makes older serialized copies unreadable.
 */
public class UserInfoBean implements Serializable {

    /**
     * user_id and declare are ints, so an unset value is 0, not null.
     */
    private int user_id;
    private String user_name;
    private String user_email;
    private String id_type;
    private String id_number;
    private String face_pic;
    private int declare;
    private String org_id;
    private String org_sn;
    private String org_name;
    private String staff_id;

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getUser_email() {
        return user_email;
    }

    public void setUser_email(String user_email) {
        this.user_email = user_email;
    }

    public String getId_type() {
        return id_type;
    }

    public void setId_type(String id_type) {
        this.id_type = id_type;
    }

    public String getId_number() {
        return id_number;
    }

    public void setId_number(String id_number) {
        this.id_number = id_number;
    }

    public String getFace_pic() {
        return face_pic;
    }

    public void setFace_pic(String face_pic) {
        this.face_pic = face_pic;
    }

    public int getDeclare() {
        return declare;
    }

    public void setDeclare(int declare) {
        this.declare = declare;
    }

    public String getOrg_id() {
        return org_id;
    }

    public void setOrg_id(String org_id) {
        this.org_id = org_id;
    }

    public String getOrg_sn() {
        return org_sn;
    }

    public void setOrg_sn(String org_sn) {
        this.org_sn = org_sn;
    }

    public String getOrg_name() {
        return org_name;
    }

    public void setOrg_name(String org_name) {
        this.org_name = org_name;
    }

    public String getStaff_id() {
        return staff_id;
    }

    public void setStaff_id(String staff_id) {
        this.staff_id = staff_id;
    }
}
