/*
 * Supplies the list filters as strings: the current type, the sub-user id, the page number and the
 * page size. It receives the page that was read.
 */
package app.patrol;

import com.dorlevik.mobilefieldwork.ui.work.xunjian.bean.PatrolTaskListBean;

import java.util.List;

/** The patrol task list screen as PatrolTaskListTask sees it. */
public interface PatrolTaskListView {
    String getIPatrolTaskListCurType();

    String getIPatrolTaskListSubUserId();

    String getIPatrolTaskListPage();

    String getIPatrolTaskListPageSize();

    /** The page read, or null when it failed. */
    void onFinishByPatrolTaskList(List<PatrolTaskListBean> list);
}
