/*
 * Pay categories of the voucher center: {code, msg, data:{category:[{cate_id, cate_name, icon}]}}.
 */
package com.common.lib.entity;

import java.util.List;

/**
 * getData().getCategory() yields the categories, each with an id, a name and an icon string.
 * Either level is null if the reply lacks it.
 */
public class PayChannel {
    private int code;
    private String msg;
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<CategoryBean> category;

        public List<CategoryBean> getCategory() {
            return category;
        }

        public static class CategoryBean {
            /**
             * cate_id is text, not a number, so ids must be compared with equals.
             */
            private String cate_id;
            private String cate_name;
            private String icon;

            public String getCate_id() {
                return cate_id;
            }

            public String getCate_name() {
                return cate_name;
            }

            public String getIcon() {
                return icon;
            }
        }
    }
}
