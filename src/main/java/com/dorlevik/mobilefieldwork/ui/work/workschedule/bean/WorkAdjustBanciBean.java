/*
 * Holds one shift as strings, so the times and the rest length must be parsed before any duration
 * math.
 */
package com.dorlevik.mobilefieldwork.ui.work.workschedule.bean;

import java.io.Serializable;

/**
 * 班次：名称、颜色、起止时间、休息时长与工作地点。
 */
public class WorkAdjustBanciBean implements Serializable {
    public String bcId;
    public String banciName;
    public String bcColor;
    public String startTime;
    public String endTime;
    public String restTime;
    public String workPlaceId;
    public String workPlaceName;
    public String remark;
}
