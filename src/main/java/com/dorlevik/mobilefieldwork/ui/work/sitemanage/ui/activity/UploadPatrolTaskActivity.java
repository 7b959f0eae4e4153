/*
 * Uploads the files attached to a patrol task's modified items, then submits the task. onCreate
 * builds the uploader and presenter, then loadModifiedItems picks the modified items, shows one
 * row each and starts uploadNext. Items go one at a time: the uploadIndex cursor is shared by
 * uploadNext, onProgressChange and onFileUploadSuccess, and each success stores the server path
 * back into the item. When the items are done, finishUpload asks the presenter to submit, and the
 * presenter pulls the title id, sign and JSON item list through the getter callbacks.
 */
package com.dorlevik.mobilefieldwork.ui.work.sitemanage.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dorlevik.mobilefieldwork.ui.BaseListActivity;
import com.dorlevik.mobilefieldwork.ui.BasePresenter;
import com.dorlevik.mobilefieldwork.module.fileupload.FileUploadBean;
import com.dorlevik.mobilefieldwork.ui.work.sitemanage.bean.PatrolTaskDetailBean;
import com.dorlevik.mobilefieldwork.ui.work.sitemanage.bean.PatrolTaskDetailItemBean;
import com.dorlevik.mobilefieldwork.ui.work.sitemanage.bean.PatrolTaskDetailItemListBean;
import com.dorlevik.mobilefieldwork.utils.EXTRA;
import app.upload.FileUploader;
import com.dorlevik.rssdk.view.pulltorefresh.PullToRefreshListView;
import com.dorlevik.speconsultation.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.util2.JsonUtils;
import log.AppLogger;
import app.patrol.PatrolTaskUploadTask;
import app.patrol.PatrolTaskUploadView;
import app.util2.ViewFinder;

/**
 * 上传巡检任务
 */
