/*
 * Supplies the user id and paging values for a share-list request and receives the resulting
 * items.
 */
package app.callback;

import com.dorlevik.mobilefieldwork.ui.work.workingcircle.bean.WorkCircleItemBean;

import java.util.List;

public interface ShareListCallback {
    String getShareUserId();

    int getSharePage();

    int getSharePageSize();

    void onSuccess4ShareList(List<WorkCircleItemBean> dataList);
}
