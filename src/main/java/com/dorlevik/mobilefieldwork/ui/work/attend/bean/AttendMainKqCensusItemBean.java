/*
 * Plain data holder in which every value is a public String field, except calendarBean, and the
 * only logic is toString, so whatever fills an instance reads and writes the fields directly. It
 * implements RsJsonTag.
 */
package com.dorlevik.mobilefieldwork.ui.work.attend.bean;

import com.priletec.rsbaselib.ui.calendar.bean.CalendarBean;
import com.dorlevik.rssdk.bean.RsJsonTag;

public class AttendMainKqCensusItemBean implements RsJsonTag {
    public String day;
    public String timeNum;
    public String kq_status_total;
    public String kq_status;
    public String kq_status2;
    public String kq_status3;

    public String work_day;
    // 上班时间
    public String sb_time;
    /**
     * After sb_time the time fields carry the suffixes 2 and 3, and the xb_ times and the address
     * fields follow the same numbering; the class enforces no link between them.
     */
    public String sb_dk_time2;
    public String sb_dk_time3;
    // 下班时间
    public String xb_time;
    public String xb_dk_time2;
    public String xb_dk_time3;
    // 地址
    public String sb_dk_address;
    public String sb_dk_address2;
    public String sb_dk_address3;
    public String xb_dk_address;
    public String xb_dk_address2;
    public String xb_dk_address3;
    // 打卡类型
    public String kqType;

    /**
     * sbStatus1..xbStatus3 and sb_status1..xb_status3 are two separate sets of six fields; nothing
     * in this class copies one set into the other, so setting one leaves the other as it was.
     */
    public String sbStatus1;
    public String sbStatus2;
    public String sbStatus3;
    public String xbStatus1;
    public String xbStatus2;
    public String xbStatus3;

    public String sb_status1;
    public String sb_status2;
    public String sb_status3;
    public String xb_status1;
    public String xb_status2;
    public String xb_status3;

    // 日期
    public String date;
    /**
     * The only field that is not a String; toString embeds it through its own toString, or as the
     * text null when unset.
     */
    public CalendarBean calendarBean;

    @Override
    public String toString() {
        // Built by string concatenation, so a null field prints as the text null inside the
        // quotes, e.g. an unset day prints as day='null' rather than as an empty value.
        return "AttendMainKqCensusItemBean{" +
                "day='" + day + '\'' +
                ", timeNum='" + timeNum + '\'' +
                ", kq_status_total='" + kq_status_total + '\'' +
                ", kq_status='" + kq_status + '\'' +
                ", kq_status2='" + kq_status2 + '\'' +
                ", kq_status3='" + kq_status3 + '\'' +
                ", work_day='" + work_day + '\'' +
                ", sb_time='" + sb_time + '\'' +
                ", sb_dk_time2='" + sb_dk_time2 + '\'' +
                ", sb_dk_time3='" + sb_dk_time3 + '\'' +
                ", xb_time='" + xb_time + '\'' +
                ", xb_dk_time2='" + xb_dk_time2 + '\'' +
                ", xb_dk_time3='" + xb_dk_time3 + '\'' +
                ", sb_dk_address='" + sb_dk_address + '\'' +
                ", sb_dk_address2='" + sb_dk_address2 + '\'' +
                ", sb_dk_address3='" + sb_dk_address3 + '\'' +
                ", xb_dk_address='" + xb_dk_address + '\'' +
                ", xb_dk_address2='" + xb_dk_address2 + '\'' +
                ", xb_dk_address3='" + xb_dk_address3 + '\'' +
                ", sbStatus1='" + sbStatus1 + '\'' +
                ", sbStatus2='" + sbStatus2 + '\'' +
                ", sbStatus3='" + sbStatus3 + '\'' +
                ", xbStatus1='" + xbStatus1 + '\'' +
                ", xbStatus2='" + xbStatus2 + '\'' +
                ", xbStatus3='" + xbStatus3 + '\'' +
                ", sb_status1='" + sb_status1 + '\'' +
                ", sb_status2='" + sb_status2 + '\'' +
                ", sb_status3='" + sb_status3 + '\'' +
                ", xb_status1='" + xb_status1 + '\'' +
                ", xb_status2='" + xb_status2 + '\'' +
                ", xb_status3='" + xb_status3 + '\'' +
                ", date='" + date + '\'' +
                ", calendarBean=" + calendarBean +
                '}';
    }
}
