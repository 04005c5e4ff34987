/*
 * Request to submit the statement: login uid and token and one question-and-answer pair per
 * question.
 */
package com.norsavel.health_code.f_personal_statement.bean;

import java.util.List;

public class SubmitPersonalStatementDataRequestBean {

    private String uid;
    private String token;
    /**
     * The answers, one StatementListBean per question.
     */
    private List<StatementListBean> declare_list;

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setDeclare_list(List<StatementListBean> declare_list) {
        this.declare_list = declare_list;
    }
}
