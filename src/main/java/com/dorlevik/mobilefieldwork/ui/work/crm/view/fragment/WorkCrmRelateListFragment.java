/*
 * Shows one summary row for each category of information related to a customer, such as
 * opportunities, contacts, files, contracts and invoices. The rows are loaded when the view is
 * created, through a CustomerRelateRequest for which this fragment is the RelateListView. Each
 * bean's numeric type decides its category. onDataLoaded attaches an icon and an empty-hint per
 * type. bindItem shows either that hint or the latest remark and date, depending on whether typeId
 * is empty. onItemClick opens the matching screen, passing targetId and ownerId as extras, and
 * screens opened for a result trigger a reload when they return RESULT_OK.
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
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.dorlevik.mobilefieldwork.ui.base.WqbBaseListviewFragment;
import com.dorlevik.mobilefieldwork.ui.work.crm.bean.WorkCrmRelateBean;
import com.dorlevik.mobilefieldwork.ui.work.crm.view.activity.CrmInvoiceInfoEditActivity;
import com.dorlevik.mobilefieldwork.ui.work.crm.view.activity.CrmInvoiceInfoListActivity;
import com.dorlevik.mobilefieldwork.ui.work.crm.view.activity.CrmRelateFileListActivity;
import com.dorlevik.mobilefieldwork.ui.work.crm.view.activity.WorkCrmBusinessListActivity;
import com.dorlevik.mobilefieldwork.ui.work.crm.view.activity.WorkCrmContactListActivity;
import com.dorlevik.mobilefieldwork.ui.work.crm.view.activity.WorkCrmContractActivity;
import com.dorlevik.mobilefieldwork.ui.work.crm.view.activity.WorkCrmVisitActivity;
import com.dorlevik.rssdk.view.pulltorefresh.PullToRefreshListView;
import com.dorlevik.speconsultation.R;

import app.util.DateUtil;

import java.util.List;

import ixsalor.CrmRemindUtil;

import app.crm.request.CustomerRelateRequest;

import app.http.RequestCallback;

import app.crm.view.RelateListView;

import app.util2.IntentExtras;
import app.util2.ViewFinder;

/**
 * 客户 - 相关信息fragment
 */
public class WorkCrmRelateListFragment extends WqbBaseListviewFragment<WorkCrmRelateBean> implements RelateListView {
    /**
     * Holds a CustomerRelateRequest; loadData runs once on view creation and again each time a
     * child screen returns RESULT_OK.
     */
    public RequestCallback relatePresenter = null;

    /**
     * The empty defaults are replaced when arguments exist; Bundle.getString returns null for a
     * missing key, so either id can become null.
     */
    public String ownerId = "";
    public String targetId = "";
    public int relateType = 1;
    // 详情页头部的展开(1)/收起(2)状态，由所在详情页在切换到本页时告知
    public int expandState = 1;

    public void setExpandState(int expandState) {
        this.expandState = expandState;
    }

