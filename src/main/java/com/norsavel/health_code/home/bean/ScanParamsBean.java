/*
 * Holds the org_id and gate_id pair, the same two values ScanCodeThroughRquestBean carries, with a
 * getter and setter for each.
 */
package com.norsavel.health_code.home.bean;

public class ScanParamsBean {

    private String org_id;
    private String gate_id;

    public String getOrg_id() {
        return org_id;
    }

    public void setOrg_id(String org_id) {
        this.org_id = org_id;
    }

    public String getGate_id() {
        return gate_id;
    }

    public void setGate_id(String gate_id) {
        this.gate_id = gate_id;
    }
}
