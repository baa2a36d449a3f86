/*
 * Carries one ad placement record, with position, repeat count, type, ad code, placement label and
 * status, through getters and setters that store values unchanged.
 */
package com.valratra.cnbctv18.model.ads;

import com.valratra.cnbctv18.interfaces.IBaseEntity;

public class Home_ad implements IBaseEntity {

    private Integer ad_position;
    private Integer ad_repeat;
    private String ad_type;
    private String adcode;
    /**
     * This String position is kept separately from the Integer ad_position, and the class does not
     * keep the two in step.
     */
    private String position;
    private String status;

    /**
     * Returns the boxed value, which is null until set, so unboxing it to an int throws
     * NullPointerException.
     */
    public Integer getAd_position() {
        return this.ad_position;
    }

    public Integer getAd_repeat() {
        return this.ad_repeat;
    }

    public String getAd_type() {
        return this.ad_type;
    }

    public String getAdcode() {
        return this.adcode;
    }

    public String getPosition() {
        return this.position;
    }

    public String getStatus() {
        return this.status;
    }


    public void setAd_position(Integer ad_position) {
        this.ad_position = ad_position;
    }

    public void setAd_repeat(Integer ad_repeat) {
        this.ad_repeat = ad_repeat;
    }

    public void setAd_type(String ad_type) {
        this.ad_type = ad_type;
    }

    public void setAdcode(String adcode) {
        this.adcode = adcode;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
