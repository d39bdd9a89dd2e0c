/*
 * The game's ids from the manifest: pid and gid.
 */
package com.common.lib.entity;

public class GameParams {
    private String pid;
    private String gid;

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getGid() {
        return gid;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }
}
