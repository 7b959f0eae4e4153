package app.org.callback;

import com.dorlevik.mobilefieldwork.ui.module.org.bean.OrgUserBean;

import java.util.List;

/**
 * Same as OrgUserListCallback, plus getStruId() to supply the department id.
 */
public interface OrgUserPickerCallback {
  /**
   * 获取标识
   */
  String getStruId();

  /**
   * 人员列表加载完成
   */
  void onFinish4OrgUserList(List<OrgUserBean> userList);
}
