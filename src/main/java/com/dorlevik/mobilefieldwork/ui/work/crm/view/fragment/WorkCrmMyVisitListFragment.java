/*
 * Shows a paged, pull-to-refresh list of CRM visit records by posting a JSON query to the
 * getMyVisitList method, filtered by a related id whose key depends on relateType. Tapping a row
 * stores its scheduleId and starts a VisitDetailRequest, which reads that id back through
 * getScheduleId. On success the request opens the visit detail screen with the returned data, and
 * onVisitDetailFinish hides the spinner shown on the tap. onViewCreated reads the arguments, falls
 * back to relateType "1", builds the detail request and the visit-type names, and then makes the
 * first list load.
 */
package com.dorlevik.mobilefieldwork.ui.work.crm.view.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.http.HttpCallback;

import com.google.gson.reflect.TypeToken;
import com.dorlevik.http.error.RsHttpError;
import com.dorlevik.mobilefieldwork.ui.base.WqbBaseListviewFragment;
import com.dorlevik.mobilefieldwork.ui.work.crm.bean.CrmCusVisitRecordBean;
import com.dorlevik.mobilefieldwork.ui.work.crm.schedule.bean.WorkQualaVioInfoBean;
import com.dorlevik.rssdk.bean.RsBaseListField;
import com.dorlevik.rssdk.view.pulltorefresh.PullToRefreshListView;
import com.dorlevik.speconsultation.R;

import app.crm.request.VisitDetailRequest;

import ixsalor.CrmRemindUtil;

import app.crm.view.VisitDetailView;

import app.filedownload.IntentNavigator;

import app.download.RequestHelper;

import org.json.JSONObject;

import app.download.request.HttpRequest;

import app.util2.DateUtils;
import app.util2.GsonUtils;
import app.util2.IntentExtras;
import app.util2.JsonUtils;

public class WorkCrmMyVisitListFragment extends WqbBaseListviewFragment<CrmCusVisitRecordBean> implements VisitDetailView {
    /**
     * Sent unchanged as the isSubordinate request field.
     */
    public String isSubordinate;
    /**
     * Sent under a key chosen by relateType; relateType starts as "1" and is set back to "1" in
     * onViewCreated when the argument is empty.
     */
    public String relatedId = "";
    public String relateType = "1";
    /**
     * Written on each row tap and read by the detail request through getScheduleId, so it must be
     * set before startRequest.
     */
    public String scheduleId = "";

    public VisitDetailRequest visitPresenter;
    public String[] visitTypeNames;

    /**
     * The keys EXTRA_DATA, extra_data1 and extra_data2 must match the ones read back in
     * onViewCreated.
     */
    public static Fragment newInstance(String isSubordinate, String relatedId, String relateType) {
        Fragment fragment = new WorkCrmMyVisitListFragment();
        Bundle   bundle   = new Bundle();
        bundle.putString(IntentExtras.EXTRA_DATA, isSubordinate);
        bundle.putString("extra_data1", relatedId);
        bundle.putString("extra_data2", relateType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View createRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.base_pull2refresh_listview, null);
    }

    @Override
    public void onLoadMore() {
        requestVisitList();
    }

    @Override
    public void onRefresh() {
        requestVisitList();
    }

    /**
     * Builds the query from the filters and the base class's page number and page size, posts it,
     * and hands the parsed list to refreshAdapterData.
     */
    public final void requestVisitList() {
        showLoading();

        JSONObject jsonObject = new JSONObject();
        JsonUtils.put(jsonObject, "userId", CrmRemindUtil.defaultText);
        JsonUtils.put(jsonObject, "isSubordinate", isSubordinate);
        // relateType "1" sends relatedId as customerId, "3" sends it as businessId, and any other
        // value sends it as contacterId; for example, relateType "2" filters by contacter.
        if ("1".equals(relateType)) {
            JsonUtils.put(jsonObject, "customerId", relatedId);
        } else if ("3".equals(relateType)) {
            JsonUtils.put(jsonObject, "businessId", relatedId);
        } else {
            JsonUtils.put(jsonObject, "contacterId", relatedId);
        }
        JsonUtils.put(jsonObject, "page", String.valueOf(getPageNum()));
        JsonUtils.put(jsonObject, "pageSize", String.valueOf(getPageSize()));

        HttpRequest.RequestBuilder builder = new HttpRequest.RequestBuilder("/DorlevikPlatform/MobileInterface/ios.mb?method=getMyVisitList");
        builder.setBody(jsonObject.toString());
        // On success the spinner is hidden, and the adapter is refreshed only when both the
        // wrapper and its result list parsed, so a null result leaves the rows untouched. On error
        // the spinner is hidden, a toast is shown and the pull indicator is stopped.
        RequestHelper.postRequest(getActivity(), builder, new HttpCallback() {
            @Override
            public void onSuccess(String jsonString) {
                dismissLoading();
                RsBaseListField<CrmCusVisitRecordBean> visitField = GsonUtils.fromJsonWithType(jsonString, new TypeToken<RsBaseListField<CrmCusVisitRecordBean>>() {
                }.getType());
                if (visitField != null && visitField.result != null) {
                    refreshAdapterData(visitField.result);
                }


            }

            @Override
            public void onError(RsHttpError error) {
                dismissLoading();
                new StringBuilder().append("onError = ").append(error.toString());
                showToastRes(R.string.network_error);
                getListView().onRefreshComplete();
            }
        });

    }

