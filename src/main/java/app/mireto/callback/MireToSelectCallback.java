/*
 * Single-method callback handed one selected WorkMireToPBInfoBean together with the whole list of
 * such beans.
 */
package app.mireto.callback;

import com.dorlevik.mobilefieldwork.ui.work.mireto.bean.WorkMireToPBInfoBean;

import java.util.ArrayList;

public interface MireToSelectCallback {
  /**
   * 排班选中
   */
  void onMireToSelected(WorkMireToPBInfoBean curMireToBean, ArrayList<WorkMireToPBInfoBean> mireToList);
}
