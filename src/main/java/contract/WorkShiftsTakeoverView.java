/*
 * Supplies the duty id, contents, status and files of a takeover as strings, and is told whether
 * it succeeded.
 */
package contract;

/**
 * 接班确认：每项合格为"0"，不合格为"1"
 */
public interface WorkShiftsTakeoverView {
    String getShiftingDutyId4WorkShiftsTakeover();

    String getShiftingContents4WorkShiftsTakeover();

    String getStatus4WorkShiftsTakeover();

    String getShiftingFiles4WorkShiftsTakeover();

    void onFinish4WorkShiftsTakeover(boolean isSuccess);
}
