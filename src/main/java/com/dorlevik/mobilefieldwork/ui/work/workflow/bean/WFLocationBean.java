/*
 * Both coordinates are doubles that default to 0.0, so a place never filled reads as 0,0.
 */
package com.dorlevik.mobilefieldwork.ui.work.workflow.bean;

import com.dorlevik.rssdk.bean.RsJsonTag;

/**
 * One place of a travel request: its address and coordinates.
 */
public class WFLocationBean implements RsJsonTag {
    public String address;
    public double latitude;
    public double longitude;
}
