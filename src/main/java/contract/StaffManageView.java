/*
 * Supplies a staff id and is told whether the request succeeded.
 */
package contract;

public interface StaffManageView {
    String getStaffId4StaffManage();

    void onFinish4StaffManage(boolean success);
}
