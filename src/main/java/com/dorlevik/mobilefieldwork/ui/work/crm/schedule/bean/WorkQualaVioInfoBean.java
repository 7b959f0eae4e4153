/*
 * Holds one CRM schedule entry with its related records in relateList. scheduleType is a string
 * holding the number of a QualaVioType.
 */
package com.dorlevik.mobilefieldwork.ui.work.crm.schedule.bean;

import com.dorlevik.rssdk.bean.RsJsonTag;

import java.util.ArrayList;
import java.util.List;

/**
 * CRM 日程（待办）：提醒、备注、电话、事务、拜访、邮件
 */
public class WorkQualaVioInfoBean implements RsJsonTag {

    /** 日程类型，value 即 scheduleType */
    public enum QualaVioType {
        /**
         * Compare through the number. For example, VISIT.getValue() is 5, so a visit has
         * scheduleType "5". String.valueOf(type.getValue()).equals(scheduleType) also copes with a
         * null scheduleType.
         */
        REMIND(1), REMARK(2), CALL(3), AFFAIR(4), VISIT(5), EMAIL(6);

        private final int value;

        QualaVioType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public String scheduleId;
    public String scheduleType;
    public String title;
    public String plan;
    public String result;
    public String startTime;
    public String endTime;
    public String remindMothed;
    public String state;
    public String handler;
    public String handlerId;
    public String toUserId;
    public String fileId;
    public String fileNames;
    public String affairType;
    public String affairFile;
    public String weightLevel;
    public String foreignType;
    public String customerId;
    public String address;
    public String longitude;
    public String latitude;
    public String linkUrl;
    /**
     * Starts as an empty list, not null, unless a response or caller replaces it.
     */
    public List<WorkQualaVioRelateBean> relateList = new ArrayList<>();
}
