/*
 * Login reply: {code, msg, data:{id, name, token, token_expire (epoch seconds), is_new, kefu_url}}.
 */
package com.common.lib.entity;

/**
 * getCode and getMsg let a caller check the reply status before reading data. getData() is null if
 * the reply has no data object.
 */
public class UserInfo {
    private int code;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String id;
        private String name;
        private String token;
        /**
         * Counted in seconds, not milliseconds. Compare it with System.currentTimeMillis() / 1000;
         * against raw milliseconds every token would look expired.
         */
        private long token_expire;
        /**
         * An int, and 0 when the reply omits it.
         */
        private int is_new;
        private String kefu_url;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getToken() {
            return token;
        }

        public long getToken_expire() {
            return token_expire;
        }

        public int getIs_new() {
            return is_new;
        }

        public String getKefu_url() {
            return kefu_url;
        }
    }
}
