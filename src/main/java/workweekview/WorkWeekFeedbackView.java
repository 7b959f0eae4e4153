/*
 * Supplies the plan, its user and the reply text, then receives whether the reply saved.
 */
package workweekview;

/** 上级批复周计划 */
public interface WorkWeekFeedbackView {
    String getWeekUserId4WorkWeekAddFeedback();
    String getWeekID4WorkWeekAddFeedback();
    String getContent4WorkWeekAddFeedback();

    void onFinish4WorkWeekAddFeedback(boolean success);
}
