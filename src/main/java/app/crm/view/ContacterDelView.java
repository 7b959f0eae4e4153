package app.crm.view;

import com.dorlevik.mobilefieldwork.ui.work.crm.bean.CrmCusContacterBean;

/** 联系人详情（名字沿用调用方） */
public interface ContacterDelView {
    String getContacterId();
    void onContactDetailSuccess(CrmCusContacterBean contacterBean);
    void onContactDetailFinish();
}
