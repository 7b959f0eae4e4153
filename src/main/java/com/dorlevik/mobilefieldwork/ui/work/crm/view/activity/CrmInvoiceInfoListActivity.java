/*
 * Shows one customer's invoice records in a pull-to-refresh list and opens an edit screen to add
 * or change them. The customer id arrives in the launching intent. When onRefreshListView runs the
 * request, the request reads that id, the current page number and the page size through the three
 * getters. Results come back through onFinishByCrmInvoiceInfoList, which closes the loading dialog
 * and hands the beans to the base list adapter. The add and edit screens share request code 258,
 * so a successful return from either reloads the list and sets RESULT_OK for this screen's own
 * caller.
 */
package com.dorlevik.mobilefieldwork.ui.work.crm.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dorlevik.mobilefieldwork.ui.base.WqbBaseListviewActivity;
import com.dorlevik.mobilefieldwork.ui.work.crm.bean.CrmInvoiceInfoBean;
import com.dorlevik.rssdk.view.pulltorefresh.PullToRefreshListView;
import com.dorlevik.speconsultation.R;

import java.util.List;

import app.crm.request.InvoiceInfoListRequest;
import app.crm.view.InvoiceInfoListView;

import app.util2.IntentExtras;
import app.util2.ViewFinder;

public class CrmInvoiceInfoListActivity extends WqbBaseListviewActivity<CrmInvoiceInfoBean> implements InvoiceInfoListView {
    /**
     * Created in onCreate just before the first onRefreshListView call, which depends on it being
     * set.
     */
    public InvoiceInfoListRequest invoiceInfoPresenter = null;
    /**
     * Read from the EXTRA_DATA string extra and left null when the intent lacks it. It is
     * forwarded to the edit screen for both adding and editing.
     */
    public String customerId;

    @Override
    public String getCrmInvoiceInfoByCustomerId() {
        return customerId;
    }

    @Override
    public String getCrmInvoiceInfoPage() {
        // Paging values are handed over as strings, so the base class's int page number and size
        // are converted here; for example, page 2 becomes "2".
        return String.valueOf(getListViewPageNum());
    }

    @Override
    public String getCrmInvoiceInfoPageSize() {
        return String.valueOf(getListViewPageSize());
    }

    @Override
    public PullToRefreshListView findListView() {
        // Lays the rows out as spaced cards. The layout params are cast to FrameLayout's, so the
        // list view must sit in a FrameLayout. The side and bottom margins and the transparent
        // divider height all use the same rs_large size.
        PullToRefreshListView ptrListView = ViewFinder.findInActivity(this, R.id.base_list_view);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) ptrListView.getLayoutParams();
        int margin = getResources().getDimensionPixelSize(R.dimen.rs_large);
        layoutParams.setMargins(margin, 0, margin, margin);
        ptrListView.getRefreshableView().setDivider(getResources().getDrawable(R.drawable.rs_transparent));
        ptrListView.getRefreshableView().setDividerHeight(margin);
        return ptrListView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from a screen started with 258, which both the add and edit
        // screens use, triggers a reload.
        if ((RESULT_OK == resultCode) && (258 == requestCode)) {
            onRefreshListView();
            // Sets RESULT_OK so that whoever opened this list also learns that invoice data
            // changed.
            setResult(RESULT_OK);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getIntent() != null) {
            customerId = getIntent().getStringExtra(IntentExtras.EXTRA_DATA);
        }

        setTitlebarRightIconBackgroundResource(R.drawable.actionbar_icon_add);
        // Opens the edit screen with only the customer id and no bean, which serves as adding a
        // new invoice.
        setTitlebarRightOnClickListener(view -> {
            Intent intent = new Intent(CrmInvoiceInfoListActivity.this, CrmInvoiceInfoEditActivity.class);
            intent.putExtra(IntentExtras.EXTRA_DATA, customerId);
            startActivityForResult(intent, 258);
        });

        invoiceInfoPresenter = new InvoiceInfoListRequest(this, this);

        // Loads the first page right away, so the list fills without a manual pull.
        onRefreshListView();
    }

    @Override
    public int onCreateRootView() {
        return R.layout.base_pull2refresh_listview;
    }

    @Override
    public void onFinishByCrmInvoiceInfoList(List<CrmInvoiceInfoBean> beanList) {
        dissLoadingDialog();
        notifyDataSetChanged4Adapter(beanList);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        super.onItemClick(parent, view, position, id);

        // The position is shifted down by one before indexing the adapter, so tapping list
        // position 1 opens adapter item 0. The clicked bean goes to the edit screen as
        // extra_data1, next to the customer id.
        CrmInvoiceInfoBean bean = adapter.getItem(position - 1);
        Intent intent = new Intent(CrmInvoiceInfoListActivity.this, CrmInvoiceInfoEditActivity.class);
        intent.putExtra(IntentExtras.EXTRA_DATA, customerId);
        intent.putExtra("extra_data1", bean);
        startActivityForResult(intent, 258);
    }

    @Override
    public void onRefreshListView() {
        showLoadingDialog();
        invoiceInfoPresenter.execute();
    }

    @Override
    public View createCustomItemView(LayoutInflater inflater, final int position, View convertView, final ViewGroup parent, CrmInvoiceInfoBean bean) {
        // Inflates a fresh row on every call without reusing convertView; bindItem then fills it.
        return inflater.inflate(R.layout.work_crm_invoiceinfo_item_layout, null);
    }

    @Override
    public void bindItem(final int position, View itemView, ViewGroup parent, final CrmInvoiceInfoBean bean) {
        TextView crm_invoiceinfo_item_title_tv = ViewFinder.findInView(itemView, R.id.crm_invoiceinfo_item_title_tv);
        TextView crm_invoiceinfo_item_content_tv = ViewFinder.findInView(itemView, R.id.crm_invoiceinfo_item_content_tv);
        TextView crm_invoiceinfo_item_type_tv = ViewFinder.findInView(itemView, R.id.crm_invoiceinfo_item_type_tv);
        TextView crm_invoiceinfo_item_provide_time_tv = ViewFinder.findInView(itemView, R.id.crm_invoiceinfo_item_provide_time_tv);

        crm_invoiceinfo_item_title_tv.setText(bean.invoiceTitle);
        crm_invoiceinfo_item_content_tv.setText(bean.content);
        // Type and provide time go through format strings, so their labels come from resources and
        // the bean value is inserted as the format argument.
        crm_invoiceinfo_item_type_tv.setText(getString(R.string.crm_invoice_type_text, bean.type));
        crm_invoiceinfo_item_provide_time_tv.setText(getString(R.string.crm_invoice_provide_time_text, bean.provideTime));
    }
}
