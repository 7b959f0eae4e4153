/*
 * Shows one business opportunity inside the base detail screen. loadData reads the phase tables,
 * then either renders a bean passed in the intent or, given only an id, starts a detail request
 * whose callbacks come back through onSuccess and onFinish. onSuccess fills the header and
 * rebuilds the three pages. The bottom bar holds the edit and delete actions, and finishWithResult
 * returns the bean and an action code to the caller.
 */
package com.dorlevik.mobilefieldwork.ui.work.crm.view.activity;

import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import app.filedownload.IntentNavigator;

import com.dorlevik.http.error.RsHttpError;
import com.dorlevik.mobilefieldwork.ui.work.crm.bean.CrmCusBussinessBean;
import com.dorlevik.mobilefieldwork.ui.work.crm.view.fragment.WorkCrmBusinessDetailFragment;
import com.dorlevik.mobilefieldwork.ui.work.crm.view.fragment.WorkCrmCooperationListFragment;
import com.dorlevik.mobilefieldwork.ui.work.crm.view.fragment.WorkCrmRelateListFragment;
import com.dorlevik.speconsultation.R;

import app.ui.OnDialogClickListener;

import ixsalor.CrmRemindUtil;

import app.crm.request.BusinessDetailRequest;

import org.json.JSONObject;

import app.http.RequestCallback;

import app.crm.view.BusinessDetailView;

import app.util2.IntentExtras;
import app.util2.JsonUtils;
import app.util2.ViewFinder;

import app.download.request.HttpRequest;
import app.download.RequestHelper;

import app.http.HttpCallback;

/**
 * 描述：商机详细信息显示界面
 */
public class WorkCrmBusinessDetailActivity extends WorkCrmBaseDetailActivity implements BusinessDetailView, View.OnClickListener {

    /**
     * Created in loadData; it is executed only when the intent carries an id but no bean.
     */
    public RequestCallback presenter = null;            // 逻辑控制器

    // 当前商机条目
    public CrmCusBussinessBean business = null;
    public String businessId = "";                              // 商机ID

    // 代码解析表
    public String[] phaseNames;//销售阶段
    /**
     * Used together with phaseNames to turn business.nowPhase into the label shown in the header.
     */
    public String[] phaseValues;

    @Override
    public void loadData() {
        // These are loaded first because onSuccess, which may be called directly just below, reads
        // both arrays.
        phaseNames = getResources().getStringArray(R.array.rs_crm_now_phasey_name);
        phaseValues = getResources().getStringArray(R.array.rs_crm_now_phasey_values);
        // 如果未传递商机对象进来则根据ID请求数据
        presenter = new BusinessDetailRequest(this, this);
        if (getIntent() != null) {
            business = (CrmCusBussinessBean) getIntent().getSerializableExtra(IntentExtras.EXTRA_DATA);
            businessId = getIntent().getStringExtra("extra_data1");
            // A passed bean takes precedence; an id alone triggers a fetch behind a loading
            // dialog, and with neither present the placeholder pages remain.
            if (business == null && businessId != null && !TextUtils.isEmpty(businessId)) {
                showLoadingDialog();
                presenter.execute();
            } else if (business != null) {
                onSuccess(business);
            }
        }
    }

    @Override
    public View createBottomView() {
        LinearLayout bottom = (LinearLayout) getLayoutInflater().inflate(R.layout.work_crm_business_detail_bottom_layout, null);
        // Both bottom-bar actions are handled by this activity's onClick.
        ViewFinder.setClick(bottom, R.id.wqb_crm_business_detail_edit_txt, this);
        ViewFinder.setClick(bottom, R.id.wqb_crm_business_detail_delete_txt, this);
        return bottom;
    }

