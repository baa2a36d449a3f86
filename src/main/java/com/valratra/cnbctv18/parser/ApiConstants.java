/*
 * Holds YOUTUBE_DEV_KEY as a public static final String.
 */
package com.valratra.cnbctv18.parser;

public class ApiConstants {

    /**
     * Developer key for the YouTube player, which is a stand-in here. Left empty.
     */
    public static final String YOUTUBE_DEV_KEY = "";
}
