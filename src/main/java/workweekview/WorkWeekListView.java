/*
 * Supplies the user id and selected date for a weekly plan query, and receives the result bean.
 */
package workweekview;

import com.dorlevik.mobilefieldwork.ui.work.dailyweek.week.bean.WorkWeekListBean;

/** 周计划列表：按用户与日期查询 */
public interface WorkWeekListView {
    String getWeekUserId4WorkWeekList();
    String getSelectDate4WorkWeekList();

    void onFinish4WorkWeekList(WorkWeekListBean weekData);
}
