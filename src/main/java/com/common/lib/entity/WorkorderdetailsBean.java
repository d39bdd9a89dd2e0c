/*
 * One ticket with its replies: {code, msg, data:{question:{...}, reply:[{is_waiter, content, upload_file_path, create_at}]}}.
 * The question block is read with org.json by its caller.
 */
package com.common.lib.entity;

import java.util.List;

public class WorkorderdetailsBean {
    private int code;
    private String msg;
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ReplyBean> reply;

        public List<ReplyBean> getReply() {
            return reply;
        }

        public static class ReplyBean {
            private int is_waiter;
            private String content;
            private String upload_file_path;
            private String create_at;

            public int getIs_waiter() {
                return is_waiter;
            }

            public String getContent() {
                return content;
            }

            public String getUpload_file_path() {
                return upload_file_path;
            }

            public String getCreate_at() {
                return create_at;
            }
        }
    }
}
