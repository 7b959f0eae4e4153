/*
 * A schedule-edit screen supplies every field of one entry as a string through these getters, and
 * onFinish4MiretoEdit tells it whether the request succeeded.
 */
package contract;

public interface PaibanEditView {
    String getPbId4MiretoEdit();

    String getStaffId4MiretoEdit();

    String getMiretoDay4MiretoEdit();

    String getStartTime4MiretoEdit();

    String getEndTime4MiretoEdit();

    String getRestTime4MiretoEdit();

    String getBcIdMiretoEdit();

    String getWorkPlaceId4MiretoEdit();

    String getWorkPlaceName4MiretoEdit();

    String getRemark4MiretoEdit();

    String getType4MiretoEdit();

    void onFinish4MiretoEdit(boolean isSucc);
}
