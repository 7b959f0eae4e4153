/*
 * Lists the files linked to one record, opens a file when it is tapped, and deletes a file from
 * its row's delete icon. The record id and relate type arrive as EXTRA_DATA and extra_data1, and
 * the list request reads them through two getters. A delete shares state between the row click and
 * the result callback. The click stores the row position and the file's relatetoId, which the
 * delete request reads, and the callback removes that position from the adapter on success. Images
 * open in the photo previewer, and other files go to whichever app can view their address.
 */
package com.dorlevik.mobilefieldwork.ui.work.crm.view.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.filedownload.IntentNavigator;

import com.dorlevik.mobilefieldwork.ui.base.WqbBaseListviewActivity;
import com.dorlevik.mobilefieldwork.ui.work.crm.bean.CrmRelateFileBean;
import com.dorlevik.rssdk.view.pulltorefresh.PullToRefreshListView;
import com.dorlevik.speconsultation.R;

import java.util.ArrayList;
import java.util.List;

import app.crm.request.RelateFileDelRequest;
import app.crm.request.RelateFileListRequest;
import app.crm.view.RelateFileDelView;
import app.crm.view.RelateFileListView;

import app.util2.FileUtils;
import app.util2.IntentExtras;
import app.util2.ViewFinder;

public class CrmRelateFileListActivity extends WqbBaseListviewActivity<CrmRelateFileBean> implements RelateFileListView, RelateFileDelView {
    public RelateFileListRequest listPresenter = null;
    public RelateFileDelRequest delPresenter = null;

    // 参数
    public String relateDataId;
    public String relateType;
    public String relatetoId;
    /**
     * Set by a row's delete click and read when the delete result arrives; reset to -1 after a
     * successful delete.
     */
    public int pendingDelPosition;

    @Override
    public String getCrmRelateFileRelateDataId() {
        return relateDataId;
    }

    @Override
    public String getCrmRelateFileRelateType() {
        return relateType;
    }

    @Override
    public String getCrmRelateFileDelRelatetoId() {
        return relatetoId;
    }

    /**
     * Uses the same card spacing as the invoice list: margins and divider height come from
     * rs_large, and the parent must be a FrameLayout.
     */
    @Override
    public PullToRefreshListView findListView() {
        PullToRefreshListView ptrListView = ViewFinder.findInActivity(this, R.id.base_list_view);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) ptrListView.getLayoutParams();
        int margin = getResources().getDimensionPixelSize(R.dimen.rs_large);
        layoutParams.setMargins(margin, 0, margin, margin);
        ptrListView.getRefreshableView().setDivider(getResources().getDrawable(R.drawable.rs_transparent));
        ptrListView.getRefreshableView().setDividerHeight(margin);
        return ptrListView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getIntent() != null) {
            relateDataId = getIntent().getStringExtra(IntentExtras.EXTRA_DATA);
            relateType = getIntent().getStringExtra("extra_data1");
        }

        listPresenter = new RelateFileListRequest(this, this);
        delPresenter = new RelateFileDelRequest(this, this);
        onRefreshListView();
    }

    @Override
    public void onFinishByCrmRelateFileDel(boolean isSuccess) {
        dissLoadingDialog();

        // Removes the stored position from the local data and redraws instead of reloading from
        // the server. For example, deleting the row bound at position 3 removes item 3. It also
        // sets RESULT_OK so the caller knows the files changed.
        if (isSuccess) {
            setResult(RESULT_OK);
            adapter.getDataList().remove(pendingDelPosition);
            adapter.notifyDataSetChanged();

            pendingDelPosition = -1;
            relatetoId = "";
        }
    }

    @Override
    public void onFinishByCrmRelateFileList(List<CrmRelateFileBean> beanList) {
        dissLoadingDialog();
        notifyDataSetChanged4Adapter(beanList);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The adapter index is one less than the list position. char1 holds the file's address,
        // and the MIME type is derived from it.
        CrmRelateFileBean bean = adapter.getItem(position - 1);

        String fileName = bean.char1;
        String typeStr = FileUtils.getMimeType(fileName);

        // A MIME type such as "image/png" goes to the photo preview as a one-item list opened at
        // index 0. Any other type is opened through an ACTION_VIEW intent on the parsed address.
        if (typeStr.startsWith("image")) {
            List<String> imgUrls = new ArrayList<String>();
            imgUrls.add(bean.char1);
            IntentNavigator.previewPhotos(CrmRelateFileListActivity.this, imgUrls, 0);
        } else {
            try {
                Intent intent = new Intent("android.intent.action.VIEW");
                Uri content_url = Uri.parse(bean.char1);
                intent.setData(content_url);
                startActivity(intent);
            } catch (Exception e) {
                showToast(R.string.no_program_open);
            }
        }
    }

    @Override
    public void onRefreshListView() {
        showLoadingDialog();
        listPresenter.execute();
    }

    @Override
    public View createCustomItemView(LayoutInflater inflater, final int position, View convertView, final ViewGroup parent, CrmRelateFileBean bean) {
        return inflater.inflate(R.layout.work_crm_relatelist_item_layout, null);
    }

    @Override
    public void bindItem(final int position, View itemView, ViewGroup parent, final CrmRelateFileBean bean) {
        TextView crm_relatelist_item_title_tv = ViewFinder.findInView(itemView, R.id.crm_relatelist_item_title_tv);
        TextView crm_relatelist_item_creator_tv = ViewFinder.findInView(itemView, R.id.crm_relatelist_item_creator_tv);
        TextView crm_relatelist_item_create_time_tv = ViewFinder.findInView(itemView, R.id.crm_relatelist_item_create_time_tv);
        ViewFinder.setOnClickInView(itemView, R.id.crm_relatelist_item_del_img, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The delete request reads relatetoId through getCrmRelateFileDelRelatetoId, so
                // both fields must be set before execute runs.
                pendingDelPosition = position;
                relatetoId = bean.relatetoId;
                showLoadingDialog();
                delPresenter.execute();
            }
        });

        // char2 is shown as the title, while char1 holds the address that a click opens.
        crm_relatelist_item_title_tv.setText(bean.char2);
        crm_relatelist_item_creator_tv.setText(bean.creator);
        crm_relatelist_item_create_time_tv.setText(bean.createTime);
    }

}
