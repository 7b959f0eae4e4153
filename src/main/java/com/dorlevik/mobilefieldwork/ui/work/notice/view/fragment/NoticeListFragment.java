/*
 * Paged, searchable list of notices for one category. onViewCreated creates the presenter and
 * selects the default category with type id "1"; setMenuItem resets paging, picks the placeholder
 * icon and reloads. Paging, search text and type id are exposed through the NoticeListView
 * getters, and results arrive in onNoticeListLoaded, which hands them to the base list. Tapping a
 * row opens the detail screen with the notice's affair id and the category name.
 */
package com.dorlevik.mobilefieldwork.ui.work.notice.view.fragment;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.priletec.rsbaselib.ui.base.recyclerView.EHRRVBaseViewHolder;
import com.priletec.rsbaselib.ui.fragment.EHRBaseRecyclerViewFragment;
import com.dorlevik.mobilefieldwork.ui.work.notice.bean.NoticeListBean;
import com.dorlevik.mobilefieldwork.ui.work.notice.bean.NoticeMenuItemBean;
import com.dorlevik.mobilefieldwork.ui.work.notice.view.activity.NoticeDetailActivity;
import com.dorlevik.speconsultation.R;

import app.util.UrlUtil;
import app.util2.ImageLoader;
import app.util2.IntentExtras;

import noticeview.NoticeListView;

import notice.NoticeListPresenter;

import java.util.List;

public class NoticeListFragment extends EHRBaseRecyclerViewFragment<NoticeListBean> implements NoticeListView {

    /**
     * Used as both placeholder and error image; for type ids other than "1", "138" and "3" it
     * keeps its previous value, 0 before any category is set.
     */
    public int iconRes;
    public NoticeListPresenter presenter = null;
    public NoticeMenuItemBean menuItem = null;
    public String searchKeyword = null;

    @Override
    public String getPageIndexText() {
        return String.valueOf(getPageIndex());
    }

    @Override
    public String getSearchText() {
        // Null and empty keywords both become "", so a cleared search sends no filter text.
        if (TextUtils.isEmpty(searchKeyword)) {
            return "";
        }
        return searchKeyword;
    }

    @Override
    public String getPageSizeText() {
        return String.valueOf(getPageSize());
    }

    @Override
    public String getTypeId() {
        // Gives "" before any category has been set.
        return menuItem == null ? "" : menuItem.typeId;
    }

    @Override
    public void onNoticeListLoaded(List<NoticeListBean> noticeListBeans) {
        // Loading is dismissed before the base class takes the list.
        dismissLoading();
        onDataLoaded(noticeListBeans);
    }

    /**
     * Shared by refresh, load-more, search and category change; only the current page index and
     * search text distinguish these requests.
     */
    public final void reloadData() {
        showLoading();
        presenter.sendRequest();
    }

    @Override
    public void onRVBindItemViewHolder(@NonNull EHRRVBaseViewHolder holder, int position, int itemType, NoticeListBean data) {
        TextView dateTxt = holder.itemView.findViewById(R.id.msg_item_time_txt);
        ImageView contentImg = holder.itemView.findViewById(R.id.notice_list_img);
        TextView contentTitle = holder.itemView.findViewById(R.id.notice_list_title_txt);
        dateTxt.setText(data.getPublishDate());
        contentTitle.setText(data.getTitle());

        TextView userNameTxt = holder.itemView.findViewById(R.id.notice_list_name_txt);
        userNameTxt.setText(data.getUserName());
        // The stored image path is resolved to a full upload URL before loading.
        String url = UrlUtil.resolveDefaultUploadUrl(data.getImgUrl());
        ImageLoader.loadImage(contentImg, url, iconRes, iconRes);
    }

    @Override
    public void onLoadMore() {
        reloadData();
    }

    @Override
    public void onRefresh() {
        reloadData();
    }

    @Override
    public void onSearch(String text) {
        searchKeyword = text;
        // A new search restarts from the first page, so its results are not appended to a later
        // page of the old search.
        resetPageIndex();
        reloadData();
    }

    @Override
    public int getRVCreateItemLayoutId(int i) {
        return R.layout.work_notice_list_item;
    }

    @Override
    public void getRVItemOffsets(@NonNull Rect rect, @NonNull View view, @NonNull RecyclerView recyclerView, @NonNull RecyclerView.State state) {
        // Adds only a bottom gap under each row.
        rect.set(0, 0, 0, getResources().getDimensionPixelSize(R.dimen.rs_media_half));
    }

    @Override
    public void onRVItemClick(View view, int i) {
        NoticeListBean bean = getAdapter().getItem(i);
        Intent intent = new Intent(getActivity(), NoticeDetailActivity.class);
        intent.putExtra(IntentExtras.EXTRA_DATA, bean.getAffairId());
        // menuItem is set in onViewCreated, so it is non-null by the time rows can be tapped.
        intent.putExtra("extra_data1", menuItem.name);
        startActivity(intent);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // The presenter must exist before setMenuItem, because reloadData calls
        // presenter.sendRequest.
        presenter = new NoticeListPresenter(getActivity(), this);

        setSearchViewVisible(true);

        NoticeMenuItemBean bean = new NoticeMenuItemBean();
        bean.typeId = "1";
        bean.name = "通知公告";
        setMenuItem(bean);
    }

    public void setMenuItem(NoticeMenuItemBean data) {
        // The page index is reset before the reload at the end, so a category switch starts from
        // the first page.
        resetPageIndex();
        menuItem = data;
        if ("1".equals(data.typeId)) {
            iconRes = R.drawable.notice_new_img;
        } else if ("138".equals(data.typeId)) {
            iconRes = R.drawable.notice_dynamic_img;
        } else if ("3".equals(data.typeId)) {
            iconRes = R.drawable.notice_learn_img;
        }

        reloadData();
    }

}
