/*
 * Paging and position are read as strings, and the page goes to showCustomerList. The four default
 * methods let a nearby-customer screen implement only the required members, while screens that
 * filter by subordinate or type also override the filters, subtitle and empty hint.
 */
package app.crm.view;

import java.util.List;
import com.dorlevik.mobilefieldwork.ui.work.crm.bean.CrmCustomerInfoBean;

/** 客户列表（我的客户、附近客户）的查询条件与结果 */
public interface NearbyCusView {
    String getUserId();
    String getSearchKey();
    String getPageIndex();
    String getPageSizeText();
    String getLatitude();
    String getLongitude();
    void showCustomerList(List<CrmCustomerInfoBean> result);
    void onFinish();

    /** 下属的用户ID（附近客户没有） */
    default String getManagerId() {
        return "";
    }

    /** 主题筛选：客户类型（附近客户没有） */
    default String getCustomerType() {
        return "";
    }

    /** 列表副标题 */
    default String getSubtitle() {
        return "";
    }

    /** 列表为空时的提示（null: 列表的默认提示） */
    default String getEmptyHint() {
        return null;
    }
}
