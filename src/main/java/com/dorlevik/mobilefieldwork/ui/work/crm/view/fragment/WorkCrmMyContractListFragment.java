/*
 * Shows a paged, pull-to-refresh list of CRM contracts by posting a JSON query to the
 * MyContractInfo method and binding each returned contract into a row. onViewCreated reads the
 * three string arguments packed by newInstance, loads the status and pay-mode name arrays, then
 * makes the first request. onRefresh, onLoadMore and a RESULT_OK activity result all call
 * requestContractList again, and the page number comes from the base class. bindItem depends on
 * the name arrays being loaded first, and tapping a row opens that contract's detail screen.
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
import com.dorlevik.mobilefieldwork.ui.work.crm.bean.CrmCusContractBean;
import com.dorlevik.rssdk.bean.RsBaseListField;
import com.dorlevik.rssdk.view.pulltorefresh.PullToRefreshListView;
import com.dorlevik.speconsultation.R;

import ixsalor.CrmRemindUtil;

import app.filedownload.IntentNavigator;

import app.download.RequestHelper;

import org.json.JSONObject;

import app.download.request.HttpRequest;

import app.util2.DateUtils;
import app.util2.GsonUtils;
import app.util2.IntentExtras;
import app.util2.JsonUtils;
import app.util2.ViewFinder;

public class WorkCrmMyContractListFragment extends WqbBaseListviewFragment<CrmCusContractBean> {

    /**
     * Sent unchanged as the isSubordinate request field; set from the EXTRA_DATA argument in
     * onViewCreated.
     */
    public String isSubordinate;

    /**
     * Optional filters: each is added to the request body only when non-empty, so a null or blank
     * value means the server gets no such key at all.
     */
    public String relateDataId;
    public String relateType;

    /**
     * Filled in onViewCreated from string-array resources; bindItem indexes them by code minus
     * one, so they must be loaded before any row is bound.
     */
    public String[] contractStatusNames = null;
    public String[] payModeNames        = null;

    /**
     * Stores the values under EXTRA_DATA, extra_data1 and extra_data2; onViewCreated reads them
     * back under the same keys, so the keys in both places must stay in step.
     */
    public static Fragment newInstance(String isSubordinate, String relateDataId, String relateType) {
        Fragment fragment = new WorkCrmMyContractListFragment();
        Bundle   bundle   = new Bundle();
        bundle.putString(IntentExtras.EXTRA_DATA, isSubordinate);
        bundle.putString("extra_data1", relateDataId);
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
        requestContractList();
    }

    @Override
    public void onRefresh() {
        requestContractList();
    }

    /**
     * Builds the query from the fragment's filters plus the base class's current page number and
     * page size, posts it, and hands the parsed list to refreshAdapterData. Whether a call loads
     * the first page or a later one depends on the page state held by the base class when it runs;
     * onActivityResult calls resetPageNum first so that its reload starts from the first page.
     */
    public final void requestContractList() {
        showLoading();

        JSONObject jsonObject = new JSONObject();
        JsonUtils.put(jsonObject, "userId", CrmRemindUtil.defaultText);
        JsonUtils.put(jsonObject, "isSubordinate", isSubordinate);
        JsonUtils.put(jsonObject, "page", String.valueOf(getPageNum()));
        JsonUtils.put(jsonObject, "pageSize", String.valueOf(getPageSize()));
        JsonUtils.put(jsonObject, "pageSize", String.valueOf(getPageSize()));
        if (!TextUtils.isEmpty(relateDataId)) {
            JsonUtils.put(jsonObject, "relateDataId", relateDataId);
        }

        if (!TextUtils.isEmpty(relateType)) {
            JsonUtils.put(jsonObject, "relateType", relateType);
        }

        HttpRequest.RequestBuilder builder = new HttpRequest.RequestBuilder("/DorlevikPlatform/MobileInterface/ios.mb?method=MyContractInfo");
        builder.setBody(jsonObject.toString());
        // On success only the adapter is refreshed; on error the spinner is hidden, a
        // network-error toast is shown and the pull indicator is stopped so the list can be pulled
        // again.
        RequestHelper.postRequest(getActivity(), builder, new HttpCallback() {
            @Override
            public void onSuccess(String jsonString) {
                // The body is parsed into a list wrapper whose result field carries this page's
                // contracts.
                RsBaseListField<CrmCusContractBean> contactField = GsonUtils.fromJsonWithType(jsonString, new TypeToken<RsBaseListField<CrmCusContractBean>>() {
                }.getType());
                refreshAdapterData(contactField.result);
            }

            @Override
            public void onError(RsHttpError error) {
                dismissLoading();
                showToastRes(R.string.network_error);
                getListView().onRefreshComplete();
            }
        });

    }

    @Override
    public View createCustomItemView(LayoutInflater inflater, int position, View convertView, ViewGroup parent, CrmCusContractBean itemData) {
        return inflater.inflate(R.layout.work_crm_contract_item, null);
    }

    @Override
    public void bindItem(int position, View convertView, ViewGroup parent, CrmCusContractBean itemData) {
        TextView tvTitle    = (TextView) ViewFinder.findView(convertView, R.id.crm_contract_item_title);
        TextView tvCusName  = (TextView) ViewFinder.findView(convertView, R.id.crm_contract_item_cus_name);
        TextView tvBeginEnd = (TextView) ViewFinder.findView(convertView, R.id.crm_contract_item_begin_end);
        TextView tvState    = (TextView) ViewFinder.findView(convertView, R.id.crm_contract_item_state);
        TextView tvMoney    = (TextView) ViewFinder.findView(convertView, R.id.wqb_crm_cus_contarct_money);
        TextView tvPayMode  = (TextView) ViewFinder.findView(convertView, R.id.wqb_crm_cus_contarct_paymode);

        tvTitle.setText(itemData.contractTitle);
        tvCusName.setText(itemData.contacterName);
        tvMoney.setText(itemData.contractMoney);
        // The date range is cleared only when both dates are empty; if just one is present, the
        // line is still built from both.
        if (TextUtils.isEmpty(itemData.beginDate) && TextUtils.isEmpty(itemData.endDate)) {
            tvBeginEnd.setText("");
        } else {
            tvBeginEnd.setText(DateUtils.format(itemData.beginDate) + " 至 " + DateUtils.format(itemData.endDate));
        }
        // Status codes are 1-based, so code 2 shows contractStatusNames[1]. Codes outside 1..4
        // leave the text view as it was, and a non-numeric code makes Integer.parseInt throw.
        if (!TextUtils.isEmpty(itemData.contractStatus)) {
            int statusValue = Integer.parseInt(itemData.contractStatus);
            if (statusValue >= 1 && statusValue <= 4) {
                tvState.setText(contractStatusNames[statusValue - 1]);
            }
        }

        // Pay mode uses the same 1-based mapping over 1..6, e.g. code 6 reads payModeNames[5].
        if (!TextUtils.isEmpty(itemData.payMode)) {
            int payValue = Integer.parseInt(itemData.payMode);
            if (payValue >= 1 && payValue <= 6) {
                tvPayMode.setText(payModeNames[payValue - 1]);
            }
        }

    }

    /**
     * Holds the last tapped list position; it is written only in onItemClick.
     */
    public int clickedPosition;

    /**
     * A RESULT_OK from a launched screen resets paging and reloads; other result codes leave the
     * list as it is.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            resetPageNum();
            requestContractList();
        }
    }

    /**
     * The list position is shifted down by one before the adapter lookup, so position 1 maps to
     * adapter item 0; that contract's id is passed to the detail screen.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        super.onItemClick(parent, view, position, id);
        clickedPosition = position;
        CrmCusContractBean contract = getAdapter().getItem(position - 1);
        IntentNavigator.openCrmContractDetail(getActivity(), contract.contractId);
    }

    /**
     * Arguments are read here, so the filter fields stay null until the view is created. The first
     * load starts only after the name arrays are in place.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (getArguments() != null) {
            isSubordinate = getArguments().getString(IntentExtras.EXTRA_DATA);
            relateDataId = getArguments().getString("extra_data1");
            relateType = getArguments().getString("extra_data2");
        }

        contractStatusNames = getResources().getStringArray(R.array.rs_crm_cus_contract_status_names);
        payModeNames = getResources().getStringArray(R.array.rs_crm_cus_contract_paymode_names);

        requestContractList();
    }

    /**
     * The large dimension is used as the left, right and bottom margin and as the height of a
     * transparent divider, so rows are separated by a gap as wide as the side margins.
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
