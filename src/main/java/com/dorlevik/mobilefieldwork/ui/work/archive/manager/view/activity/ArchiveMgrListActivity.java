package com.dorlevik.mobilefieldwork.ui.work.archive.manager.view.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.dorlevik.http.error.RsHttpError;
import com.dorlevik.mobilefieldwork.ui.BaseListActivity;
import com.dorlevik.mobilefieldwork.ui.work.archive.borrow.bean.ArchiveBrowDetailBean;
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
 * 档案管理列表：按页读取档案（类别、卷数、张数）
 */
public class ArchiveMgrListActivity extends BaseListActivity<ArchiveBrowDetailBean> implements RequestCallback {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.work_archive_mgr);
        showLoadingDialog();
        request();
    }

    @Override
    public void request() {
        JSONObject json = new JSONObject();
        JsonUtils.put(json, "page", getPageIndex());
        JsonUtils.put(json, "pageSize", getPageRows());
        HttpRequest.RequestBuilder builder = new HttpRequest.RequestBuilder("/DorlevikPlatform/MobileInterface/ios.mb?method=getArchiveList");
        builder.setBody(json.toString());
        new HttpRequestHandler(this, this).send(builder);
    }

    @Override
    public void onSuccess(String result) {
        RsBaseListField<ArchiveBrowDetailBean> field = GsonUtils.fromJsonWithType(result,
                new TypeToken<RsBaseListField<ArchiveBrowDetailBean>>() {}.getType());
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
    protected View createItemView(LayoutInflater inflater, int position, ArchiveBrowDetailBean data) {
        return inflater.inflate(R.layout.work_archive_list_item, null);
    }

    @Override
    protected void bindItemView(View convertView, int position, ArchiveBrowDetailBean data) {
        ((TextView) convertView.findViewById(R.id.work_archive_item_title_txt)).setText(data.getFi_name());
        ((TextView) convertView.findViewById(R.id.work_archive_item_info_txt)).setText(
                convertView.getResources().getString(R.string.work_archive_counts, data.getFileNum(), data.getStNum()));
    }
}
