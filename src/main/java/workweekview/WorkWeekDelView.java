/*
 * Supplies the id of the plan to delete and receives the outcome.
 */
package workweekview;

/** 周计划删除 */
public interface WorkWeekDelView {
    String getLeaderProjectId4WorkWeekDel();

    void onFinish4WorkWeekDel(boolean success);
}
