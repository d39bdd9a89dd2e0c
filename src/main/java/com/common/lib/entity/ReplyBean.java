/*
 * The user's tickets, one page: {code, msg, data:{total, data:[{id, title, descript, create_at, question_type, is_reply}]}}.
 */
package com.common.lib.entity;

import java.util.List;

/**
 * Built like FaqBean's nesting plus a total. getData().getTotal() counts all tickets, while
 * getData().getData() holds only this page's tickets.
 */
public class ReplyBean {
    private int code;
    private String msg;
    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    public static class DataBeanX {
        private int total;
        private List<DataBean> data;

        public int getTotal() {
            return total;
        }

        public List<DataBean> getData() {
            return data;
        }

        public static class DataBean {
            private int id;
            private String title;
            private String descript;
            private String create_at;
            /**
             * question_type is text here, while the ids in ProblemTypeBean are ints, so matching
             * the two needs a conversion.
             */
            private String question_type;
            /**
             * An int flag that reads 0 when the reply omits it.
             */
            private int is_reply;

            public int getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public String getDescript() {
                return descript;
            }

            public String getCreate_at() {
                return create_at;
            }

            public String getQuestion_type() {
                return question_type;
            }

            public int getIs_reply() {
                return is_reply;
            }
        }
    }
}
