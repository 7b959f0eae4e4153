/*
 * Contract for a screen that submits a daily entry: it supplies the id, project, dates, finish
 * state, plan and summary, then gets a success flag.
 */
package daily;

public interface WorkDailyAddView {
    String getDailyId4WorkDailyAdd();
    String getProjectName4WorkDailyAdd();
    String getProjectId4WorkDailyAdd();
    String getDate4WorkDailyAdd();
    String getFinishDate4WorkDailyAdd();
    String getFinishState4WorkDailyAdd();
    String getPlanText4WorkDailyAdd();
    String getSummary4WorkDailyAdd();

    void onFinish4WorkDailyAdd(boolean isSuccess);
}
