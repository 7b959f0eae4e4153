/*
 * Contract for loading a user's daily list for a chosen date; the result arrives as a single
 * WorkDailyListBean.
 */
package daily;

import com.dorlevik.mobilefieldwork.ui.work.dailyweek.daily.bean.WorkDailyListBean;

public interface WorkDailyListView {
    String getDailyUserId4WorkDailyList();
    String getSelectDate4WorkDailyList();

    void onFinish4WorkDailyList(WorkDailyListBean dataBean);
}
