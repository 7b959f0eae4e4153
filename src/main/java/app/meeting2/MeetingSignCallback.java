/*
 * Supplies a meeting id and receives a string result when finished.
 */
package app.meeting2;

public interface MeetingSignCallback {

    String getMeetingId4MeetingSign();

    void onFinish4MeetingSign(String result);
}
