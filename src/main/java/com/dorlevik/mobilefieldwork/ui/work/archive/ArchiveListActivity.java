/*
 * A paged list screen for archive data, configured per subclass by a title, a server method name
 * and the row type. onCreate and both pull gestures go through request, which posts the page index
 * and page size from BaseListActivity to the named method. The reply is parsed into an
 * RsBaseListField of the row type, and its result goes to setListData. Subclasses fill each row in
 * bindItemView.
 */
package com.dorlevik.mobilefieldwork.ui.work.archive;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.dorlevik.http.error.RsHttpError;
import com.dorlevik.mobilefieldwork.ui.BaseListActivity;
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
 * 档案列表基类：按页调用服务端method读取列表，子类给出标题、方法名、Bean类型并绑定行
 */
public abstract class ArchiveListActivity<T> extends BaseListActivity<T> implements RequestCallback {
    private final int titleId;
    private final String method;
    private final Class<T> beanClass;

    /**
     * Subclasses call this from their public no-argument constructor, since the framework creates
     * activities without arguments.
     */
    protected ArchiveListActivity(int titleId, String method, Class<T> beanClass) {
        this.titleId = titleId;
        this.method = method;
        this.beanClass = beanClass;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(titleId);
        showLoadingDialog();
        request();
    }

    @Override
    public void request() {
        JSONObject json = new JSONObject();
        JsonUtils.put(json, "page", getPageIndex());
        JsonUtils.put(json, "pageSize", getPageRows());
        // The method name is appended as is: for getArchiveList the path ends in
        // ?method=getArchiveList, and with page 2 and 20 rows the body is
        // {"page":2,"pageSize":20}.
        HttpRequest.RequestBuilder builder = new HttpRequest.RequestBuilder("/DorlevikPlatform/MobileInterface/ios.mb?method=" + method);
        builder.setBody(json.toString());
        new HttpRequestHandler(this, this).send(builder);
    }

    @Override
    public void onSuccess(String result) {
        RsBaseListField<T> field = GsonUtils.fromJsonWithType(result,
                TypeToken.getParameterized(RsBaseListField.class, beanClass).getType());
        // A null parse result and a failed request both reach setListData with null.
        setListData(field == null ? null : field.result);
    }

    @Override
    public void onError(RsHttpError error) {
        setListData(null);
        showToast(R.string.work_archive_load_failed);
    }

    @Override
    protected void onRefreshData() {
        // Refresh and load-more send the same request; the page fetched depends only on
        // getPageIndex.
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
    protected View createItemView(LayoutInflater inflater, int position, T data) {
        // Rows are inflated without a parent and hold no data yet, which bindItemView then fills
        // in.
        return inflater.inflate(R.layout.work_archive_list_item, null);
    }
}
