/*
 * Supplies the date sent as searchDate and receives the month's entries, or null when loading
 * failed.
 */
package app.schedule2;

import java.util.List;

import com.dorlevik.mobilefieldwork.ui.work.crm.schedule.bean.QualaVioHomeBean;

/** 日程首页：按日期（yyyy-MM-dd）取所在月份每天的日程 */
public interface ScheduleHomeView {
    String getScheduleHomeTitle();
    void onScheduleHomeLoaded(List<QualaVioHomeBean> list);
}
