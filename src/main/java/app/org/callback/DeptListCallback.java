/*
 * Single-method callback that receives a list of OrgDeptBean items.
 */
package app.org.callback;

import com.dorlevik.mobilefieldwork.ui.module.org.bean.OrgDeptBean;

import java.util.List;

public interface DeptListCallback {
  /**
   * 部门列表加载完成
   */
  void onFinish4OrgDeptList(List<OrgDeptBean> deptList);
}
