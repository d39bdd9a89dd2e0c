/*
 * Common-question list: {code, msg, data:{data:[{id, title}]}}.
 */
package com.common.lib.entity;

import java.util.List;

/**
 * The nesting mirrors the reply. getData().getData() is the question list, and SearchAdapter shows
 * one row per entry with its title. Either level is null if the reply lacks it.
 */
public class FaqBean {
    private int code;
    private String msg;
    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    public static class DataBeanX {
        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        public static class DataBean {
            private int id;
            private String title;

            public int getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }
        }
    }
}
