/*
 * Recharge records, one page: {code, msg, data:{total, list:[{created_at, game_name, server_name, change_num}]}}.
 */
package com.common.lib.entity;

import java.util.List;

/**
 * One page of records. getData().getTotal() counts every record on every page, while getList()
 * holds only this page's records. With a total of 25 and 20 loaded so far, 5 remain.
 */
public class Rechargerecord {
    private int code;
    private String msg;
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int total;
        private List<ListBean> list;

        public int getTotal() {
            return total;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private String created_at;
            private String game_name;
            private String server_name;
            /**
             * The changed amount stays the text the server sent, so it is shown without any number
             * formatting.
             */
            private String change_num;

            public String getCreated_at() {
                return created_at;
            }

            public String getGame_name() {
                return game_name;
            }

            public String getServer_name() {
                return server_name;
            }

            public String getChange_num() {
                return change_num;
            }
        }
    }
}
