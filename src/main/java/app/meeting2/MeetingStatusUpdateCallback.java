/*
 * Supplies a status and meeting id, then receives a boolean result.
 */
package app.meeting2;

public interface MeetingStatusUpdateCallback {

    String getStatus4MeetingStatusUpdate();

    String getMeetingId4MeetingStatusUpdate();

    void onFinish4MeetingStatusUpdate(boolean result);
}
