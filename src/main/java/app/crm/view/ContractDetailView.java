/*
 * Supplies the contract id. The loaded CrmCusContractBean arrives through onContractDetailSuccess,
 * and onContractDetailFinish carries nothing.
 */
package app.crm.view;

import com.dorlevik.mobilefieldwork.ui.work.crm.bean.CrmCusContractBean;

/** 合同详情 */
public interface ContractDetailView {
    String getContractId();
    void onContractDetailSuccess(CrmCusContractBean contractBean);
    void onContractDetailFinish();
}
