/*
 * Carries one attendance record as strings. The snake_case fields hold the day, the weekday, a day
 * count and a status, and the camelCase fields hold the date, another day count and the clock-in
 * and clock-out statuses. Every getter turns null into "", while the setters and toMap deal in the
 * raw values. The detail screen reads only getDate, getSbStatus1 and getXbStatus1, and only from
 * the first record of a parsed list.
 */
package com.dorlevik.mobilefieldwork.ui.home.understaff.beans;

import com.dorlevik.rssdk.bean.RsJsonTag;

import java.util.HashMap;
import java.util.Map;

/**
 * 考勤信息
 */
public class PersonKqBean implements RsJsonTag {
    /**
     * 日
     */
    private String day;
    /**
     * 星期
     */
    private String work_day;
    /**
     * 天数
     */
    private String time_num;
    /**
     * 考勤工作状态
     */
    private String kq_status;
    /**
     * 日期
     */
    private String date;
    /**
     * 天数
     */
    private String timeNum;
    /**
     * 上班状态
     */
    private String sbStatus1;
    /**
     * 下班状态
     */
    private String xbStatus1;

    /**
     * Returns "" rather than null when unset, so callers can use the result without a null check.
     * Every getter in this class follows the same rule.
     */
    public String getDate() {
        if (date == null) {
            return "";
        } else {
            return date;
        }
    }

    public String getDay() {
        if (day == null) {
            return "";
        } else {
            return day;
        }
    }

    public String getKq_status() {
        if (kq_status == null) {
            return "";
        } else {
            return kq_status;
        }
    }

    public String getSbStatus1() {
        if (sbStatus1 == null) {
            return "";
        } else {
            return sbStatus1;
        }
    }

    /**
     * timeNum and time_num are separate fields with separate accessors, so setting one leaves the
     * other unchanged.
     */
    public String getTimeNum() {
        if (timeNum == null) {
            return "";
        } else {
            return timeNum;
        }
    }

    public String getTime_num() {
        if (time_num == null) {
            return "";
        } else {
            return time_num;
        }
    }

    public String getWork_day() {
        if (work_day == null) {
            return "";
        } else {
            return work_day;
        }
    }

    public String getXbStatus1() {
        if (xbStatus1 == null) {
            return "";
        } else {
            return xbStatus1;
        }
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setDay(String day) {
        this.day = day;
    }

    /**
     * The snake_case setters take camelCase parameters but write the snake_case field that the
     * getter of the same name reads.
     */
    public void setKq_status(String kqStatus) {
        this.kq_status = kqStatus;
    }

    public void setSbStatus1(String sbStatus1) {
        this.sbStatus1 = sbStatus1;
    }

    public void setTimeNum(String timeNum) {
        this.timeNum = timeNum;
    }

    public void setTime_num(String timeNum) {
        this.time_num = timeNum;
    }

    public void setWork_day(String workDay) {
        this.work_day = workDay;
    }

    public void setXbStatus1(String xbStatus1) {
        this.xbStatus1 = xbStatus1;
    }

    /**
     * Keys match the field names exactly, snake_case ones included. Values are the raw fields, so
     * an unset field maps to null instead of "".
     */
    public Map<String, String> toMap() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("day", day);
        map.put("work_day", work_day);
        map.put("time_num", time_num);
        map.put("kq_status", kq_status);
        map.put("date", date);
        map.put("timeNum", timeNum);
        map.put("sbStatus1", sbStatus1);
        map.put("xbStatus1", xbStatus1);
        return map;
    }

    @Override
    public String toString() {
        // Each fragment starts with its key and takes its value from the getter, so null fields
        // print as empty text. The keys come in the same order as in toMap.
        StringBuffer msg = new StringBuffer();
        msg.append(" {\"day\":\"");
        msg.append(this.getDay());
        msg.append(" {\"work_day\":\"");
        msg.append(this.getWork_day());
        msg.append(" {\"time_num\":\"");
        msg.append(this.getTime_num());
        msg.append(" {\"kq_status\":\"");
        msg.append(this.getKq_status());
        msg.append(" {\"date\":\"");
        msg.append(this.getDate());
        msg.append(" {\"timeNum\":\"");
        msg.append(this.getTimeNum());
        msg.append(" {\"sbStatus1\":\"");
        msg.append(this.getSbStatus1());
        msg.append(" {\"xbStatus1\":\"");
        msg.append(this.getXbStatus1());
        return msg.toString();
    }
}
