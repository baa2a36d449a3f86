/*
 * Holds one live TV channel entry as nine String fields: channel and channe_live, three logo
 * strings, stream name and URL, channel_svj and storyrssurl. The channel fields match
 * LiveTvDataModel's names and types, yet the classes share no base type, so converting between
 * them is a field-by-field copy. LiveTvModel keeps a list of these.
 */
package com.valratra.cnbctv18.model;

public class LivetvListModel {


    private String channe_live;

    private String channel;


    private String channel_logo_180;


    private String channel_logo_270;


    private String channel_logo_90;


    private String channel_stream_name;

    /**
     * The stream URL is kept exactly as given; nothing here checks that it is well-formed or
     * non-null before a caller uses it.
     */
    private String channel_stream_url;


    private String channel_svj;


    /**
     * LiveTvDataModel has no storyrssurl field, so copying an entry into that class drops this
     * value.
     */
    private String storyrssurl;


    public String getChanne_live()
    {
        return channe_live;
    }

    public String getChannel()
    {
        return channel;
    }


    public String getChannel_logo_180()
    {
        return channel_logo_180;
    }


    public String getChannel_logo_270()
    {
        return channel_logo_270;
    }

    public String getChannel_logo_90()
    {
        return channel_logo_90;
    }


    public String getChannel_stream_name()
    {
        return channel_stream_name;
    }

    public String getChannel_stream_url()
    {
        return channel_stream_url;
    }


    public String getChannel_svj()
    {
        return channel_svj;
    }

    public String getStoryrssurl()
    {
        return storyrssurl;
    }

    public void setChanne_live(String channe_live)
    {
        this.channe_live = channe_live;
    }

    public void setChannel(String channel)
    {
        this.channel = channel;
    }


    public void setChannel_logo_180(String channel_logo_180)
    {
        this.channel_logo_180 = channel_logo_180;
    }


    public void setChannel_logo_270(String channel_logo_270)
    {
        this.channel_logo_270 = channel_logo_270;
    }


    public void setChannel_logo_90(String channel_logo_90)
    {
        this.channel_logo_90 = channel_logo_90;
    }


    public void setChannel_stream_name(String channel_stream_name)
    {
        this.channel_stream_name = channel_stream_name;
    }


    public void setChannel_stream_url(String channel_stream_url)
    {
        this.channel_stream_url = channel_stream_url;
    }


    public void setChannel_svj(String channel_svj)
    {
        this.channel_svj = channel_svj;
    }


    public void setStoryrssurl(String storyrssurl)
    {
        this.storyrssurl = storyrssurl;
    }


}
