/*
 * Supplies a staff id and a month, and receives two id strings back.
 */
package contract;

public interface PaibanStatisticsView {
    String getStaffId4MiretoStatistics();

    String getMonth4MiretoStatistics();

    void onFinish4MiretoStatistics(String miretoIds, String xiuIds);
}
