/*
 * Supplies the business id. onSuccess receives the loaded CrmCusBussinessBean, and onFinish
 * carries nothing.
 */
package app.crm.view;

import com.dorlevik.mobilefieldwork.ui.work.crm.bean.CrmCusBussinessBean;

/** 商机详情 */
public interface BusinessDetailView {
    String getBusinessId();
    void onSuccess(CrmCusBussinessBean cusBussinessBean);
    void onFinish();
}