    @Override
    public String[] getTabTitles() {
        return getResources().getStringArray(R.array.work_crm_business_detail_tab);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            // The action defaults to 1. Action 2 is forwarded unchanged to this screen's caller.
            // Action 1 replaces the held bean and passes the result on to the page currently
            // shown.
            case 258:
                if (data != null) {
                    int action = data.getIntExtra("extra_data1", 1);
                    if (2 == action) {
                        finishWithResult(action);
                    } else if (1 == action) {
                        business = (CrmCusBussinessBean) data.getSerializableExtra(IntentExtras.EXTRA_DATA);
                        ((Fragment) getFragments().get(getViewPager().getCurrentItem())).onActivityResult(requestCode, resultCode, data);
                    }
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // The result, holding the current bean and action 1, is set before the default back
        // handling runs.
        finishWithResult(1);
        super.onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // 重写一下，不让基类监听退出事件
        int menuId = item.getItemId();
        // The home button returns the same result as the back key instead of using the base class
        // handling.
        if (menuId == android.R.id.home) {
            finishWithResult(1);
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    // 回调接口:获取商机ID
    @Override
    public String getBusinessId() {
        return businessId;
    }

    @Override
    public void onFinish() {
        // Closes the loading dialog that was opened before the detail request.
        dissLoadingDialog();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.wqb_crm_business_detail_edit_txt:
                // The editor receives the held bean, which is null if onSuccess has not run yet.
                IntentNavigator.openCrmBusinessEdit(this, business);
                break;
            case R.id.wqb_crm_business_detail_delete_txt:
                // Deletion runs only after the user confirms; the negative button does nothing.
                showNotifyDialog(R.string.rs_crm_bus_del_remind_content, false, new OnDialogClickListener() {
                    @Override
                    public void onPositiveClick(Dialog dialog) {
                        deleteBusiness();
                    }

                    @Override
                    public void onNegativeClick(Dialog dialog) {
                    }
                });
                break;
        }
    }

    @Override
    public void onSuccess(CrmCusBussinessBean cusBussinessBean) {
        // 设置商机数据
        business = cusBussinessBean;

        // 刷新标题栏
        getTitleTv().setText(business.customerName);
        // The left label is the fixed prefix followed by two spaces and the phase name found for
        // the code.
        getLeftTv().setText("销售阶段" + "  " + CrmRemindUtil.findMatchingValue(phaseNames, phaseValues, business.nowPhase));
        getTopImg().setImageResource(R.mipmap.home_tab_icon_work_crm_chance);

        // 刷新子界面
        getViewPager().removeAllViews();
        // Views and list are cleared and the adapter is set again so the pager builds pages for
        // the new fragments: the cooperation list, the detail, then the related list, with "3"
        // passed to both lists.
        getFragments().clear();
        getFragments().add(WorkCrmCooperationListFragment.newInstance("3", business.businessId));
        getFragments().add(WorkCrmBusinessDetailFragment.newInstance(business));
        getFragments().add(WorkCrmRelateListFragment.newInstance("3", business.businessId));
        getViewPager().setAdapter(getAdapter());
        getAdapter().notifyDataSetChanged();
    }

    /**
     * 结束，并返回商机数据
     */
    public final void finishWithResult(int action) {
        Intent intent = new Intent();
        // 将商机对象反馈至列表
        intent.putExtra(IntentExtras.EXTRA_DATA, business);
        // The caller reads the action from "extra_data1", next to the bean stored under
        // EXTRA_DATA.
        intent.putExtra("extra_data1", action);
        setResult(RESULT_OK, intent);
        finish();
    }

    public final void deleteBusiness() {
        showLoadingDialog();
        JSONObject postObj = new JSONObject();
        // This needs a loaded bean, because the id is read from business.
        JsonUtils.putValue(postObj, "businessId", business.businessId);
        HttpRequest.RequestBuilder requestBuilder = new HttpRequest.RequestBuilder("/DorlevikPlatform/MobileInterface/ios.mb?method=delCustBusiness");
        requestBuilder.setBody(postObj.toString());
        RequestHelper.postRequest(this, requestBuilder, new HttpCallback() {
            @Override
            public void onSuccess(String result) {
                dissLoadingDialog();
                JSONObject object = JsonUtils.parseObject(result);
                // Only a JSON string "0" in the result field counts as success, which shows a
                // toast and closes the screen with RESULT_OK and no data; any other reply just
                // closes the dialog.
                if ("0".equals(object.opt("result"))) {
                    showToast(R.string.wqb_crm_del_success);
                    setResult(RESULT_OK);
                    finish();
                }
            }

            @Override
            public void onError(RsHttpError errorMsg) {
                dissLoadingDialog();
            }
        });
    }
}
