/*
 * Holds the values of an update notice: the Integers forceUpdate, skipDays and versionCode, the
 * texts title, message and updateurl, and versionName stored as a Double. Every field is boxed and
 * stays null until set, so unboxing an unset Integer throws NullPointerException.
 */
package com.valratra.cnbctv18.model;

public class UpdateVersionModel {

    /**
     * forceUpdate is an Integer rather than a Boolean; this class gives its values no meaning.
     */
    private Integer forceUpdate;

    private String message;

    private Integer skipDays;

    private String title;

    private String updateurl;

    private Integer versionCode;

    /**
     * Because versionName is a Double, a value such as 1.10 is held as 1.1, so two names that
     * differ only by trailing zeros cannot be told apart.
     */
    private Double versionName;

    public Integer getForceUpdate() {
        return forceUpdate;
    }

    public String getMessage() {
        return message;
    }

    public Integer getSkipDays() {
        return skipDays;
    }

    public String getTitle() {
        return title;
    }

    public String getUpdateurl() {
        return updateurl;
    }

    public Integer getVersionCode() {
        return versionCode;
    }

    public Double getVersionName() {
        return versionName;
    }

    public void setForceUpdate(Integer forceUpdate) {
        this.forceUpdate = forceUpdate;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setSkipDays(Integer skipDays) {
        this.skipDays = skipDays;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUpdateurl(String updateurl) {
        this.updateurl = updateurl;
    }

    public void setVersionCode(Integer versionCode) {
        this.versionCode = versionCode;
    }

    public void setVersionName(Double versionName) {
        this.versionName = versionName;
    }

}
