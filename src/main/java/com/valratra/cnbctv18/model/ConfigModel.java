/*
 * Collects app configuration as plain properties: ad settings for several placements, an
 * update-version block, app-indexing entries, device instructions, a tracking block, a splash
 * timeout, and GDPR and user-interest settings. Every list field starts null rather than empty, so
 * callers must null-check before iterating. Getters return the stored references directly, so
 * changes made to a returned list appear in this object. No field is validated or converted; the
 * class only carries values.
 */
package com.valratra.cnbctv18.model;

import com.valratra.cnbctv18.model.ads.Home_ad;
import com.valratra.cnbctv18.model.ads.Intersitial;
import com.valratra.cnbctv18.model.ads.Listing_ad;
import com.valratra.cnbctv18.model.ads.Video_Overlay_Ad_Tag;
import com.valratra.cnbctv18.model.ads.Video_ad_tag;

import java.util.List;

public class ConfigModel {

    /**
     * The ad lists stay null until their setters run or the populating code fills them, so a
     * missing configuration section looks like null, not like an empty list.
     */
    private List<Home_ad> home_ad = null;
    private List<ArticleAd> article_ad = null;
    private List<Listing_ad> listing_ad = null;
    private List<Intersitial> intersitial = null;
    private List<Video_ad_tag> video_ad_tag = null;
    private List<Video_Overlay_Ad_Tag> video_overlay_ad_tag = null;
    /**
     * The update-version and tracking blocks are single nested objects, not lists, and they are
     * also null until assigned.
     */
    private UpdateVersionModel updateVersion;
    private List<AppIndexingModel> appindexing_api = null;
    private ArjunTrackingModel arjun_tracking;

    public String getSplash_timeout() {
        return splash_timeout;
    }

    public void setSplash_timeout(String splash_timeout) {
        this.splash_timeout = splash_timeout;
    }

    /**
     * The timeout is kept as text. Parsing it into a number, and handling a null or non-numeric
     * value, happens wherever it is read.
     */
    private String splash_timeout;

    public Integer getGdpr_status() {
        return gdpr_status;
    }

    public void setGdpr_status(Integer gdpr_status) {
        this.gdpr_status = gdpr_status;
    }

    /**
     * This is a nullable Integer. Unboxing it into an int when it is unset throws
     * NullPointerException.
     */
    private Integer gdpr_status;

    public String getGDPR_GET_API() {
        return GDPR_GET_API;
    }

    public void setGDPR_GET_API(String GDPR_GET_API) {
        this.GDPR_GET_API = GDPR_GET_API;
    }

    /**
     * The endpoint strings are stored exactly as supplied; no URL checks or building happen here.
     */
    private String GDPR_GET_API;

    public String getGDPR_POST_API() {
        return GDPR_POST_API;
    }

    public void setGDPR_POST_API(String GDPR_POST_API) {
        this.GDPR_POST_API = GDPR_POST_API;
    }

    private String GDPR_POST_API;

    public String getUser_interest_status() {
        return user_interest_status;
    }

    /**
     * This field and user_interest_url declare only getters, so through this class's methods their
     * values can be read but not changed.
     */
    private String user_interest_status;

    public String getUser_interest_url() {
        return user_interest_url;
    }

    private String user_interest_url;

    public List<Home_ad> getHome_ad() {
        return home_ad;
    }

    public void setHome_ad(List<Home_ad> home_ad) {
        this.home_ad = home_ad;
    }

    public List<ArticleAd> getArticle_ad() {
        return article_ad;
    }

    public void setArticle_ad(List<ArticleAd> article_ad) {
        this.article_ad = article_ad;
    }

    public List<Listing_ad> getListing_ad() {
        return listing_ad;
    }

    public void setListing_ad(List<Listing_ad> listing_ad) {
        this.listing_ad = listing_ad;
    }

    public List<Intersitial> getIntersitial() {
        return intersitial;
    }

    public void setIntersitial(List<Intersitial> intersitial) {
        this.intersitial = intersitial;
    }

    public List<Video_ad_tag> getVideo_ad_tag() {
        return video_ad_tag;
    }

    public void setVideo_ad_tag(List<Video_ad_tag> video_ad_tag) {
        this.video_ad_tag = video_ad_tag;
    }

    public List<Video_Overlay_Ad_Tag> getVideo_overlay_ad_tag() {
        return video_overlay_ad_tag;
    }

    public void setVideo_overlay_ad_tag(List<Video_Overlay_Ad_Tag> video_overlay_ad_tag) {
        this.video_overlay_ad_tag = video_overlay_ad_tag;
    }

    public UpdateVersionModel getUpdateVersion() {
        return updateVersion;
    }

    public void setUpdateVersion(UpdateVersionModel updateVersion) {
        this.updateVersion = updateVersion;
    }

    public List<AppIndexingModel> getAppindexing_api() {
        return appindexing_api;
    }

    public void setAppindexing_api(List<AppIndexingModel> appindexing_api) {
        this.appindexing_api = appindexing_api;
    }

    /**
     * Unlike the other fields, this one is public, so it can be read or replaced directly as well
     * as through its getter and setter.
     */
    public List<DeviceInstruction> device_instructions = null;

    public List<DeviceInstruction> getDevice_instructions() {
        return device_instructions;
    }

    public void setDevice_instructions(List<DeviceInstruction> device_instructions) {
        this.device_instructions = device_instructions;
    }

    public ArjunTrackingModel getArjun_tracking() {
        return arjun_tracking;
    }

    public void setArjun_tracking(ArjunTrackingModel arjun_tracking) {
        this.arjun_tracking = arjun_tracking;
    }
}
