/*
 * Holds one page of listing results: a list of content node models, a separate list of ad node
 * models, and page metadata such as the page limit, page count, epoch and date and time strings.
 * Nothing here merges or orders the two lists; the class only stores values behind getters and
 * setters.
 */
package com.valratra.cnbctv18.model;

import java.util.List;

public class BaseListingModel {
    /**
     * Both lists start null, not empty, so a section that was never set shows up as null. The
     * getters return these same references, so changes made to a returned list are visible in this
     * object.
     */
    private List<BaseListingNodeModel> node = null;
    private List<BaseListingAdNodeModel> ad_node = null;

    public String getCnbc_anchor_logo() {
        return cnbc_anchor_logo;
    }

    public void setCnbc_anchor_logo(String cnbc_anchor_logo) {
        this.cnbc_anchor_logo = cnbc_anchor_logo;
    }

    private String cnbc_anchor_logo;

    public String getPage_url() {
        return page_url;
    }

    public void setPage_url(String page_url) {
        this.page_url = page_url;
    }

    private String page_url;

    public String getDisqus_prefix() {
        return disqus_prefix;
    }

    public void setDisqus_prefix(String disqus_prefix) {
        this.disqus_prefix = disqus_prefix;
    }

    private String disqus_prefix;

    public String getCrontab() {
        return crontab;
    }

    public void setCrontab(String crontab) {
        this.crontab = crontab;
    }

    private String crontab;

    public String getToday_time() {
        return today_time;
    }

    public void setToday_time(String today_time) {
        this.today_time = today_time;
    }

    private String today_time;

    public String getToday_date() {
        return today_date;
    }

    public void setToday_date(String today_date) {
        this.today_date = today_date;
    }

    private String today_date;

    public Integer getPagelimit() {
        return pagelimit;
    }

    public void setPagelimit(Integer pagelimit) {
        this.pagelimit = pagelimit;
    }

    /**
     * pagelimit, epoch and pagecount are nullable Integers. Unboxing a null one into an int throws
     * NullPointerException.
     */
    private Integer pagelimit;

    public Integer getEpoch() {
        return epoch;
    }

    public void setEpoch(Integer epoch) {
        this.epoch = epoch;
    }

    private Integer epoch;

    public Integer getPagecount() {
        return pagecount;
    }

    public void setPagecount(Integer pagecount) {
        this.pagecount = pagecount;
    }

    private Integer pagecount;

    public List<BaseListingNodeModel> getNode() {
        return node;
    }

    public void setNode(List<BaseListingNodeModel> node) {
        this.node = node;
    }

    public List<BaseListingAdNodeModel> getAd_node() {
        return ad_node;
    }

    public void setAd_node(List<BaseListingAdNodeModel> ad_node) {
        this.ad_node = ad_node;
    }
}
