/*
 * Contract for deleting a daily entry: the screen gives its id and then gets a success flag.
 */
package daily;

public interface WorkDailyDelView {
    String getDailyId4WorkDailyDel();
    void onFinish4WorkDailyDel(boolean isSuccess);
}
