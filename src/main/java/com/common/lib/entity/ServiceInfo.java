/*
 * The game role reported on a zone login.
 */
package com.common.lib.entity;

/**
 * Four string fields, each with a setter that the caller fills before reporting. role_level is a
 * string, so level 12 is kept as "12". RoleInfo adds nothing to this class, so code that takes a
 * ServiceInfo also takes a RoleInfo.
 */
public class ServiceInfo {
    private String sid;
    private String role_name;
    private String role_level;
    private String role_id;

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public String getRole_name() {
        return role_name;
    }

    public void setRole_name(String role_name) {
        this.role_name = role_name;
    }

    public String getRole_level() {
        return role_level;
    }

    public void setRole_level(String role_level) {
        this.role_level = role_level;
    }

    public String getRole_id() {
        return role_id;
    }

    public void setRole_id(String role_id) {
        this.role_id = role_id;
    }
}
