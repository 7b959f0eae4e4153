/*
 * Holds one work place with its id, name and color string.
 */
package com.dorlevik.mobilefieldwork.ui.work.workschedule.bean;

import java.io.Serializable;

/**
 * 排班工作地点。
 */
public class WorkAdjustPlaceBean implements Serializable {
    public String workPlaceId;
    public String workPlaceName;
    public String workPlaceColor;
}
