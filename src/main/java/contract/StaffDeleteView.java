/*
 * Supplies the id of the roster staff record to delete and receives whether it worked.
 */
package contract;

public interface StaffDeleteView {
    String getPbStaffManageId4StaffManageDel();

    void onFinish4StaffManageDel(boolean success);
}
