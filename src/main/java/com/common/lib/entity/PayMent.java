/*
 * Pay channels of one category: {code, msg, data:[{channel_id, channel_name, channel_icon}]}.
 */
package com.common.lib.entity;

import java.util.List;

/**
 * Unlike PayChannel, the channel list sits directly under the root. getData() returns it with no
 * middle object.
 */
public class PayMent {
    private int code;
    private String msg;
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        /**
         * channel_id stays text, so channel ids are compared as strings.
         */
        private String channel_id;
        private String channel_name;
        private String channel_icon;

        public String getChannel_id() {
            return channel_id;
        }

        public String getChannel_name() {
            return channel_name;
        }

        public String getChannel_icon() {
            return channel_icon;
        }
    }
}