public class UploadPatrolTaskActivity extends BaseListActivity<PatrolTaskDetailItemListBean> implements
        PatrolTaskUploadView,
        FileUploader.FileUploadListener,
        FileUploader.ProgressListener {
    private PatrolTaskDetailBean taskDetail;
    private BasePresenter uploadController; // 上传控制器
    private FileUploader fileUploader; // 上传控制器
    private List<PatrolTaskDetailItemListBean> taskItems;
    /**
     * Indexes both taskItems and the adapter rows, which hold the same items in the same order.
     */
    private int uploadIndex = 0;

    private void uploadNext() {
        // The second test alone already stops the walk once the cursor passes the last item.
        if (taskItems.size() > 0 && taskItems.size() > uploadIndex) {
            String filePath = taskItems.get(uploadIndex).getFilePath();
            if (!TextUtils.isEmpty(filePath)) {
                // A value like "a.jpg,b.jpg" becomes two paths sent in one uploadFileList call;
                // progress then counts files within this list.
                List<String> paths = Arrays.asList(filePath.split(","));
                if (paths.size() > 0) {
                    fileUploader.uploadFileList(paths);
                    return;
                }
            }

            // Items with an empty path are skipped by advancing the cursor and recursing, one
            // stack frame per skipped item.
            uploadIndex++;
            uploadNext();
        } else {
            // Reached when no remaining item has files, including an empty list; every row is
            // marked 100 before submitting.
            for (int i = 0; i < dataAdapter.getCount(); i++) {
                ((PatrolTaskDetailItemListBean) dataAdapter.getDataList().get(i)).setProgress(100);
            }
            dataAdapter.notifyDataSetChanged();
            finishUpload();
        }
    }

    private void finishUpload() {
        // The dialog stays up until onSuccess4PatrolTaskUpload dismisses it.
        showLoadingDialog();
        uploadController.request();
    }

    private void loadModifiedItems() {
        if (taskDetail == null) {
            return;
        }

        // Each task group is cast to PatrolTaskDetailItemBean; only items whose getIsModify is
        // true are kept, in group then item order.
        for (int i = 0; i < taskDetail.getTaskItem().size(); i++) {
            List<PatrolTaskDetailItemListBean> temp = ((PatrolTaskDetailItemBean) taskDetail.getTaskItem().get(i)).getTaskItemList();

            for (int j = 0; j < temp.size(); j++) {
                if (temp.get(j).getIsModify()) {
                    taskItems.add(temp.get(j));
                }
            }
        }

        // The adapter holds taskItems' rows in order, so uploadIndex is also the row index used in
        // onProgressChange.
        setListData(taskItems);
        uploadNext();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.base_pull2refresh_listview;
    }

    @Override
    protected PullToRefreshListView getListView() {
        return (PullToRefreshListView) findViewById(R.id.base_list_view);
    }

    @Override
    protected View createItemView(LayoutInflater inflater, int position, PatrolTaskDetailItemListBean bean) {
        return inflater.inflate(R.layout.patrol_task_upload_item_layout, null);
    }

    @Override
    protected void bindItemView(View rootView, int position, PatrolTaskDetailItemListBean bean) {
        TextView tvProjectName = (TextView) ViewFinder.findChildView(rootView, R.id.patrol_task_upload_project_value_txt);
        ProgressBar pbProgress = (ProgressBar) ViewFinder.findChildView(rootView, R.id.patrol_task_upload_progress);
        TextView tvProgressNum = (TextView) ViewFinder.findChildView(rootView, R.id.patrol_task_upload_progress_Txt);

        tvProjectName.setText(bean.getContentName());
        pbProgress.setProgress(bean.getProgress());
        tvProgressNum.setText(bean.getProgress() + "%");
    }

    @Override
    public void onProgressChange(int alreadyUploadNum, int count) {
        // Float math keeps fractions before truncation, e.g. 2 of 3 files gives 66.67 and a shown
        // 66%; 1 of 4 gives 25%.
        float floatProgress = (alreadyUploadNum * 100f) / count;
        AppLogger.log("floatProgress = " + floatProgress +
                ", alreadyUploadNum =" + alreadyUploadNum + ", count = " + count);

        ((PatrolTaskDetailItemListBean) dataAdapter.getDataList().get(uploadIndex)).setProgress((int) floatProgress);
        dataAdapter.notifyDataSetChanged();
    }

    @Override
    public void onFileUploadSuccess(FileUploadBean fileBean) {
        // Replacing the local path with savePath means the JSON sent in finishUpload carries
        // server paths.
        taskItems.get(uploadIndex).setFilePath(fileBean.savePath);

        uploadIndex++;
        // After the last item the task is submitted directly without passing through uploadNext's
        // row reset.
        if (taskItems.size() > uploadIndex) {
            uploadNext();
        } else {
            finishUpload();
        }
    }

    @Override
    public void onFileUploadFailure(int alreadyUploadNum) {
        // Only a toast is shown; uploadIndex is unchanged and no further upload or submission is
        // started here.
        showToast(R.string.wqb_crm_upload_faild);
    }

    @Override
    public String getTaskTitleId4PatrolTaskUpload() {
        return taskDetail.getTaskTitleId();
    }

    @Override
    public String getSign4PatrolTaskUpload() {
        // The sign sent to the presenter is always the constant "0".
        return "0";
    }

    @Override
    public String getParamArray4PatrolTaskUpload() {
        // Serialized at submit time, so it includes the paths updated by each upload success.
        return JsonUtils.toJson(taskItems);
    }

    @Override
    public void onSuccess4PatrolTaskUpload(boolean isSuccess) {
        dismissLoadingDialog();

        if (isSuccess) {
            showToast(R.string.wqb_crm_upload_success);
            // RESULT_OK is set only on success; the activity stays open in both cases.
            setResult(RESULT_OK);
        } else {
            showToast(R.string.wqb_crm_upload_faild);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter must exist before loadModifiedItems, which can reach finishUpload at once
        // when no item has files.
        uploadController = new PatrolTaskUploadTask(this, this);

        if (getIntent() != null) {
            // If the extra is missing, taskDetail stays null and loadModifiedItems returns without
            // showing or uploading anything.
            taskDetail = (PatrolTaskDetailBean) getIntent().getSerializableExtra(EXTRA.KEY_DATA);
        }

        // fileUploader and taskItems must be created before loadModifiedItems, which fills the
        // list and starts uploading immediately.
        fileUploader = new FileUploader(mContext, this, this);
        taskItems = new ArrayList<>();
        loadModifiedItems();
    }
}
