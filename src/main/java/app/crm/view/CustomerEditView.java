package app.crm.view;

/** 客户删除（名字沿用调用方） */
public interface CustomerEditView {
    String getCustomerIdForDelete();
    void onCusDelSuccess();
    void onCusDelFinish();
}
