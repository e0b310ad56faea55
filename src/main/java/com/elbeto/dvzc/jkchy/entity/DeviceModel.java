package com.elbeto.dvzc.jkchy.entity;

/**
 * Plain name and address pair. Both fields are public and mutable.
 */
public class DeviceModel {
    public String name;
    public String address;

    public DeviceModel(String name, String address) {
        this.name = name;
        this.address = address;
    }
}
