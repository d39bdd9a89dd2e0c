/*
 * Holds one process-wide set of display settings for the SDK, each a plain field with a getter and
 * setter, reached through a single lazily created instance.
 */
package com.common.lib.entity;

public class SdkBeanGiftInfo {
    /**
     * Created on the first getInstance call and returned on every later call; the private
     * constructor keeps other code from making more.
     */
    private static SdkBeanGiftInfo instance;
    private SdkBeanGiftInfo(){}
    public static SdkBeanGiftInfo getInstance(){
        if (instance == null){
            instance = new SdkBeanGiftInfo();
        }
        return  instance;
    }

    //sdk中展示数据
    private String comment_remark;

    public String getComment_remark() {
        return comment_remark;
    }

    public void setComment_remark(String comment_remark) {
        this.comment_remark = comment_remark;
    }

    /**
     * An int field, so it reads 0 until something sets it.
     */
    private int switch_status;

    public int getSwitch_status() {
        return switch_status;
    }

    public void setSwitch_status(int switch_status) {
        this.switch_status = switch_status;
    }

    private String comment_icon;

    public String getComment_icon() {
        return comment_icon;
    }

    public void setComment_icon(String comment_icon) {
        this.comment_icon = comment_icon;
    }

    private String comment_code;

    public String getComment_code() {
        return comment_code;
    }

    public void setComment_code(String comment_code) {
        this.comment_code = comment_code;
    }

    private String comment_url;

    public String getComment_url() {
        return comment_url;
    }

    public void setComment_url(String comment_url) {
        this.comment_url = comment_url;
    }

}
