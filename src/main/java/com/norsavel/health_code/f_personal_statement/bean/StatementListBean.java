/*
 * One answered question, as question id and answer, both readable and writable.
 */
package com.norsavel.health_code.f_personal_statement.bean;

public class StatementListBean {

    private String question_id;
    private String answer;

    public String getQuestion_id() {
        return question_id;
    }

    public void setQuestion_id(String question_id) {
        this.question_id = question_id;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }
}
