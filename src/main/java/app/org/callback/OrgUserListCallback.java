/*
 * Single-method callback that receives a list of OrgUserBean items.
 */
package app.org.callback;

import com.dorlevik.mobilefieldwork.ui.module.org.bean.OrgUserBean;

import java.util.List;

public interface OrgUserListCallback {
  /**
   * 人员列表加载完成
   */
  void onFinish4OrgUserList(List<OrgUserBean> userList);
}
