/*
 * The screen side of a WorkAdjustBanci delete: it supplies the ID to delete and receives whether
 * the delete succeeded.
 */
package view;

public interface WorkAdjustBanciDeleteView {
    String getBanciId4WorkAdjustBanciDel();

    void onFinish4WorkAdjustBanciDel(boolean isSuccess);
}
