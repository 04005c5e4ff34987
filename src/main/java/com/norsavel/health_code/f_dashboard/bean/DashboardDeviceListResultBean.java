/*
 * Holds a device-list reply: an error code and text, a total, and one entry per device with its
 * gate name, direction and status, all as strings.
 */
package com.norsavel.health_code.f_dashboard.bean;

import java.util.List;

public class DashboardDeviceListResultBean {

    private int errno;
    private String errstr;
    /**
     * The count arrives as a string, not a number.
     */
    private String total;
    private List<ResultBean> result;

    public int getErrno() {
        return errno;
    }

    public String getErrstr() {
        return errstr;
    }

    public String getTotal() {
        return total;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    /**
     * The devices, as TestKotlinActivity shows them.
     */
    @Override
    public String toString() {
        // Prints the list with List.toString, each device through ResultBean.toString, e.g.
        // total=1, result=[A in open].
        return "total=" + total + ", result=" + result;
    }

    /**
     * One device; there are only getters, so nothing here can change a parsed value.
     */
    public static class ResultBean {
        private String gate_name;
        private String direction;
        private String status;

        public String getGate_name() {
            return gate_name;
        }

        public String getDirection() {
            return direction;
        }

        public String getStatus() {
            return status;
        }

        @Override
        public String toString() {
            // Fields joined by single spaces; a null field prints as "null".
            return gate_name + " " + direction + " " + status;
        }
    }
}
