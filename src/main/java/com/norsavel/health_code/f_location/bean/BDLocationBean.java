/*
 * A location as strings: latitude, longitude and address.
 */
package com.norsavel.health_code.f_location.bean;

public class BDLocationBean {

    private String latitude;
    private String lontitude;
    private String address;

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    /**
     * lontitude has a setter but no getter, so code can store it yet not read it back.
     */
    public void setLontitude(String lontitude) {
        this.lontitude = lontitude;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
