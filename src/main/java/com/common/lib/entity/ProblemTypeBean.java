/*
 * Question types of the work-order form: {code, data:[{id, name}]}.
 */
package com.common.lib.entity;

import java.util.List;

/**
 * The entries sit directly under the root and pair a numeric id with a display name. code has no
 * getter.
 */
public class ProblemTypeBean {
    private int code;
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int id;
        private String name;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
