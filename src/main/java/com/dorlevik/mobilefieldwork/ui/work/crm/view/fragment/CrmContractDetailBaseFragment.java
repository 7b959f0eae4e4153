/*
 * Base for contract detail list fragments; bindContract does nothing here, so each subclass
 * overrides it to show a newly given contract.
 */
package com.dorlevik.mobilefieldwork.ui.work.crm.view.fragment;

import com.dorlevik.mobilefieldwork.ui.base.WqbBaseListviewFragment;
import com.dorlevik.mobilefieldwork.ui.work.crm.bean.CrmCusContractBean;

/**
 * 描述: 详情Fragment基类，用于绑定合同信息
 */
public abstract class CrmContractDetailBaseFragment<T> extends WqbBaseListviewFragment<T> {
    public void bindContract(CrmCusContractBean c) {
    }
}
