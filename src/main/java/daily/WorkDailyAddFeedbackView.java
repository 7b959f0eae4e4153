/*
 * Contract for a screen that adds feedback to a daily report: it supplies the user, date and text,
 * then gets a success flag.
 */
package daily;

public interface WorkDailyAddFeedbackView {
    String getDailyUserId4WorkDailyAddFeedback();
    String getSelectDate4WorkDailyAddFeedback();
    String getContent4WorkDailyAddFeedback();
    void onFinish4WorkDailyAddFeedback(boolean isSuccess);
}
