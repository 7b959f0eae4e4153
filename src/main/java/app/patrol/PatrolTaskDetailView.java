/*
 * Supplies the task id and receives the raw detail reply.
 */
package app.patrol;

/** The task detail screen as PatrolTaskDetailTask sees it. */
public interface PatrolTaskDetailView {
    String getTaskTitleId();

    /** The raw answer, or null on error. */
    void onFinishByGetDetail(String responseResult);
}
