/*
 * One chat line of the customer-service screens: type 0 is the agent (left), 1 the user (right).
 */
package com.common.lib.entity;

public class MessaesBean {
    private String content;
    private int type;
    private String url;
    private String processingTime;

    public MessaesBean(String content, int type, String url, String processingTime) {
        this.content = content;
        this.type = type;
        this.url = url;
        this.processingTime = processingTime;
    }

    public String getContent() {
        return content;
    }

    public int getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public String getProcessingTime() {
        return processingTime;
    }
}
