/*
 * Supplies the customer id to delete. Both callbacks carry no data.
 */
package app.crm.view;

/** 客户删除 */
public interface CustomerDeleteView {
    String getCustomerIdForDelete();
    void onCusDelSuccess();
    void onCusDelFinish();
}
