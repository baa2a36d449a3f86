/*
 * Holds the single msg string of a subscription reply.
 */
package com.valratra.cnbctv18.model;

/**
 * msg is "Success" or "Error".
 */
public class EmailSubscriptionModel {

    private String msg;

    public String getMsg() {
        return msg;
    }
}
