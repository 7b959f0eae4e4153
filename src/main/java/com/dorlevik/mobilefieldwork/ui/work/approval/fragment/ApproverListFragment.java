/*
 * Shows one kind of approval list in a pull-to-refresh list view and lets the user search it by
 * title and open an item's detail. onViewCreated creates the ApprovalListRequest with this
 * fragment as its view, reads the list type from the arguments, loads resources, and then loads
 * data. Refresh and load-more both call the same request. Results come back through onListLoaded,
 * which keeps the full list for local search and fills the adapter. The param getters supply page
 * size, page number, keyword, extra text and list type as plain values.
 */
package com.dorlevik.mobilefieldwork.ui.work.approval.fragment;

import presenter.ApprovalListRequest;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import app.util.ImageCache;
import app.util2.DateUtils;
import app.util2.IntentExtras;

import callback.ApprovalListView;

import com.dorlevik.mobilefieldwork.ui.base.WqbBaseListviewFragment;
import com.dorlevik.mobilefieldwork.ui.work.approval.ApprovalDetailActivity;
import com.dorlevik.mobilefieldwork.ui.work.approval.bean.ApprovalListBean;
import com.dorlevik.rssdk.view.pulltorefresh.PullToRefreshListView;
import com.dorlevik.speconsultation.R;

import app.http.RequestCallback;

import java.util.ArrayList;
import java.util.List;

public class ApproverListFragment extends WqbBaseListviewFragment<ApprovalListBean> implements ApprovalListView {

    /**
     * Null until onViewCreated runs, so loadData must not be called before then.
     */
    public RequestCallback listPresenter = null;
    /**
     * The last full list received. Search filters a copy of it and never overwrites it, so
     * clearing the keyword restores every row.
     */
    public List<ApprovalListBean> beanList = null;
    /**
     * The default is replaced by the value in the arguments inside onViewCreated.
     */
    public int listType = ApprovalListBean.TYPE_OUTBOX_LIST;
    /**
     * Parallel arrays: stateNames[i] is the label for stateValues[i]. bindItem indexes stateNames
     * by positions found in stateValues, so stateNames must be at least as long.
     */
    public String stateNames[], stateValues[];
    public ImageCache avatarLoader;

    @Override
    public String getPageSizeParam() {
        return String.valueOf(getPageSize());
    }

