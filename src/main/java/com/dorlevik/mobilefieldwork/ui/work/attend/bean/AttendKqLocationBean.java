/*
 * Plain public fields; any left unset keep Java defaults: 0.0 coordinates and a 0 range.
 */
package com.dorlevik.mobilefieldwork.ui.work.attend.bean;

import com.dorlevik.rssdk.bean.RsJsonTag;

import java.io.Serializable;

/** One attendance point: where it is and the radius (metres) inside which a check-in counts. */
public class AttendKqLocationBean implements RsJsonTag, Serializable {
    public String kqAddress;
    public double latitude;
    public double longitude;
    public int effectiveRange;
}