    @Override
    public View createCustomItemView(LayoutInflater inflater, int position, View convertView, ViewGroup parent, CrmCusVisitRecordBean itemData) {
        return inflater.inflate(R.layout.work_crm_visit_item, null);
    }

    /**
     * Looks views up directly on the row each time, without the ViewFinder helper used in the
     * other list screens.
     */
    @Override
    public void bindItem(int position, View convertView, ViewGroup parent, CrmCusVisitRecordBean itemData) {
        TextView tvCusName         = (TextView) convertView.findViewById(R.id.crm_customer_item_name);
        TextView tvContacterName   = (TextView) convertView.findViewById(R.id.crm_item_contacter_name);
        TextView tvVisitType       = (TextView) convertView.findViewById(R.id.crm_item_visit_type);
        TextView tvPhase   = (TextView) convertView.findViewById(R.id.crm_item_phase);
        TextView tvVisitDate_Time  = (TextView) convertView.findViewById(R.id.crm_visit_date);

        tvCusName.setText(itemData.customerName);
        tvContacterName.setText(itemData.contacterName);
        tvVisitDate_Time.setText(DateUtils.format(itemData.visitTime));
        tvPhase.setText(itemData.nowPhase);
        // Codes of 1 and above are shifted to 0-based, so code 3 reads visitTypeNames[2]. Code 0
        // is used as it stands, so it also reads index 0. A negative code, a code past the array
        // end or a non-numeric code throws.
        if (!TextUtils.isEmpty(itemData.visitType)) {
            int visitTypeValue = Integer.parseInt(itemData.visitType);
            visitTypeValue = (visitTypeValue >= 1 ? visitTypeValue - 1 : visitTypeValue);
            tvVisitType.setText(visitTypeNames[visitTypeValue]);
        }

    }

    @Override
    public String getScheduleId() {
        return scheduleId;
    }

    /**
     * A RESULT_OK reloads through onRefresh; the page number is not reset here.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (Activity.RESULT_OK == resultCode) {
            onRefresh();
        }
    }

    /**
     * The position is shifted down by one before the adapter lookup. The tap only starts the
     * detail fetch, and the detail screen opens later from onVisitDetailSuccess.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        super.onItemClick(parent, view, position, id);
        CrmCusVisitRecordBean visitBean = getAdapter().getItem(position - 1);
        scheduleId = visitBean.scheduleId;
        showLoading();
        visitPresenter.startRequest();
    }

    /**
     * The empty-relateType fallback runs after the arguments are read, so a missing or blank
     * extra_data2 still gives the customerId branch in requestVisitList.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (getArguments() != null) {
            isSubordinate = getArguments().getString(IntentExtras.EXTRA_DATA);
            relatedId = getArguments().getString("extra_data1");
            relateType = getArguments().getString("extra_data2");
        }
        if (TextUtils.isEmpty(relateType)) {
            relateType = "1";
        }
        visitPresenter = new VisitDetailRequest(getActivity(), this);
        visitTypeNames = getResources().getStringArray(R.array.rs_crm_visit_type_name);

        requestVisitList();
    }

    /**
     * Matches the showLoading call in onItemClick.
     */
    @Override
    public void onVisitDetailFinish() {
        dismissLoading();
    }

    @Override
    public void onVisitDetailSuccess(WorkQualaVioInfoBean data) {
        IntentNavigator.openCrmVisitDetail(getActivity(), data);
    }

    /**
     * The large dimension is used as the side and bottom margin and as the height of a transparent
     * divider, so rows are separated by a gap as wide as the side margins.
     */
    @Override
    public PullToRefreshListView initListView(View view) {
        PullToRefreshListView mListView = (PullToRefreshListView) view.findViewById(R.id.base_list_view);
        FrameLayout.LayoutParams mParams = (FrameLayout.LayoutParams) mListView.getLayoutParams();
        int marginLeft = getActivity().getResources().getDimensionPixelSize(R.dimen.large);
        mParams.setMargins(marginLeft, 0, marginLeft, marginLeft);
        mListView.getRefreshableView().setDivider(getResources().getDrawable(R.drawable.rs_transparent));
        mListView.getRefreshableView().setDividerHeight(marginLeft);
        return mListView;
    }

}
