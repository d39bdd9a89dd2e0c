/*
 * Reply of the activation request: the SDK switches and links sent by the server.
 */
package com.common.lib.entity;

/**
 * Only code and data have getters and there are no setters. Values can only arrive through a
 * mapper that writes the fields directly, which is why the fields keep the reply's key names.
 */
public class ActiveUrlInfo {
    private int code;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * Switches arrive as ints, and notices, channels and links arrive as strings.
     */
    public static class DataBean {
        /**
         * The int switches read 0 when the reply omits them, and the string fields read null.
         */
        private int version_update;
        private int ball_switch;
        private String show_login_channel;
        private String sdk_notice;
        private int is_show_notice;
        private String service;
        private String pay;

        public int getVersion_update() {
            return version_update;
        }

        public int getBall_switch() {
            return ball_switch;
        }

        public String getShow_login_channel() {
            return show_login_channel;
        }

        public String getSdk_notice() {
            return sdk_notice;
        }

        public int getIs_show_notice() {
            return is_show_notice;
        }

        public String getService() {
            return service;
        }

        public String getPay() {
            return pay;
        }
    }
}
