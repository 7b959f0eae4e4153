/*
 * Implemented by the statistics screen: two getters feed the query and onFinish4KqList receives
 * its result.
 */
package contract;

import java.util.List;

import com.dorlevik.mobilefieldwork.ui.work.attend.bean.AttendMainKqCensusItemBean;

/**
 * 考勤统计：查询的日期范围（yyyy-MM-dd）和每天的考勤记录
 */
public interface AttendCensusView {
    String getStartDate();

    String getEndDate();

    void onFinish4KqList(List<AttendMainKqCensusItemBean> list);
}
