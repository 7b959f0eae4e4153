/*
 * What WorkAdjustPbInsertPresenter reads before sending, and calls once the POST ends.
 */
package app.workadjust.view;

public interface WorkAdjustPbInsertView {
    void onInsertFinished(boolean succ);

    /** 待提交的排班Id，逗号分隔 */
    String getPbIds();
}
