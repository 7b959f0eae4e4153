/*
 * Shows one visit record as a single-page detail screen built on the base detail activity, with
 * edit and delete buttons at the bottom. The record arrives as a serialized bean in EXTRA_DATA.
 * loadData fills the header from the record's related items and installs one detail fragment as
 * the pager's only page. Edit returns through request code 258, where the returned edit type
 * decides between closing through the fragment and refetching the record; delete asks for
 * confirmation first. Both the delete and detail requests take the schedule id from the current
 * scheduleInfo, which a successful refetch replaces.
 */
package com.dorlevik.mobilefieldwork.ui.work.crm.view.activity;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import com.dorlevik.mobilefieldwork.ui.work.crm.schedule.bean.WorkQualaVioInfoBean;
import com.dorlevik.mobilefieldwork.ui.work.crm.schedule.bean.WorkQualaVioRelateBean;
import com.dorlevik.mobilefieldwork.ui.work.crm.view.fragment.CrmVisitDetailFragment;
import com.dorlevik.speconsultation.R;

import java.util.List;

import app.crm.request.VisitDeleteRequest;
import app.crm.request.VisitDetailRequest;
import app.crm.view.VisitDeleteView;
import app.crm.view.VisitDetailView;

import app.ui.OnDialogClickListener;

import app.util2.IntentExtras;
import app.util2.ViewFinder;

import ixsalor.CrmRemindUtil;

public class CrmVisitDetailActivity extends WorkCrmBaseDetailActivity implements View.OnClickListener, VisitDetailView, VisitDeleteView {
    public CrmVisitDetailFragment detailFragment = null;
    public VisitDeleteRequest deletePresenter = null;
    public VisitDetailRequest refreshPresenter;
    /**
     * Set in loadData from the intent and replaced by onVisitDetailSuccess. Both id getters read
     * it directly, so it must be set before either request runs.
     */
    public WorkQualaVioInfoBean scheduleInfo;

    @Override
    public String getCrmVisitDelId() {
        return scheduleInfo.scheduleId;
    }

    @Override
    public String getScheduleId() {
        return scheduleInfo.scheduleId;
    }

    public String getCurrentUserId() {
        return CrmRemindUtil.defaultText;
    }

    @Override
    public String[] getTabTitles() {
        return null;
    }

    @Override
    public View createBottomView() {
        LinearLayout bottomLayout = (LinearLayout) getLayoutInflater().inflate(R.layout.work_crm_visit_detail_bottom_layout, null);
        ViewFinder.setOnClickInView(bottomLayout, R.id.wqb_crm_visit_del_txt, this);
        ViewFinder.setOnClickInView(bottomLayout, R.id.wqb_crm_visit_edit_txt, this);
        return bottomLayout;
    }

    @Override
    public void loadData() {
        if (getIntent() != null) {
            scheduleInfo = (WorkQualaVioInfoBean) getIntent().getSerializableExtra(IntentExtras.EXTRA_DATA);
        }

        // 根具相关业务类型，设置相关业务的名称
        if (scheduleInfo != null) {
            List<WorkQualaVioRelateBean> relateList = scheduleInfo.relateList;
            if (relateList != null) {
                for (WorkQualaVioRelateBean bean : relateList) {
                    String type = bean.relateType;
                    // Type "1" sets the title and type "2" sets the left text. When several items
                    // share a type, the last one in the list wins.
                    if ("1".equals(type)) {
                        getTitleTv().setText(bean.relateDataName);
                    } else if ("2".equals(type)) {
                        getLeftTv().setText(bean.relateDataName);
                    }
                }
            }
        }

        // The tab indicator is hidden because only one page is shown.
        getTabPageIndicator().setVisibility(View.GONE);

        deletePresenter = new VisitDeleteRequest(this, this);
        refreshPresenter = new VisitDetailRequest(this, this);

        detailFragment = CrmVisitDetailFragment.newInstance(scheduleInfo);

        getTopImg().setImageResource(R.mipmap.home_tab_icon_work_crm_visit);

        // Clears existing pages before adding the single detail fragment, then attaches the
        // adapter so the pager shows exactly that fragment.
        getViewPager().removeAllViews();
        getFragments().clear();
        getFragments().add(detailFragment);

        getViewPager().setAdapter(getAdapter());
        getAdapter().notifyDataSetChanged();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (RESULT_OK != resultCode) {
            return;
        }

        if (requestCode == 258) {
            // extra_data1 carries the edit type. Type 2 closes through the fragment with result 2,
            // and type 1 refetches the record. A missing extra gives -1, and any other value does
            // nothing.
            int editType = data.getIntExtra("extra_data1", -1);
            if (editType == 2) {
                detailFragment.finishWithResult(2);
            } else if (editType == 1) {// 更新界面
                refreshPresenter.execute();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back reports result 1 through the fragment before the normal back handling runs.
        detailFragment.finishWithResult(1);
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.wqb_crm_visit_edit_txt) {// 编辑
            Intent intent = new Intent(this, CrmVisitEditActivity.class);
            // Passes the current scheduleInfo, so after a refetch the edit screen receives the
            // refreshed record.
            intent.putExtra("extra_data1", scheduleInfo);
            startActivityForResult(intent, 258);
        } else if (view.getId() == R.id.wqb_crm_visit_del_txt) {// 删除
            // The delete request starts only from the confirm button; the negative button does
            // nothing.
            showNotifyDialog(R.string.wqb_crm_visit_del_confirm, false, new OnDialogClickListener() {
                @Override
                public void onPositiveClick(Dialog dialog) {
                    showLoadingDialog();
                    deletePresenter.startRequest();
                }

                @Override
                public void onNegativeClick(Dialog dialog) {

                }
            });
        }
    }

    @Override
    public void onCrmVisitDelFinish() {
        // Closes the loading dialog at the end of a delete request. The success callback
        // separately shows the toast and finishes with result 2, the same path as an edit that
        // returned type 2.
        dissLoadingDialog();
    }

    @Override
    public void onCrmVisitDelSuccess() {
        showToast(R.string.wqb_crm_del_success);
        detailFragment.finishWithResult(2);
    }

    @Override
    public void onVisitDetailFinish() {

    }

    @Override
    public void onVisitDetailSuccess(WorkQualaVioInfoBean bean) {
        // Replacing scheduleInfo changes the id that later delete and detail requests use. The
        // header texts set in loadData are not refreshed here.
        this.scheduleInfo = bean;
        detailFragment.setScheduleInfo(bean);
    }
}
