/*
 * Holds one schedule entry's ids, date and name as strings that default to empty. Each instance
 * also gets a new CalendarBean, and toString prints all five fields.
 */
package com.dorlevik.mobilefieldwork.ui.work.mireto.bean

import com.priletec.rsbaselib.ui.calendar.bean.CalendarBean
import com.dorlevik.rssdk.bean.RsJsonTag

class WorkMireToPBInfoBean : RsJsonTag {
    var bc_id = ""
    var date = ""
    var bc_name = ""
    var pb_id = ""
    var calendarBean = CalendarBean()

    override fun toString(): String {
        return "WorkMireToPBInfoBean(bc_id='$bc_id', date='$date', bc_name='$bc_name', pb_id='$pb_id', calendarBean=$calendarBean)"
    }
}
