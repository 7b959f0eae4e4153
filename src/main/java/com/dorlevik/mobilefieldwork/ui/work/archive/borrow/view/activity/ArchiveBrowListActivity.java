package com.dorlevik.mobilefieldwork.ui.work.archive.borrow.view.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.dorlevik.http.error.RsHttpError;
import com.dorlevik.mobilefieldwork.ui.BaseListActivity;
import com.dorlevik.mobilefieldwork.ui.work.archive.borrow.bean.ArchiveApproveDetailBean;
import com.dorlevik.rssdk.bean.RsBaseListField;
import com.dorlevik.rssdk.view.pulltorefresh.PullToRefreshListView;
import com.dorlevik.speconsultation.R;
import com.google.gson.reflect.TypeToken;

import org.json.JSONObject;

import app.download.request.HttpRequest;
import app.http.RequestCallback;
import app.request.HttpRequestHandler;
import app.util2.GsonUtils;
import app.util2.JsonUtils;

/**
 * 档案借阅记录列表：按页读取本人的借阅申请
 */
public class ArchiveBrowListActivity extends BaseListActivity<ArchiveApproveDetailBean> implements RequestCallback {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.work_archive_borrow);
        showLoadingDialog();
        request();
    }

    @Override
    public void request() {
        JSONObject json = new JSONObject();
        JsonUtils.put(json, "page", getPageIndex());
        JsonUtils.put(json, "pageSize", getPageRows());
        HttpRequest.RequestBuilder builder = new HttpRequest.RequestBuilder("/DorlevikPlatform/MobileInterface/ios.mb?method=getArchiveBorrowList");
        builder.setBody(json.toString());
        new HttpRequestHandler(this, this).send(builder);
    }

    @Override
    public void onSuccess(String result) {
        RsBaseListField<ArchiveApproveDetailBean> field = GsonUtils.fromJsonWithType(result,
                new TypeToken<RsBaseListField<ArchiveApproveDetailBean>>() {}.getType());
        setListData(field == null ? null : field.result);
    }

    @Override
    public void onError(RsHttpError error) {
        setListData(null);
        showToast(R.string.work_archive_load_failed);
    }

    @Override
    protected void onRefreshData() {
        request();
    }

    @Override
    protected void onLoadMoreData() {
        request();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.work_archive_list_activity;
    }

    @Override
    protected PullToRefreshListView getListView() {
        return (PullToRefreshListView) findViewById(R.id.work_archive_list_view);
    }

    @Override
    protected View createItemView(LayoutInflater inflater, int position, ArchiveApproveDetailBean data) {
        return inflater.inflate(R.layout.work_archive_list_item, null);
    }

    @Override
    protected void bindItemView(View convertView, int position, ArchiveApproveDetailBean data) {
        ((TextView) convertView.findViewById(R.id.work_archive_item_title_txt)).setText(data.getBorrowText());
        ((TextView) convertView.findViewById(R.id.work_archive_item_info_txt)).setText(
                data.getApplicantName() + "  " + data.getApplyTime() + " ~ " + data.getEndTime() + "  " + data.getBorrowStatus());
    }
}
