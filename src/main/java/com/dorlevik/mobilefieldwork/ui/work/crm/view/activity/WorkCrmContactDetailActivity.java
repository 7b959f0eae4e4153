/*
 * Shows one CRM contact. The base detail activity hosts a title area, the bottom bar built here
 * and a pager whose three tabs are rebuilt in onContactDetailSuccess. loadData takes the contact
 * from the intent's serialized bean or, when only an id is given, from ContacterDetailRequest,
 * which reports back through onContactDetailSuccess and onContactDetailFinish. The edit button
 * opens the edit screen. Its result either closes this screen with change tag 2, or replaces the
 * bean and forwards the result to the visible tab. Each exit through finishWithResult hands the
 * current bean and a change tag to the caller.
 */
package com.dorlevik.mobilefieldwork.ui.work.crm.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import app.crm.request.ContacterDetailRequest;
import app.filedownload.IntentNavigator;
import app.util2.IntentExtras;
import app.util2.ViewFinder;

import com.dorlevik.mobilefieldwork.ui.work.crm.bean.CrmCusContacterBean;
import com.dorlevik.mobilefieldwork.ui.work.crm.view.fragment.WorkCrmContactDetailFragment;
import com.dorlevik.mobilefieldwork.ui.work.crm.view.fragment.WorkCrmCooperationListFragment;
import com.dorlevik.mobilefieldwork.ui.work.crm.view.fragment.WorkCrmRelateListFragment;
import com.dorlevik.speconsultation.R;

import app.http.RequestCallback;

import app.crm.view.ContacterDetailView;

/**
 * 联系人详情
 * 00）activity：WorkCrmContactDetailActivity
 * 01）布局：
 * 底部
 * 200）联系人详情(并更改)：WorkCrmContactDetailFragment
 * 201）联系人合作列表：WorkCrmCooperationListFragment
 * 202）联系人关联方列表：WorkCrmRelateListFragment
 *
 */
public class WorkCrmContactDetailActivity extends WorkCrmBaseDetailActivity implements ContacterDetailView, View.OnClickListener {

    /**
     * Current contact. It is replaced on load success and after an edit result with tag 1, and it
     * is handed back by finishWithResult.
     */
    public CrmCusContacterBean contacterBean = null;
    /**
     * Id read from the intent's "extra_data1" and returned by getContacterId.
     */
    public String              contacterId   = "";
    public RequestCallback     contacterPresenter = null;

    @Override
    public String getContacterId() {
        return contacterId;
    }

    @Override
    public View createBottomView() {
        LinearLayout bottomLayout = (LinearLayout) getLayoutInflater().inflate(R.layout.work_crm_contact_detail_bottom_layout, null);
        // Both buttons route to onClick, which tells them apart by view id.
        ViewFinder.setClickListener(bottomLayout, R.id.work_crm_contact_info_edit_txt, this);
        ViewFinder.setClickListener(bottomLayout, R.id.work_crm_contact_info_save_txt, this);

        return bottomLayout;
    }

    @Override
    public String[] getTabTitles() {
        // Titles are matched to tabs by position, so the array's order must follow the fragment
        // order set in onContactDetailSuccess: cooperation list, contact detail, related list.
        return getResources().getStringArray(R.array.work_crm_contact_detail_tab);
    }

    @Override
    public void loadData() {
        contacterPresenter = new ContacterDetailRequest(this, this);

        if (getIntent() != null) {
            contacterBean = (CrmCusContacterBean) getIntent().getSerializableExtra(IntentExtras.EXTRA_DATA);
            contacterId = getIntent().getStringExtra("extra_data1");
            // A bean passed in wins. The network request runs only when no bean came and a
            // non-empty id did, and the loading dialog shown for it is closed in
            // onContactDetailFinish.
            if (contacterBean == null && contacterId != null && !TextUtils.isEmpty(contacterId)) {
                showLoadingDialog();
                contacterPresenter.doRequest();
            } else {
                onContactDetailSuccess(contacterBean);
            }
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        // Request 258 results carry a change tag in "extra_data1" that defaults to 1. Tag 2 means
        // the contact was deleted, so this screen closes and passes 2 on. Tag 1 means it was
        // saved, so the returned bean replaces the held one.
        if (requestCode == 258) {
            if (data != null) {
                int changeTag = data.getIntExtra("extra_data1", 1);
                if (2 == changeTag) {
                    finishWithResult(changeTag);
                } else if (1 == changeTag) {
                    // Only the tab currently on screen receives the forwarded result; the other
                    // tabs keep their state.
                    contacterBean = (CrmCusContacterBean) data.getSerializableExtra(IntentExtras.EXTRA_DATA);
                    // 通知当前页面数据改变
                    ((Fragment) getFragments().get(getViewPager().getCurrentItem())).onActivityResult(requestCode, resultCode, data);
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back always reports tag 1 with the held bean, so the caller can refresh.
        finishWithResult(1);
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.work_crm_contact_info_edit_txt) {
            // 编辑
            IntentNavigator.openCrmContactEdit(WorkCrmContactDetailActivity.this, contacterBean);
        } else if (v.getId() == R.id.work_crm_contact_info_save_txt) {

        }
    }

    @Override
    public void onContactDetailFinish() {
        dissLoadingDialog();
    }

    @Override
    public void onContactDetailSuccess(CrmCusContacterBean contacterBean) {
        this.contacterBean = contacterBean;

        getTitleTv().setText(contacterBean.contacterName);
        getLeftTv().setText(contacterBean.contacterPost);

        getTopImg().setImageResource(R.drawable.work_crm_contact_icon);

        // Clearing the pager and the fragment list first makes repeat calls replace the three tabs
        // rather than add to them.
        getViewPager().removeAllViews();
        getFragments().clear();
        // Both list tabs get "2" and the contact id; the detail tab gets the whole bean.
        getFragments().add(WorkCrmCooperationListFragment.newInstance("2", this.contacterBean.contacterId));
        getFragments().add(WorkCrmContactDetailFragment.newInstance(this.contacterBean));
        getFragments().add(WorkCrmRelateListFragment.newInstance("2", this.contacterBean.contacterId));
        getViewPager().setAdapter(getAdapter());
        getAdapter().notifyDataSetChanged();
    }

    /**
     * 需要重新请求数据时状态
     *
     * @param changeTag 状态
     */
    public final void finishWithResult(int changeTag) {
        // Tag values match the edit screen's: 1 when the contact was saved or viewed, 2 when it
        // was deleted.
        Intent mIntent = new Intent();
        mIntent.putExtra(IntentExtras.EXTRA_DATA, contacterBean);
        mIntent.putExtra("extra_data1", changeTag);
        setResult(Activity.RESULT_OK, mIntent);
        finish();
    }
}
