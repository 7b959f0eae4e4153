/*
 * Supplies the task id, the sign and the edited items for an upload, and learns whether the upload
 * succeeded.
 */
package app.patrol;

/** The screen that submits a task's edited items, as PatrolTaskUploadTask sees it. */
public interface PatrolTaskUploadView {
    String getTaskTitleId4PatrolTaskUpload();

    String getSign4PatrolTaskUpload();

    /** The edited items as a JSON array. */
    String getParamArray4PatrolTaskUpload();

    void onSuccess4PatrolTaskUpload(boolean isSuccess);
}
