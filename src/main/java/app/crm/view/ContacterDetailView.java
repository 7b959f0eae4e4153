/*
 * Supplies the contact id. The loaded CrmCusContacterBean arrives in onContactDetailSuccess, and
 * onContactDetailFinish carries nothing.
 */
package app.crm.view;

import com.dorlevik.mobilefieldwork.ui.work.crm.bean.CrmCusContacterBean;

/** 联系人详情 */
public interface ContacterDetailView {
    String getContacterId();
    void onContactDetailSuccess(CrmCusContacterBean contacterBean);
    void onContactDetailFinish();
}
