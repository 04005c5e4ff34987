/*
 * Pairs a result type with the name shown for it; ResultOptionAdapter binds only the name, and the
 * type stays with the bean.
 */
package com.norsavel.health_code.f_swab.bean;

public class ResultOptionBean {

    private String result_type;
    private String result_name;

    public String getResult_type() {
        return result_type;
    }

    public void setResult_type(String result_type) {
        this.result_type = result_type;
    }

    public String getResult_name() {
        return result_name;
    }

    public void setResult_name(String result_name) {
        this.result_name = result_name;
    }
}
