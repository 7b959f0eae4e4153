/*
 * Supplies the form fields of a weekly plan as Strings for an add or edit request, and receives
 * whether saving succeeded.
 */
package workweekview;

/** 周计划新增/编辑：表单取值与保存结果 */
public interface WorkWeekAddView {
    String getProjectTitle4WorkWeekAdd();
    String getPlanText4WorkWeekAdd();
    String getSummary4WorkWeekAdd();
    String getFinishDate4WorkWeekAdd();
    String getToUserId4WorkWeekAdd();
    String getWeekDate4WorkWeekAdd();
    String getLeaderProjectId4WorkWeekAdd();

    void onFinish4WorkWeekAdd(boolean success);
}
