/*
 * Shows one contract in a paged detail screen and reloads it when a screen it launched reports a
 * change. loadData reads the contract id and starts ContractDetailRequest. onContractDetailSuccess
 * builds the three pages on the first result, and on later results it pushes the new contract into
 * the existing pages. The bottom bar built in createBottomView routes each button to the page
 * currently shown, and onPageSelected shows only the buttons that fit that page. Leaving by back
 * or home always returns RESULT_OK.
 */
package com.dorlevik.mobilefieldwork.ui.work.crm.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.crm.request.ContractDetailRequest;
import app.util2.IntentExtras;
import app.util2.ViewFinder;

import com.dorlevik.mobilefieldwork.ui.work.crm.bean.CrmCusContractBean;
import com.dorlevik.mobilefieldwork.ui.work.crm.view.fragment.CrmContractBackFragment;
import com.dorlevik.mobilefieldwork.ui.work.crm.view.fragment.CrmContractExecuteFragment;
import com.dorlevik.mobilefieldwork.ui.work.crm.view.fragment.WorkCrmContractDetailFragment;
import com.dorlevik.speconsultation.R;

import app.http.RequestCallback;

import app.crm.view.ContractDetailView;

/**
 * CRM回款管理 - 合同管理详情页
 */
public class CrmContractDetailActivity extends WorkCrmBaseDetailActivity implements ContractDetailView, View.OnClickListener {

    /**
     * Bottom-bar buttons created in createBottomView. Their visibility is switched in
     * onPageSelected.
     */
    public TextView editButton = null;
    public TextView deleteButton = null;
    public TextView backAddButton = null;
    public TextView executeAddButton = null;

    /**
     * Stays true until the first successful load, and decides whether a result builds the pages or
     * refreshes them.
     */
    public boolean firstLoad = true;

    public String contractId = "";
    public CrmCusContractBean contractBean = null;
    /**
     * Only startRequest is called on it. It is kept so that onActivityResult can run the same
     * request again.
     */
    public RequestCallback presenter = null;

    @Override
    public String getContractId() {
        return contractId;
    }

    @Override
    public String[] getTabTitles() {
        return getResources().getStringArray(R.array.wqb_crm_contract_detail_tab);
    }

    @Override
    public View createBottomView() {
        LinearLayout bottomLayout = (LinearLayout) getLayoutInflater().inflate(R.layout.work_crm_contract_details_bottom_layout, null);
        // Each button is registered with this activity as its click listener, so all four clicks
        // arrive in onClick.
        editButton = (TextView) ViewFinder.findViewWithListener(bottomLayout, R.id.wqb_crm_edit_txt, this);
        deleteButton = (TextView) ViewFinder.findViewWithListener(bottomLayout, R.id.wqb_crm_del_txt, this);
        backAddButton = (TextView) ViewFinder.findViewWithListener(bottomLayout, R.id.wqb_cus_contract_back_add_txt, this);
        executeAddButton = (TextView) ViewFinder.findViewWithListener(bottomLayout, R.id.wqb_cus_contract_execute_add_txt, this);
        return bottomLayout;
    }

    @Override
    public void loadData() {
        if (getIntent() != null) {
            // The request only starts for a non-empty id. Otherwise no loading dialog is shown and
            // no pages are built, but the presenter still exists for later reloads.
            contractId = getIntent().getStringExtra(IntentExtras.EXTRA_DATA);
        }
        presenter = new ContractDetailRequest(this, this);
        if (contractId != null && !TextUtils.isEmpty(contractId)) {
            this.showLoadingDialog();
            presenter.startRequest();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any RESULT_OK reloads the contract, whatever the request code. After the first load, the
        // new data goes through the refresh branch of onContractDetailSuccess.
        if (resultCode == Activity.RESULT_OK) {
            this.showLoadingDialog();
            presenter.startRequest();
        }
    }

    @Override
    public void onBackPressed() {
        // Back and the home button both finish with RESULT_OK, whether or not anything changed.
        finishWithResult();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finishWithResult();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.wqb_crm_edit_txt) {
            // Each button acts on the page currently shown, found through the adapter item at the
            // pager position. If that page is of another type, the click does nothing.
            Fragment frag = (Fragment) getAdapter().getItem(getViewPager().getCurrentItem());
            if (frag instanceof WorkCrmContractDetailFragment) {
                WorkCrmContractDetailFragment dialogFragment = (WorkCrmContractDetailFragment) frag;
                dialogFragment.openEditPage();
            }
        } else if (view.getId() == R.id.wqb_crm_del_txt) {
            Fragment frag = (Fragment) getAdapter().getItem(getViewPager().getCurrentItem());
            if (frag instanceof WorkCrmContractDetailFragment) {
                WorkCrmContractDetailFragment dialogFragment = (WorkCrmContractDetailFragment) frag;
                dialogFragment.showDeleteDialog();
            }
        } else if (view.getId() == R.id.wqb_cus_contract_back_add_txt) {
            Fragment frag = (Fragment) getAdapter().getItem(getViewPager().getCurrentItem());
            if (frag instanceof CrmContractBackFragment) {
                CrmContractBackFragment dialogFragment = (CrmContractBackFragment) frag;
                dialogFragment.startAddBackSection();
            }
        } else if (view.getId() == R.id.wqb_cus_contract_execute_add_txt) {
            Fragment frag = (Fragment) getAdapter().getItem(getViewPager().getCurrentItem());
            if (frag instanceof CrmContractExecuteFragment) {
                CrmContractExecuteFragment dialogFragment = (CrmContractExecuteFragment) frag;
                dialogFragment.startAddExecuteSection();
            }
        }
    }

