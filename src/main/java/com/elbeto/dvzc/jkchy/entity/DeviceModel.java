package com.elbeto.dvzc.jkchy.entity;

/**
 * Plain name and path pair. Both fields are public and mutable.
 */
public class DeviceModel {
    public String name;
    public String path;

    public DeviceModel(String name, String path) {
        this.name = name;
        this.path = path;
    }
}
