/*
 * Page side of the reminder list: it supplies paging and filters and receives each loaded page.
 */
package unnamed;

import com.dorlevik.mobilefieldwork.ui.msg.bean.SysMsgRemindListBean;

import java.util.List;

/**
 * 系统提醒列表页面：getMsgTypeCodes为该类消息的编码（逗号分隔），getReadFilter空为仅未读、"1"为全部
 */
public interface MsgRemindListView {
    void onDataLoaded(List<SysMsgRemindListBean> data);

    String getMsgTypeCodes();

    String getPageNumParam();

    String getPageSizeParam();

    String getReadFilter();

    String getModuleCode();
}