    /**
     * 新实例
     *
     * @return fragment
     */
    public static Fragment newInstance(String ownerId, String targetId) {
        Fragment fragment = new WorkCrmRelateListFragment();
        Bundle args = new Bundle();
        // ownerId goes under EXTRA_DATA and targetId under extra_data1, the same keys
        // onViewCreated reads back.
        args.putString(IntentExtras.EXTRA_DATA, ownerId);
        args.putString("extra_data1", targetId);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public View createRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.base_pull2refresh_listview, null);
    }

    @Override
    public PullToRefreshListView initListView(View rootView) {
        PullToRefreshListView listView = (PullToRefreshListView) rootView.findViewById(R.id.base_list_view);
        FrameLayout.MarginLayoutParams layoutParams
                = (FrameLayout.LayoutParams) listView.getLayoutParams();
        final int margin = getActivity().getResources().getDimensionPixelSize(R.dimen.large);
        layoutParams.setMargins(margin, 0, margin, margin);
        listView.getRefreshableView().setDivider(getResources().getDrawable(R.drawable.rs_transparent));
        listView.getRefreshableView().setDividerHeight(margin);
        return listView;
    }

    @Override
    public void onViewCreated(View rootView, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);

        if (getArguments() != null) {
            ownerId = getArguments().getString(IntentExtras.EXTRA_DATA);
            targetId = getArguments().getString("extra_data1");
        }
        // The request must be created before the first loadData, because onActivityResult reloads
        // through this same instance.
        relatePresenter = new CustomerRelateRequest(getActivity(), this);
        initViews();
        relatePresenter.loadData();
    }

    public final void initViews() {

    }

    public void setRelateType(int type) {
        relateType = type;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        super.onItemClick(parent, view, position, id);

        // The click position runs one ahead of the adapter index, so position 1 maps to the first
        // bean.
        WorkCrmRelateBean bean = getAdapter().getItem(position - 1);
        new StringBuilder().append("onItemClick bean = ").append(bean.toString());

        // bean.type must be a numeric string, or Integer.valueOf throws NumberFormatException. An
        // empty typeId means the category has no data, and then every case except 8 does nothing.
        switch (Integer.valueOf(bean.type)) {
            case 1://商机:
                if (!TextUtils.isEmpty(bean.typeId)) {
                    // Opportunity and contact lists receive only targetId, under extra_data1, and
                    // are started without a result, so returning from them does not reload this
                    // list.
                    Intent intent = new Intent(getActivity(), WorkCrmBusinessListActivity.class);
                    intent.putExtra("extra_data1", targetId);
                    startActivity(intent);
                }
                break;
            case 2://联系人
                if (!TextUtils.isEmpty(bean.typeId)) {
                    Intent intent = new Intent(getActivity(), WorkCrmContactListActivity.class);
                    intent.putExtra("extra_data1", targetId);
                    startActivity(intent);
                }
                break;
            case 3://附件
                if (!TextUtils.isEmpty(bean.typeId)) {
                    // Files, contracts, payments and invoices are started for a result, so a
                    // RESULT_OK return reloads this list; except for invoices, they get targetId
                    // under EXTRA_DATA and ownerId under extra_data1.
                    Intent intent = new Intent(getActivity(), CrmRelateFileListActivity.class);
                    intent.putExtra(IntentExtras.EXTRA_DATA, targetId);
                    intent.putExtra("extra_data1", ownerId);
                    startActivityForResult(intent, 0x3e7);
                }
                break;
            // Follow-up records open nothing, whether or not they have data.
            case 4://跟进记录
                break;
            // Types 5 and 6 open the same contract screen with the same extras and request code.
            case 5://合同/6-回款
                if (!TextUtils.isEmpty(bean.typeId)) {
                    Intent intent = new Intent(getActivity(), WorkCrmContractActivity.class);
                    intent.putExtra(IntentExtras.EXTRA_DATA, targetId);
                    intent.putExtra("extra_data1", ownerId);
                    startActivityForResult(intent, 0x102);
                }
                break;
            case 6://回款
                if (!TextUtils.isEmpty(bean.typeId)) {
                    Intent intent = new Intent(getActivity(), WorkCrmContractActivity.class);
                    intent.putExtra(IntentExtras.EXTRA_DATA, targetId);
                    intent.putExtra("extra_data1", ownerId);
                    startActivityForResult(intent, 0x102);
                }
                break;
            case 7://巡访/拜访
                if (!TextUtils.isEmpty(bean.typeId)) {
                    // Started without a result, so returning from this screen leaves the list
                    // unchanged.
                    Intent intent = new Intent(getActivity(), WorkCrmVisitActivity.class);
                    intent.putExtra(IntentExtras.EXTRA_DATA, targetId);
                    intent.putExtra("extra_data1", ownerId);
                    startActivity(intent);
                }
                break;
            case 8://发票
                // Invoices are the only type that acts when empty: with no data the edit screen
                // opens instead of the list, and both receive only targetId.
                if (!TextUtils.isEmpty(bean.typeId)) {
                    Intent intent = new Intent(getActivity(), CrmInvoiceInfoListActivity.class);
                    intent.putExtra(IntentExtras.EXTRA_DATA, targetId);
                    startActivityForResult(intent, 0x3e7);
                } else {
                    Intent intent = new Intent(getActivity(), CrmInvoiceInfoEditActivity.class);
                    intent.putExtra(IntentExtras.EXTRA_DATA, targetId);
                    startActivityForResult(intent, 0x3e7);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public String getUserId() {
        return CrmRemindUtil.defaultText;
    }

    @Override
    public String getOwnerId() {
        return ownerId;
    }

    @Override
    public String getTargetId() {
        return targetId;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The request code is not checked; only the result code decides, so a cancelled child
        // screen leaves the list as it is.
        if (Activity.RESULT_OK != resultCode) {
            return;
        }
        relatePresenter.loadData();
    }

    @Override
    public void onDataLoaded(List<WorkCrmRelateBean> dataList) {
        // Decorates each bean in place before it reaches the adapter, so bindItem can read
        // ImgResId and noDataHintResId without knowing the type. Types outside 1 to 8 keep
        // whatever values the bean already had, and a non-numeric type throws here.
        for (WorkCrmRelateBean bean : dataList) {
            switch (Integer.valueOf(bean.type)) {
                case 1://商机
                    bean.ImgResId = R.drawable.work_crm_opportunity_rectangle;
                    bean.noDataHintResId = R.string.work_crm_relate_no_opportunity;
                    break;
                case 2://联系人
                    bean.ImgResId = R.drawable.work_crm_cus_contact_card;
                    bean.noDataHintResId = R.string.work_crm_relate_no_contact;
                    break;
                case 3://附件
                    bean.ImgResId = R.drawable.work_crm_file_rectangle;
                    bean.noDataHintResId = R.string.work_crm_relate_no_file;
                    break;
                case 4://跟进记录
                    bean.ImgResId = R.drawable.work_crm_remark_rectangle;
                    bean.noDataHintResId = R.string.work_crm_relate_no_remark;
                    break;
                case 5://合同
                    bean.ImgResId = R.mipmap.home_tab_icon_work_crm_contract;
                    bean.noDataHintResId = R.string.work_crm_relate_no_contract;
                    break;
                case 6://回款
                    bean.ImgResId = R.drawable.work_crm_back_money_rectangle;
                    bean.noDataHintResId = R.string.work_crm_relate_no_back_money;
                    break;
                case 7://事务
                    bean.ImgResId = R.drawable.work_crm_affair_rectangle;
                    bean.noDataHintResId = R.string.work_crm_relate_no_affair;
                    break;
                case 8://开票信息
                    bean.ImgResId = R.drawable.work_crm_invoice_rectangle;
                    bean.noDataHintResId = R.string.work_crm_relate_no_invoice;
                    break;
            }
        }

        refreshAdapterData(dataList);
    }

    @Override
    public void onFinish() {
        // Only the loading indicator is dismissed; the refresh animation is left alone.
        dismissLoading();
    }

    @Override
    public View createCustomItemView(LayoutInflater inflater, int position, View convertView, ViewGroup viewGroup, WorkCrmRelateBean bean) {
        return inflater.inflate(R.layout.work_crm_relate_item, null);
    }

    @Override
    public void bindItem(int position, View contextView, ViewGroup viewGroup, WorkCrmRelateBean bean) {
        ImageView icon = ViewFinder.findView(contextView, R.id.relate_item_img);
        TextView desc = ViewFinder.findView(contextView, R.id.relate_item_remark);
        TextView time = ViewFinder.findView(contextView, R.id.relate_item_date);
        ImageView arrow = ViewFinder.findView(contextView, R.id.relate_item_arrow_img);

        icon.setImageResource(bean.ImgResId);
        // An empty typeId hides the date and arrow and shows the type's hint in light grey;
        // otherwise the remark and formatted operatTime appear in darker grey. Both branches set
        // visibility and colour, so a row never keeps the look of the other state.
        if (TextUtils.isEmpty(bean.typeId)) {
            time.setVisibility(View.GONE);
            arrow.setVisibility(View.GONE);

            desc.setTextColor(getActivity().getResources().getColor(R.color.default_gray));
            desc.setText(bean.noDataHintResId);
        } else {
            time.setVisibility(View.VISIBLE);
            arrow.setVisibility(View.VISIBLE);

            desc.setTextColor(getActivity().getResources().getColor(R.color.default_gray_dark));
            desc.setText(bean.remark);
            time.setText(DateUtil.formatDate(bean.operatTime));
        }
    }
}
