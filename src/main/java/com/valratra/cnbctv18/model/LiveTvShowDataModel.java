/*
 * Holds one show item as eleven String fields with getters and setters. It implements IBaseEntity
 * without overriding anything, so it can be passed wherever that interface is expected. It
 * overlaps LiveShowsNodeModel on show name, slug, description, image, date, time and weburl. It
 * has no show_id or epoch field, and adds api_url, post_content_type, post_date_format and a
 * thumbnail image. No field is parsed or checked, so each may be null until set.
 */
package com.valratra.cnbctv18.model;

import com.valratra.cnbctv18.interfaces.IBaseEntity;

public class LiveTvShowDataModel implements IBaseEntity {

    private String api_url;


    private String post_content_type;


    /**
     * Stored as text beside show_date and show_time; none of the three is derived from another
     * here.
     */
    private String post_date_format;


    private String show_date;


    private String show_description;


    /**
     * show_image and show_image_thumbnail are independent strings; nothing here substitutes one
     * when the other is null.
     */
    private String show_image;


    private String show_image_thumbnail;


    private String show_name;


    private String show_slug;


    private String show_time;


    private String weburl;

    public String getApi_url()
    {
        return api_url;
    }

    public String getPost_content_type()
    {
        return post_content_type;
    }

    public String getPost_date_format()
    {
        return post_date_format;
    }

    public String getShow_date()
    {
        return show_date;
    }

    public String getShow_description()
    {
        return show_description;
    }


    public String getShow_image()
    {
        return show_image;
    }


    public String getShow_image_thumbnail()
    {
        return show_image_thumbnail;
    }

    public String getShow_name()
    {
        return show_name;
    }


    public String getShow_slug()
    {
        return show_slug;
    }

    public String getShow_time()
    {
        return show_time;
    }


    public String getWeburl()
    {
        return weburl;
    }

    public void setApi_url(String api_url)
    {
        this.api_url = api_url;
    }

    public void setPost_content_type(String post_content_type)
    {
        this.post_content_type = post_content_type;
    }

    public void setPost_date_format(String post_date_format)
    {
        this.post_date_format = post_date_format;
    }


    public void setShow_date(String show_date)
    {
        this.show_date = show_date;
    }

    public void setShow_description(String show_description)
    {
        this.show_description = show_description;
    }

    public void setShow_image(String show_image)
    {
        this.show_image = show_image;
    }

    public void setShow_image_thumbnail(String show_image_thumbnail)
    {
        this.show_image_thumbnail = show_image_thumbnail;
    }

    public void setShow_name(String show_name)
    {
        this.show_name = show_name;
    }

    public void setShow_slug(String show_slug)
    {
        this.show_slug = show_slug;
    }

    public void setShow_time(String show_time)
    {
        this.show_time = show_time;
    }

    public void setWeburl(String weburl)
    {
        this.weburl = weburl;
    }


}
