/*
 * Holds the statement question list: error code and text and, per question, its id, text, type and
 * an answer the screen fills in. Each question is also a MultiItemEntity, so the list adapter can
 * choose its row layout from itemType.
 */
package com.norsavel.health_code.f_personal_statement.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class QueryPersonalStatementListResultBean {

    private int errno;
    private String errstr;
    private List<ResultBean> result;

    public int getErrno() {
        return errno;
    }

    public String getErrstr() {
        return errstr;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    /**
     * A question: question_type "YN" is answered yes or no, "T" with a text.
     */
    public static class ResultBean implements MultiItemEntity {
        private String question_id;
        private String question_desc;
        private String question_type;
        /**
         * Starts as an empty string, so getAnswer gives "" rather than null until an answer is
         * set.
         */
        private String answer = "";
        /**
         * transient, so Java serialization and Gson's default settings skip it; it stays 0 after
         * parsing until setItemType is called.
         */
        private transient int itemType;

        public String getQuestion_id() {
            return question_id;
        }

        public String getQuestion_desc() {
            return question_desc;
        }

        public String getQuestion_type() {
            return question_type;
        }

        public String getAnswer() {
            return answer;
        }

        public void setAnswer(String answer) {
            this.answer = answer;
        }

        @Override
        public int getItemType() {
            // The adapter reads this to pick the row layout for the question.
            return itemType;
        }

        public void setItemType(int itemType) {
            this.itemType = itemType;
        }
    }
}
