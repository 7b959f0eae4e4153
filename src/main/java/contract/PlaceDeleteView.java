/*
 * Supplies the id of the place to delete and learns whether the deletion succeeded.
 */
package contract;

public interface PlaceDeleteView {
    String getPlaceId4WorkAdjustPlaceDel();

    void onFinish4WorkAdjustPlaceDel(boolean result);
}
