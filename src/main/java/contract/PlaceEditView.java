/*
 * Supplies a work place's id, name and color as strings, and is told whether the edit succeeded.
 */
package contract;

public interface PlaceEditView {
    String getWorkPlaceId4WorkAdjustPlaceEdit();

    String getWorkPlaceName4WorkAdjustPlaceEdit();

    String getWorkColor4WorkAdjustPlaceEdit();

    void onFinish4WorkAdjustPlaceEdit(boolean result);
}
