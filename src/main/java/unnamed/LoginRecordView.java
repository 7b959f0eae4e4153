/*
 * Supplies the staff user id and receives that user's login bean.
 */
package unnamed;

import com.dorlevik.mobilefieldwork.ui.home.understaff.beans.MsgNumMsgBean;

/**
 * 下属详情：最近登录记录
 */
public interface LoginRecordView {
    String getStaffUserId();

    void onLoginRecordLoaded(MsgNumMsgBean bean);
}
