/*
 * Scan request carrying the user's uid and token, the org_id and gate_id pair that ScanParamsBean
 * also holds, and a temperature and picture, all as strings. Setters only.
 */
package com.norsavel.health_code.home.bean;

public class ScanCodeThroughRquestBean {

    private String uid;
    private String token;
    private String org_id;
    private String gate_id;
    private String temp;
    private String pic;

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setOrg_id(String org_id) {
        this.org_id = org_id;
    }

    public void setGate_id(String gate_id) {
        this.gate_id = gate_id;
    }

    public void setTemp(String temp) {
        this.temp = temp;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }
}
