/*
 * Supplies the task id and sign for a report request and receives its raw reply.
 */
package app.patrol;

/** The screen that reports a task's state, as PatrolReportTask sees it. */
public interface PatrolReportView {
    String getTaskTitleId();

    String getSign();

    /** The raw answer, or null on error. */
    void onFinishByReport(String data);
}
