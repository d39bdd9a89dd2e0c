/*
 * Naver profile reply: {resultcode, message, response:{id, name, email, nickname}}.
 */
package com.common.lib.entity;

/**
 * Only response has a getter; resultcode and message do not. getResponse() returns null when the
 * reply has no response object.
 */
public class NaverUserMessageBean {
    private String resultcode;
    private String message;
    private ResponseBean response;

    public ResponseBean getResponse() {
        return response;
    }

    /**
     * Only name and email can be read; id and nickname are filled but have no getters.
     */
    public static class ResponseBean {
        private String id;
        private String name;
        private String email;
        private String nickname;

        public String getName() {
            return name;
        }

        public String getEmail() {
            return email;
        }
    }
}
