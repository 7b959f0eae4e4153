/*
 * Holds one person's shift on one day, carrying the same shift fields as WorkAdjustBanciBean.
 */
package com.dorlevik.mobilefieldwork.ui.work.workschedule.bean;

import java.io.Serializable;

/**
 * 排班信息：某人某天的一个班次。type "1" 为未提交的排班。
 */
public class WorkAdjustMiretoBean implements Serializable {
    public String pbId;
    public String type;
    public String staffId;
    public String staffName;
    public String staffPhoto;
    public String bcId;
    public String banciName;
    public String bcColor;
    public String startTime;
    public String endTime;
    public String restTime;
    public String workingHours;
    public String workPlaceId;
    public String workPlaceName;
    public String remark;
    /**
     * Defaults to 0 when not set, while the time and hours fields stay strings.
     */
    public long dateTimestamp;
}
