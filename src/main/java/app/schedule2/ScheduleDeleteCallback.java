/*
 * Supplies the id of the schedule to delete and receives whether it succeeded.
 */
package app.schedule2;

/** 日程删除 */
public interface ScheduleDeleteCallback {
    String getScheduleIdForDel();
    void onScheduleDelFinish(boolean isSuccess);
}
