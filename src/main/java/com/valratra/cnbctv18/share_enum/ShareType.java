/*
 * Lists five share targets as enum constants, one per channel.
 */
package com.valratra.cnbctv18.share_enum;

public enum ShareType {
    FACEBOOK_SHARE,
    TWITTER_SHARE,
    GOOGLE_PLUS_SHARE,
    WHATSAPP,
    EMAIL_SHARE;
}