    @Override
    public void onPageSelected(int position) {
        super.onPageSelected(position);
        // The detail page shows edit and delete, the payment page shows its add button, and the
        // execution page shows its add button. A page of any other type leaves the visibility
        // unchanged.
        Fragment frag = (Fragment) getAdapter().getItem(getViewPager().getCurrentItem());
        if (frag instanceof WorkCrmContractDetailFragment) {
            editButton.setVisibility(View.VISIBLE);
            deleteButton.setVisibility(View.VISIBLE);
            backAddButton.setVisibility(View.GONE);
            executeAddButton.setVisibility(View.GONE);
        } else if (frag instanceof CrmContractBackFragment) {
            editButton.setVisibility(View.GONE);
            deleteButton.setVisibility(View.GONE);
            backAddButton.setVisibility(View.VISIBLE);
            executeAddButton.setVisibility(View.GONE);
        } else if (frag instanceof CrmContractExecuteFragment) {
            editButton.setVisibility(View.GONE);
            deleteButton.setVisibility(View.GONE);
            backAddButton.setVisibility(View.GONE);
            executeAddButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onContractDetailFinish() {
        this.dissLoadingDialog();
    }

    @Override
    public void onContractDetailSuccess(CrmCusContractBean contractBean) {
        this.contractBean = contractBean;

        // The header shows the contacter name, and the left line shows the opportunity after a
        // fixed label.
        getTitleTv().setText(this.contractBean.contacterName);
        getLeftTv().setText("机会主题  " + this.contractBean.opportunity);

        // Only the first successful load builds the pages. Their order must match getTabTitles.
        // Later reloads push the new bean into every page.
        if (firstLoad) {
            getTopImg().setImageResource(R.mipmap.home_tab_icon_work_crm_contract);
            // Views and the fragment list are cleared before the three pages are added, so the
            // pages are not duplicated.
            getViewPager().removeAllViews();
            getFragments().clear();
            getFragments().add(WorkCrmContractDetailFragment.newInstance(this.contractBean));
            getFragments().add(CrmContractBackFragment.newInstance(this.contractBean));
            getFragments().add(CrmContractExecuteFragment.newInstance(this.contractBean));
            getViewPager().setAdapter(getAdapter());
            getAdapter().notifyDataSetChanged();
            firstLoad = false;
        } else {
            for (int i = 0; i < getFragments().size(); i++) {
                Fragment frag = (Fragment) getFragments().get(i);
                // A page reads its contract from the arguments whenever its view is created, and
                // can be bound only while it has a view.
                frag.getArguments().putSerializable(IntentExtras.EXTRA_DATA, this.contractBean);
                if (frag.getView() == null) {
                    continue;
                }
                // The payment and execution pages take new data through bindContract, and the
                // detail page takes it through setContract.
                if (frag instanceof CrmContractBackFragment) {
                    CrmContractBackFragment dialogFragment = (CrmContractBackFragment) frag;
                    dialogFragment.bindContract(this.contractBean);
                } else if (frag instanceof CrmContractExecuteFragment) {
                    CrmContractExecuteFragment dialogFragment = (CrmContractExecuteFragment) frag;
                    dialogFragment.bindContract(this.contractBean);
                } else if (frag instanceof WorkCrmContractDetailFragment) {
                    WorkCrmContractDetailFragment dialogFragment = (WorkCrmContractDetailFragment) frag;
                    dialogFragment.setContract(this.contractBean);
                }
            }
        }
    }

    public final void finishWithResult() {
        // No data intent is set, so the caller only receives the result code.
        setResult(Activity.RESULT_OK);
        finish();
    }
}