    @Override
    public View createRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.base_pull2refresh_listview, null);
    }

    @Override
    public void onLoadMore() {
        loadData();
    }

    @Override
    public String getPageNumParam() {
        return String.valueOf(getPageNum());
    }

    @Override
    public void onRefresh() {
        loadData();
    }

    @Override
    public void onSearchClick(String key) {
        if (beanList != null && beanList.size() != 0) {
            if (TextUtils.isEmpty(key)) {
                refreshAdapterData(beanList);
            } else {
                List<ApprovalListBean> arr = new ArrayList<>();
                for (ApprovalListBean item : beanList) {
                    if (item.getTitle() != null && item.getTitle().contains(key)) {
                        arr.add(item);
                    }
                }
                refreshAdapterData(arr);
            }
        }
    }

    @Override
    public String getKeywordParam() {
        return TextUtils.isEmpty(getSearchKeyword()) ? "" : String.valueOf(getSearchKeyword());
    }

    /**
     * Only starts the request. The data arrives later through onListLoaded.
     */
    public void loadData() {
        listPresenter.load();
    }

    /**
     * listType is stored as a boxed Integer under EXTRA_DATA, and onViewCreated reads it back with
     * getInt. The fragment must be created through this method, or getArguments is null there.
     */
    public static ApproverListFragment newInstance(int listType) {
        ApproverListFragment fragment = new ApproverListFragment();
        Bundle data = new Bundle();
        data.putSerializable(IntentExtras.EXTRA_DATA, listType);
        fragment.setArguments(data);
        return fragment;
    }

    @Override
    public View createCustomItemView(LayoutInflater inflater, int position, View convertView, ViewGroup parent, ApprovalListBean itemBean) {
        return inflater.inflate(R.layout.work_approval_list_item_layout, null);
    }

    @Override
    public void bindItem(int position, View contentView, ViewGroup parent, ApprovalListBean itemBean) {
        ImageView icon = (ImageView) contentView.findViewById(R.id.approver_list_head_icon_igv);
        TextView name = (TextView) contentView.findViewById(R.id.approver_list_name_txt);
        TextView state = (TextView) contentView.findViewById(R.id.approver_list_state_txt);
        TextView date = (TextView) contentView.findViewById(R.id.approver_list_date_txt);
        TextView title = (TextView) contentView.findViewById(R.id.approver_list_title_txt);
        ImageView redCircleImg = (ImageView) contentView.findViewById(R.id.approver_list_item_red_circle_img);
        String userName;
        if (listType == ApprovalListBean.TYPE_OUTBOX_LIST) {
            userName = itemBean.getToUserName();
            name.setText(userName);
            avatarLoader.loadImage(icon, itemBean.getToUserPhoto(), userName);
        } else {
            userName = itemBean.getFromUserName();
            name.setText(userName);
            avatarLoader.loadImage(icon, itemBean.getFromUserPhoto(), userName);
        }

        date.setText(DateUtils.formatDate(itemBean.getInputDate()));
        title.setText(itemBean.getTitle());

        // The loop does not break, so if a value appears twice in stateValues, the later label
        // wins. A null or unmatched isDone sets no text.
        for (int i = 0; i < stateValues.length; i++) {
            if (stateValues[i].equals(itemBean.getIsDone())) {
                state.setText(stateNames[i]);
            }
        }
        // A value of "1" shows the red dot on a light gray row. Any other value, including null,
        // hides the dot and uses the default background.
        if ("1".equals(itemBean.getIsRead())) {
            redCircleImg.setVisibility(View.VISIBLE);
            contentView.setBackgroundColor(getResources().getColor(R.color.default_gray_light));
        } else {
            redCircleImg.setVisibility(View.GONE);
            contentView.setBackgroundColor(getResources().getColor(R.color.default_background_color));
        }
    }

    @Override
    public void onListLoaded(ArrayList<ApprovalListBean> beanList) {
        dismissLoading();
        this.beanList = beanList;
        refreshAdapterData(beanList);
    }

    /**
     * Must run before any row is bound, since bindItem uses avatarLoader and both state arrays.
     * onViewCreated calls it before loadData.
     */
    public final void initView() {
        avatarLoader = ImageCache.getInstance();
        stateNames = getResources().getStringArray(R.array.home_approval_list_state_name);
        stateValues = getResources().getStringArray(R.array.home_approval_list_state_value);

        showSearchView(true);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position counts the list header, so shift by one
        ApprovalListBean approvalItem = getAdapter().getDataList().get(position - 1);
        // Clearing the flag only changes this bean, and invalidating the adapter redraws the row
        // without the dot.
        approvalItem.setIsRead("0");
        getAdapter().notifyDataSetInvalidated();

        // Passes the document id and the list type ("extra_data1"). Because the activity starts
        // the detail screen with request code 258, the result goes to the host activity's
        // onActivityResult, not to this fragment.
        Intent intent = new Intent(getActivity(), ApprovalDetailActivity.class);
        intent.putExtra(IntentExtras.EXTRA_DATA, approvalItem.getDocuId());
        intent.putExtra("extra_data1", listType);
        getActivity().startActivityForResult(intent, 258);
    }


    @Override
    public String getExtraParam() {
        return "";
    }

    @Override
    public PullToRefreshListView initListView(View rootView) {
        return (PullToRefreshListView) rootView.findViewById(R.id.base_list_view);
    }

    @Override
    public void onViewCreated(View rootView, Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);

        listPresenter = new ApprovalListRequest(getActivity(), this);

        listType = getArguments().getInt(IntentExtras.EXTRA_DATA);

        initView();

        loadData();
    }

    @Override
    public int getListType() {
        return listType;
    }
}
