/*
 * The game's role and order data handed to a payment (travels as a Serializable extra).
 */
package com.common.lib.entity;

import java.io.Serializable;

/**
 * A plain holder with a getter and a setter for each of its eight fields. Every field is a String
 * and starts as null until its setter runs. Serializable lets the whole object travel as one
 * Intent extra, and the receiving screen gets back an equal copy, not the same instance.
 */
public class CosumerData implements Serializable {
    /**
     * The field names keep the reply's snake_case spelling, so a mapper that works by field name
     * fills or reads them without extra configuration.
     */
    private String game_id;
    private String game_name;
    private String server_id;
    private String server_name;
    private String cpsid;
    private String role_id;
    private String role_name;
    private String extension;

    public String getGame_id() {
        return game_id;
    }

    public void setGame_id(String game_id) {
        this.game_id = game_id;
    }

    public String getGame_name() {
        return game_name;
    }

    public void setGame_name(String game_name) {
        this.game_name = game_name;
    }

    public String getServer_id() {
        return server_id;
    }

    public void setServer_id(String server_id) {
        this.server_id = server_id;
    }

    public String getServer_name() {
        return server_name;
    }

    public void setServer_name(String server_name) {
        this.server_name = server_name;
    }

    public String getCpsid() {
        return cpsid;
    }

    public void setCpsid(String cpsid) {
        this.cpsid = cpsid;
    }

    public String getRole_id() {
        return role_id;
    }

    public void setRole_id(String role_id) {
        this.role_id = role_id;
    }

    public String getRole_name() {
        return role_name;
    }

    public void setRole_name(String role_name) {
        this.role_name = role_name;
    }

    public String getExtension() {
        return extension;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }
}
