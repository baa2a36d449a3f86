/*
 * Describes one ad slot: its position, ad code, type, status, repeat count and a follow-on
 * position, plus a NativeAd from the Google Mobile Ads SDK kept for reuse. createCopy fills five
 * of these in one call, and the rest are set one at a time.
 */
package com.valratra.cnbctv18.model.ads;

import com.google.android.gms.ads.formats.NativeAd;
import com.valratra.cnbctv18.interfaces.IBaseEntity;

public class AdEntity implements IBaseEntity {


    /**
     * position and subsequentPosition are primitive ints and read 0 until set, while the boxed
     * ad_repeat reads null.
     */
    private int position;
    private String adCode;
    private String status;
    private String adType;
    private String adPositionString;
    private Integer ad_repeat;
    private int subsequentPosition;
    private NativeAd resuableAD;



    /**
     * Overwrites five fields on this same instance and returns it, so the result is the receiver,
     * not a new object; status, subsequentPosition and resuableAD keep their earlier values.
     */
    public AdEntity createCopy(int position,String adCode,String adType,String adPositionString,Integer ad_repeat){

        this.position=position;
        this.adCode=adCode;
        this.adType=adType;
        this.adPositionString=adPositionString;
        this.ad_repeat=ad_repeat;

        return this;
    }

    public String getAdCode() {
        return adCode;
    }

    public String getAdPositionString() {
        return adPositionString;
    }

    public String getAdType() {
        return adType;
    }

    public Integer getAd_repeat() {
        return ad_repeat;
    }

    public int getPosition() {
        return position;
    }

    public NativeAd getResuableAD() {
        return resuableAD;
    }

    public String getStatus() {
        return status;
    }

    public int getSubsequentPosition() {
        return subsequentPosition;
    }
    public void setAdCode(String adCode) {
        this.adCode = adCode;
    }

    public void setAdPositionString(String adPositionString) {
        this.adPositionString = adPositionString;
    }

    public void setAdType(String adType) {
        this.adType = adType;
    }

    public void setAd_repeat(Integer ad_repeat) {
        this.ad_repeat = ad_repeat;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setResuableAD(NativeAd resuableAD) {
        this.resuableAD = resuableAD;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setSubsequentPosition(int subsequentPosition) {
        this.subsequentPosition = subsequentPosition;
    }
}
