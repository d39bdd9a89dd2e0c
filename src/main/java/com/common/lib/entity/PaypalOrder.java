/*
 * A created order, as answered by the create-order request.
 */
package com.common.lib.entity;

/**
 * code and msg have no getters, so the order is reached only through getData(). That returns null
 * if the reply had no data.
 */
public class PaypalOrder {
    private int code;
    private String msg;
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * Every field is a string, price included, so amounts are kept exactly as sent without parsing
     * or rounding. A caller that needs a number must parse it and handle text that does not parse.
     */
    public static class DataBean {
        private String order_sn;
        private String uname;
        private String pay_type;
        private String game_name;
        private String server_name;
        private String price;
        private String unit;
        private String pay_channel_id;
        private String pay_config_channel_id;

        public String getOrder_sn() {
            return order_sn;
        }

        public String getUname() {
            return uname;
        }

        public String getPay_type() {
            return pay_type;
        }

        public String getGame_name() {
            return game_name;
        }

        public String getServer_name() {
            return server_name;
        }

        public String getPrice() {
            return price;
        }

        public String getUnit() {
            return unit;
        }

        public String getPay_channel_id() {
            return pay_channel_id;
        }

        public String getPay_config_channel_id() {
            return pay_config_channel_id;
        }
    }
}
