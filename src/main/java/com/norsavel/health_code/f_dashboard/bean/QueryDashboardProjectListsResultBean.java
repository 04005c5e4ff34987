/*
 * Holds the project list reply: error code and text and each project's id and name.
 */
package com.norsavel.health_code.f_dashboard.bean;

import java.util.List;

public class QueryDashboardProjectListsResultBean {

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
     * A project's id and display name, both strings.
     */
    public static class ResultBean {
        private String project_id;
        private String project_name;

        public String getProject_id() {
            return project_id;
        }

        public String getProject_name() {
            return project_name;
        }
    }
}
