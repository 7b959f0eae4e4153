/*
 * Two public fields and one getter; the ArrayList keeps the point list Serializable, so the whole
 * bean fits in an Intent extra.
 */
package com.dorlevik.mobilefieldwork.ui.work.attend.bean;

import com.dorlevik.rssdk.bean.RsJsonTag;

import java.io.Serializable;
import java.util.ArrayList;

/** What the check-in tab loads first: the user's shift today and the attendance points. */
public class AttendKqInitBean implements RsJsonTag, Serializable {
    public AttendKqBanciInfoBean banciInfo;
    public ArrayList<AttendKqLocationBean> geoLocationList;

    public AttendKqBanciInfoBean getBanciInfo() {
        return banciInfo;
    }
}
