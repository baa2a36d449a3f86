/*
 * Groups an epoch value with a list of LivetvListModel channels. The list starts null, not empty,
 * and epoch is a boxed Integer that may be null.
 */
package com.valratra.cnbctv18.model;

import java.util.List;

public class LiveTvModel {

    private Integer epoch;

    private List<LivetvListModel> livetv = null;

    public Integer getEpoch() {
        return epoch;
    }

    public List<LivetvListModel> getLivetv() {
        return livetv;
    }

    public void setEpoch(Integer epoch) {
        this.epoch = epoch;
    }

    public void setLivetv(List<LivetvListModel> livetv) {
        this.livetv = livetv;
    }
}
