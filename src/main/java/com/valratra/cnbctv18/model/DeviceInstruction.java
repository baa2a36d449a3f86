/*
 * Read-only pair of strings, type and url, that nothing in the class assigns.
 */
package com.valratra.cnbctv18.model;

/**
 * Help page url for devices whose manufacturer matches type.
 */
public class DeviceInstruction {

    private String type;
    private String url;

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }
}
