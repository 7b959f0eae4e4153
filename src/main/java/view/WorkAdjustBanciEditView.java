/*
 * Receives the outcome of a shift edit as one success flag.
 */
package view;

public interface WorkAdjustBanciEditView {
    void onFinish4WorkAdjustBanciEdit(boolean isSuccess);
}
