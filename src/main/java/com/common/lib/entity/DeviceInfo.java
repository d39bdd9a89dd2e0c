/*
 * Device fields sent with every request.
 */
package com.common.lib.entity;

/**
 * Nine string fields. device and device_brand have getters but no setters, so they stay null
 * unless something writes the fields directly. The other seven can be set by the caller one by
 * one.
 */
public class DeviceInfo {
    private String version;
    private String refer;
    private String device;
    private String device_brand;
    private String device_manufacturer;
    private String device_model;
    private String device_id;
    private String system_version;
    private String adid;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getRefer() {
        return refer;
    }

    public void setRefer(String refer) {
        this.refer = refer;
    }

    /**
     * No setter here; the value is null unless the field is filled directly.
     */
    public String getDevice() {
        return device;
    }

    /**
     * Same as device: it can be read but not set through this class.
     */
    public String getDevice_brand() {
        return device_brand;
    }

    public String getDevice_manufacturer() {
        return device_manufacturer;
    }

    public void setDevice_manufacturer(String device_manufacturer) {
        this.device_manufacturer = device_manufacturer;
    }

    public String getDevice_model() {
        return device_model;
    }

    public void setDevice_model(String device_model) {
        this.device_model = device_model;
    }

    public String getDevice_id() {
        return device_id;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    public String getSystem_version() {
        return system_version;
    }

    public void setSystem_version(String system_version) {
        this.system_version = system_version;
    }

    public String getAdid() {
        return adid;
    }

    public void setAdid(String adid) {
        this.adid = adid;
    }
}
