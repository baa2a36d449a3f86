/*
 * Holds a list of present shows and one PreviousShowsModel, both null until set.
 */
package com.valratra.cnbctv18.model;

import java.util.List;

public class TvShowsListModel {

    private List<PresentShowModel> present_show = null;
    private PreviousShowsModel previous_shows;

    /**
     * The accessor names add a Model suffix to the field names, so getPresent_showModel reads
     * present_show and getPrevious_showsModel reads previous_shows.
     */
    public List<PresentShowModel> getPresent_showModel() {
        return present_show;
    }

    public PreviousShowsModel getPrevious_showsModel() {
        return previous_shows;
    }

    public void setPresent_showModel(List<PresentShowModel> present_show) {
        this.present_show = present_show;
    }

    public void setPrevious_showsModel(PreviousShowsModel previous_shows) {
        this.previous_shows = previous_shows;
    }
}
