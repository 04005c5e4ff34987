/*
 * Request to reset a password, identified by phone and ID type and number, plus the device id and
 * info.
 */
package com.norsavel.health_code.f_password.bean;

public class ForgetPasswordRequestBean {

    private String phone;
    private String id_type;
    private String id_number;
    /**
     * Device id and info are sent along with the identity.
     */
    private String device_id;
    private String device_info;

    public void setPhone(String phone) {
        this.phone = phone;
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
}
