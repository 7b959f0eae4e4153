/*
 * Uploads the attachments of every modified task-detail item, one item at a time, then submits the
 * item list as JSON. initData gathers the items flagged as modified into pendingItems, which is
 * also the adapter's data. uploadNext sends the comma-separated files of the item at uploadIndex.
 * Each upload success stores the saved path on that item and moves to the next item; after the
 * last one, submitUpload starts the presenter, which reads getParamArray4PatrolTaskUpload.
 * Progress callbacks update the row at uploadIndex, so the index, pendingItems and the adapter
 * order must stay in step.
 */
package com.dorlevik.mobilefieldwork.ui.work.xunjian;

import app.patrol.PatrolTaskUploadView;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.patrol.PatrolTaskUploadTask;
import app.upload.FileUploader;
import app.util2.GsonUtils;
import app.util2.IntentExtras;
import app.util2.ViewFinder;

import com.dorlevik.mobilefieldwork.module.fileupload.FileUploadBean;
import com.dorlevik.mobilefieldwork.ui.base.WqbBaseListviewActivity;
import com.dorlevik.mobilefieldwork.ui.work.sitemanage.bean.PatrolTaskDetailBean;
import com.dorlevik.mobilefieldwork.ui.work.sitemanage.bean.PatrolTaskDetailItemBean;
import com.dorlevik.mobilefieldwork.ui.work.sitemanage.bean.PatrolTaskDetailItemListBean;
import com.dorlevik.rssdk.view.pulltorefresh.PullToRefreshListView;
import com.dorlevik.speconsultation.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.http.RequestCallback;

/** ---办件上报;--- */
public class PatrolTaskUploadActivity extends WqbBaseListviewActivity<PatrolTaskDetailItemListBean>
        implements PatrolTaskUploadView, FileUploader.UploadListener, FileUploader.ProgressListener {

    public PatrolTaskDetailBean taskDetail;
    public RequestCallback uploadPresenter;
    public FileUploader fileUploader;

    public List<PatrolTaskDetailItemListBean> pendingItems; // 待上传的附件

    /**
     * Index into pendingItems of the item being uploaded; it only grows, and reaching the size
     * means every item is done.
     */
    public int uploadIndex = 0; // 从0依次、递增，

    @Override
    public int onCreateRootView() {
        return R.layout.base_pull2refresh_listview;
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.patrol_task_upload_item_layout;
    }

    @Override
    public PullToRefreshListView findListView() {
        return (PullToRefreshListView) findViewById(R.id.base_list_view);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        uploadPresenter = new PatrolTaskUploadTask(this, this);
        if (getIntent() != null)
            taskDetail = (PatrolTaskDetailBean) getIntent().getSerializableExtra(IntentExtras.EXTRA_DATA);
        fileUploader = new FileUploader(this, this, this);

        pendingItems = new ArrayList<>();
        initData();
    }

    public final void initData() {
        // Without a task detail nothing is listed, uploaded or submitted.
        if (taskDetail == null) return;
        for (int i = 0; i < taskDetail.getTaskItem().size(); i++) {
            List<PatrolTaskDetailItemListBean> itemList =
                    ((PatrolTaskDetailItemBean) taskDetail.getTaskItem().get(i)).getTaskItemList();
            for (int j = 0; j < itemList.size(); j++) {
                // Only items flagged as modified are uploaded and sent; the rest are left out of
                // the JSON.
                if (itemList.get(j).getIsModify()) pendingItems.add(itemList.get(j));
            }
        }
        adapter.setData(pendingItems);
        // Starts the upload chain as soon as the rows are set; an empty list goes straight to
        // submitUpload with "[]".
        uploadNext();
    }

    @Override
    public void bindItem(
            int position, View view, ViewGroup parent, PatrolTaskDetailItemListBean bean) {
        TextView projectValueTxt =
                (TextView) ViewFinder.findInView(view, R.id.patrol_task_upload_project_value_txt);
        ProgressBar progressBar = (ProgressBar) ViewFinder.findInView(view, R.id.patrol_task_upload_progress);
        TextView progressTxt = (TextView) ViewFinder.findInView(view, R.id.patrol_task_upload_progress_Txt);

        projectValueTxt.setText(bean.getContentName());
        progressBar.setProgress(bean.getProgress());
        progressTxt.setText(bean.getProgress() + "%");
    }

    @Override
    public String getSign4PatrolTaskUpload() {
        return "0";
    }

    @Override
    public String getTaskTitleId4PatrolTaskUpload() {
        return taskDetail.getTaskTitleId();
    }

    @Override
    public String getParamArray4PatrolTaskUpload() {
        return GsonUtils.toJson(pendingItems);
    }

    @Override
    public void onSuccess4PatrolTaskUpload(boolean isSuccess) {
        // On success the result is set to OK, but the activity stays open.
        dissLoadingDialog();
        if (isSuccess) {
            showToast(R.string.wqb_crm_upload_success);
            setResult(RESULT_OK);
        } else {
            showToast(R.string.wqb_crm_upload_faild);
        }
    }

    @Override
    public void onFileUploadSuccess(FileUploadBean fileUploadBean) {
        // The saved path replaces the local path list, so the JSON later submitted carries the
        // server path for this item.
        pendingItems.get(uploadIndex).setFilePath(fileUploadBean.savePath);
        uploadIndex++;
        // With 3 pending items, success on index 2 makes it 3, which is not below the size, so the
        // list is submitted.
        if (pendingItems.size() > uploadIndex) {
            uploadNext();
        } else {
            submitUpload();
        }
    }

    @Override
    public void onFileUploadFailure(int code) {
        showToast(R.string.wqb_crm_upload_faild);
    }

    @Override
    public void onProgressChange(int alreadyUploadNum, int count) {
        // Uploading 3 of 4 files gives 100 * 3 / 4 = 75, shown on the row at uploadIndex.
        float floatProgress = 100f * alreadyUploadNum / count;
        ((PatrolTaskDetailItemListBean) adapter.getData().get(uploadIndex)).setProgress((int) floatProgress);
        adapter.notifyDataSetChanged();
    }

    public final void uploadNext() {
        if (pendingItems.size() > 0
                && pendingItems.size() > uploadIndex) {
            String filePath = pendingItems.get(uploadIndex).getFilePath();
            // An item with no path is skipped: index 1 with an empty path moves to index 2 and
            // recurses.
            if (!TextUtils.isEmpty(filePath)) {
                // All of an item's comma-separated files go up in one batch, so one success
                // callback covers the whole item.
                List<String> paths = Arrays.asList(filePath.split(","));
                if (paths.size() > 0) {
                    fileUploader.uploadFileList(paths);
                    return;
                }
            }
            // 当前项没有附件时跳到下一项;
            uploadIndex++;
            uploadNext();
            return;
        }
        // This is reached only when no remaining item has files, so every row is marked 100 before
        // submitting. When the last item does have files, onFileUploadSuccess submits instead.
        for (int i = 0; i < adapter.getCount(); i++)
            ((PatrolTaskDetailItemListBean) adapter.getData().get(i)).setProgress(100);
        adapter.notifyDataSetChanged();
        submitUpload();
    }

    public final void submitUpload() {
        // The loading dialog stays up until onSuccess4PatrolTaskUpload dismisses it.
        showLoadingDialog();
        uploadPresenter.request();
    }
}
