/*
 * Supplies the id to delete. Both callbacks carry no data.
 */
package app.crm.view;

/** 商机删除 */
public interface BusinessDelView {
    String getBusinessId();
    void onDelSuccess();
    void onDelFinish();
}
