/*
 * A mutable shift record with public fields, filled from the attendance response and then added to
 * on the device. It is Serializable, as is the AttendKqInitBean that holds it, so the whole
 * initial bundle can go into an Intent extra. The due flags are ints, while the punch statuses and
 * abnormal flags are strings.
 */
package com.dorlevik.mobilefieldwork.ui.work.attend.bean;

import com.dorlevik.rssdk.bean.RsJsonTag;

import java.io.Serializable;

/**
 * A shift (班次) with up to three on/off periods: pNsbdk / pNxbdk are 1 where that punch is due,
 * pNSbTime / pNXbTime the due times, sbDkTime* / xbDkTime* the punch times with their status text
 * and abnormal flag ("1" abnormal). Times are "yyyy-MM-dd HH:mm:ss". dkNumType "0" no punch,
 * "1" a single punch (dkOnenumType "2": the off punch), otherwise the periods. The local* fields
 * are filled on the device for display.
 */
public class AttendKqBanciInfoBean implements RsJsonTag, Serializable {
    public String bcName;
    public String beginTime;
    public String endTime;
    public String dkNumType;
    public String dkOnenumType;

    /**
     * Flags left out of the data keep the int default 0, the not-due value.
     */
    public int p1sbdk;
    public int p1xbdk;
    public int p2sbdk;
    public int p2xbdk;
    public int p3sbdk;
    public int p3xbdk;
    public String p1SbTime;
    public String p1XbTime;
    public String p2SbTime;
    public String p2XbTime;
    public String p3SbTime;
    public String p3XbTime;

    public String sbDkTime;
    public String sbDkTime2;
    public String sbDkTime3;
    public String xbDkTime;
    public String xbDkTime2;
    public String xbDkTime3;
    public String sbTimeStatus;
    public String sbTime2Status;
    public String sbTime3Status;
    public String xbTimeStatus;
    public String xbTime2Status;
    public String xbTime3Status;
    public String sbTimeIsAbnormal;
    public String sbTime2IsAbnormal;
    public String sbTime3IsAbnormal;
    public String xbTimeIsAbnormal;
    public String xbTime2IsAbnormal;
    public String xbTime3IsAbnormal;
    /**
     * There is one display status per period, matching the three period slots.
     */
    public String localKqStatus;
    public String localKqStatus2;
    public String localKqStatus3;

    public String localPTimeStr;
    public String localDkTimeStr;
    /**
     * These longs stay 0 until the device fills them.
     */
    public long localPTimestamp;
    public long localTimestamp;

    /**
     * This is the only getter; the other fields are read directly.
     */
    public String getBcName() {
        return bcName;
    }
}
