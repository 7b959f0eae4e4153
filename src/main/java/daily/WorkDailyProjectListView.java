/*
 * Contract for loading the projects for a given date; the result arrives as a list of
 * WorkDailyProjectItemBean.
 */
package daily;

import com.dorlevik.mobilefieldwork.ui.work.dailyweek.daily.bean.WorkDailyProjectItemBean;

import java.util.ArrayList;

public interface WorkDailyProjectListView {
    String getDate4WorkDailyProjectList();

    void onFinish4WorkDailyProjectList(ArrayList<WorkDailyProjectItemBean> dataBeanArray);
}
