/*
 * Supplies the visit id to delete. Both callbacks carry no data.
 */
package app.crm.view;

/** 拜访删除 */
public interface VisitDeleteView {
    String getCrmVisitDelId();
    void onCrmVisitDelSuccess();
    void onCrmVisitDelFinish();
}
