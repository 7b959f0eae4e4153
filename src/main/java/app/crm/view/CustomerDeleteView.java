package app.crm.view;

import java.util.List;
import com.dorlevik.mobilefieldwork.ui.work.crm.bean.CrmCustomerTypeItemBean;

/** 客户类型列表的回调（名字沿用调用方）；失败时为 null */
public interface CustomerDeleteView {
    void onCustomerTypeFinish(List<CrmCustomerTypeItemBean> types);
}
