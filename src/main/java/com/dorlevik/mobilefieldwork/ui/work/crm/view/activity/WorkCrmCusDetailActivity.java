/*
 * Shows one CRM customer, whose id comes from the launching intent's EXTRA_DATA, and lets the user
 * act on it. loadData sends the detail request, and onCusDetailSuccess stores the result in
 * customerDetail, fills the header and, on the first load only, builds three tab fragments.
 * Buttons in the bottom bar open user pickers, the edit screen or a bottom-sheet menu whose items
 * depend on the selected tab. Picker results and the give-up action change fields of
 * customerDetail.custInfo in place, then refreshPresenter sends the edit. When it succeeds, the
 * screen either closes or requests the detail again. customerDetail stays null until the first
 * detail response arrives.
 */
package com.dorlevik.mobilefieldwork.ui.work.crm.view.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import app.bottomsheet.BottomSelectItemBean;
import dialog.OnDialogItemClickListener;
import app.crm.request.CustomerDeleteRequest;
import app.crm.request.CustomerDetailRequest;
import app.crm.request.CustomerEditRequest;
import app.filedownload.AppUtils;
import app.filedownload.IntentNavigator;
import app.ui.OnDialogClickListener;
import app.util2.ImageLoader;
import app.util2.IntentExtras;
import app.util2.ViewFinder;

import com.priletec.rsbaselib.ui.dialogfragment.RsBottomSelectDialogFragment;
import com.dorlevik.mobilefieldwork.ui.work.crm.bean.CrmCustomerDetailBean;
import com.dorlevik.mobilefieldwork.ui.work.crm.bean.CrmCustomerInfoBean;
import com.dorlevik.mobilefieldwork.ui.work.crm.schedule.QualaVioRemarkEditActivity;
import app.crm.view.CrmCustomerActionView;
import app.crm.view.CrmCustomerDetailView;
import app.crm.view.CustomerDeleteView;
import com.dorlevik.mobilefieldwork.ui.work.crm.view.fragment.WorkCrmCooperationListFragment;
import com.dorlevik.mobilefieldwork.ui.work.crm.view.fragment.WorkCrmCusDetailFragment;
import com.dorlevik.mobilefieldwork.ui.work.crm.view.fragment.WorkCrmRelateListFragment;
import app.http.RequestCallback;
import com.dorlevik.speconsultation.R;

import ixsalor.CrmRemindUtil;

import java.util.ArrayList;

/**
 * Request objects are built with this activity as their view, so their results come back through
 * the callback methods below.
 */
public class WorkCrmCusDetailActivity extends WorkCrmBaseDetailActivity implements CrmCustomerDetailView, View.OnClickListener, CrmCustomerActionView, CustomerDeleteView {
    /**
     * Replaced by each successful detail response; edit handlers change its custInfo before
     * sending the edit request.
     */
    public CrmCustomerDetailBean customerDetail = null;// 客户实体

    /**
     * Its outcome returns through onEditSuccess and onEditFinish.
     */
    public CustomerEditRequest refreshPresenter = null;// 刷新页面请求
    /**
     * Holds a CustomerDetailRequest; results arrive in onCusDetailSuccess and onCusDetailFinish,
     * and it is restarted after edits and after a 258 result.
     */
    public RequestCallback detailLoader = null;// 详情
    /**
     * Started only after the user confirms the delete dialog; reads the id from
     * getCustomerIdForDelete.
     */
    public CustomerDeleteRequest deletePresenter = null;// 删除

    public ArrayList<BottomSelectItemBean> mainMenuItems = null;// 普通模式菜单
    public ArrayList<BottomSelectItemBean> relatedMenuItems = null;// 相关菜单模式
    /**
     * Points at either mainMenuItems or relatedMenuItems and is swapped by onPageSelected; the
     * more button shows whichever list it holds when tapped.
     */
    public ArrayList<BottomSelectItemBean> currentMenuItems = null;// 当前菜单模式

    /**
     * Can become null if the intent lacks the extra, because getStringExtra returns null for a
     * missing key.
     */
    public String customerId = "";// 客户流水号

    /**
     * Only the first successful detail load builds the fragments; later loads only refresh the
     * visible detail page.
     */
    public boolean firstLoad = true;// 首次加载

    /**
     * Builds both menus. The string ids "0" to "7" are the keys onBottomItemSelected checks, so
     * each id must stay unique across both lists.
     */
    public final void initMenuItems() {
        mainMenuItems = new ArrayList<BottomSelectItemBean>();
        // 删除
        BottomSelectItemBean menuDelete = new BottomSelectItemBean();
        menuDelete.setId("0");
        menuDelete.setIconId(R.drawable.work_crm_delete);
        menuDelete.setContentStr(getString(R.string.rs_crm_customer_delete));
        mainMenuItems.add(menuDelete);
        // 放弃
        BottomSelectItemBean menuGiveUp = new BottomSelectItemBean();
        menuGiveUp.setId("1");
        menuGiveUp.setIconId(R.drawable.work_crm_share);
        menuGiveUp.setContentStr(getString(R.string.rs_crm_customer_give_up));
        mainMenuItems.add(menuGiveUp);

        relatedMenuItems = new ArrayList<BottomSelectItemBean>();

        // 商机
        BottomSelectItemBean menuBusiness = new BottomSelectItemBean();
        menuBusiness.setId("2");
        menuBusiness.setIconId(R.drawable.work_crm_opportunity);
        menuBusiness.setContentStr(getString(R.string.work_crm_business_txt));
        relatedMenuItems.add(menuBusiness);

        // 联系人
        BottomSelectItemBean menuContacter = new BottomSelectItemBean();
        menuContacter.setId("3");
        menuContacter.setIconId(R.drawable.work_crm_contact);
        menuContacter.setContentStr(getString(R.string.work_crm_contact_txt));
        relatedMenuItems.add(menuContacter);

        // 拜访
        BottomSelectItemBean menuVisit = new BottomSelectItemBean();
        menuVisit.setId("4");
        menuVisit.setIconId(R.drawable.crm_schedule_add_visit_icon);
        menuVisit.setContentStr(getString(R.string.work_crm_visit_txt));
        relatedMenuItems.add(menuVisit);

        // 相关文件
        BottomSelectItemBean menuRelatefile = new BottomSelectItemBean();
        menuRelatefile.setId("5");
        menuRelatefile.setIconId(R.drawable.work_crm_file_rectangle);
        menuRelatefile.setContentStr(getString(R.string.rs_crm_customer_add_relatefile));
        relatedMenuItems.add(menuRelatefile);

        // 备注
        BottomSelectItemBean menuRemark = new BottomSelectItemBean();
        menuRemark.setId("6");
        menuRemark.setIconId(R.drawable.crm_schedule_add_remark_icon);
        // A literal label, unlike the other items, which read string resources.
        menuRemark.setContentStr("备注");
        relatedMenuItems.add(menuRemark);

        // 合同
        BottomSelectItemBean menuContract = new BottomSelectItemBean();
        menuContract.setId("7");
        menuContract.setIconId(R.drawable.work_crm_contract);
        menuContract.setContentStr(getString(R.string.work_crm_contract_txt));
        relatedMenuItems.add(menuContract);
    }

    // 菜单点击
    public final void onBottomItemSelected(BottomSelectItemBean menuItem) {
        // Dispatches on the string id rather than the list position, so the same handler serves
        // both menus.
        String id = menuItem.getId();
        if ("0".equals(id)) {// 删除
            showNotifyDialog(R.string.rs_crm_customer_del_remind_content, false, new OnDialogClickListener() {
                @Override
                public void onNegativeClick(Dialog dialog) {
                }

                @Override
                public void onPositiveClick(Dialog dialog) {
                    showLoadingDialog();
                    // The loading dialog shown here is closed in onCusDelFinish.
                    deletePresenter.startRequest();
                }
            });
        } else if ("1".equals(id)) {// 放弃
            showNotifyDialog(R.string.rs_crm_customer_share_confirm, false, new OnDialogClickListener() {
                @Override
                public void onNegativeClick(Dialog dialog) {
                }

                @Override
                public void onPositiveClick(Dialog dialog) {
                    // Setting shareType to "0" before the edit makes onEditSuccess close the
                    // screen instead of reloading the detail.
                    customerDetail.custInfo.shareType = "0";// [放弃]：停止分享
                    reloadCustomerDetail();
                }
            });
        } else if ("2".equals(id)) {// 商机
            CrmCustomerInfoBean custBean = customerDetail.custInfo;
            IntentNavigator.openCrmBusinessCreateFull(WorkCrmCusDetailActivity.this, custBean.customerId, custBean.customerName);
        } else if ("3".equals(id)) {// 联系人
            CrmCustomerInfoBean custBean = customerDetail.custInfo;
            IntentNavigator.openCrmContactCreate(this, custBean.customerId, custBean.customerName);
        } else if ("4".equals(id)) {// 拜访
            IntentNavigator.openCrmVisitEdit(WorkCrmCusDetailActivity.this, customerDetail.custInfo);
        } else if ("5".equals(id)) {// 相关文件
            Intent intent = new Intent(WorkCrmCusDetailActivity.this, CrmRelateFileAddActivity.class);
            // Request code 257 has no case in this activity's own switch in onActivityResult, so
            // that result only reaches the currently visible fragment.
            startActivityForResult(intent, 257);
        } else if ("6".equals(id)) {// 备注
            Intent intent = new Intent(WorkCrmCusDetailActivity.this, QualaVioRemarkEditActivity.class);
            // Passes the current time in milliseconds as the EXTRA_DATA value.
            intent.putExtra(IntentExtras.EXTRA_DATA, System.currentTimeMillis());
            intent.putExtra("cusinfo", customerDetail.custInfo);
            startActivityForResult(intent, 257);
        } else if ("7".equals(id)) {// 合同
            CrmCustomerInfoBean custBean = customerDetail.custInfo;
            IntentNavigator.openCrmContractEdit(WorkCrmCusDetailActivity.this, custBean.customerId, custBean.customerName);
        }
    }

    // 刷新详情
    public final void reloadCustomerDetail() {
        // refreshPresenter reports back through onEditSuccess, and onEditFinish closes this
        // loading dialog.
        showLoadingDialog();
        refreshPresenter.sendRequest(true);
    }

    // ---------------------------------------------------------------- override
    public String[] stateNames;//客户阶段值
    public String[] stateValues;

    @Override
    public String[] getTabTitles() {
        return this.getResources().getStringArray(R.array.work_crm_cus_detail_tab);
    }

    @SuppressLint("InflateParams")
    @Override
    public View createBottomView() {
        // Inflated without a parent, hence the InflateParams suppression; the base class places
        // the returned view.
        LinearLayout layout = (LinearLayout) this.getLayoutInflater().inflate(R.layout.work_crm_cus_detail_bottom_layout, null);

        // All four buttons share this activity's onClick, which tells them apart by view id.
        ViewFinder.setOnClick(layout, R.id.wqb_crm_cus_detail_manager_txt, this);// 负责人
        ViewFinder.setOnClick(layout, R.id.wqb_crm_cus_detail_share_people_txt, this);// 分享人
        ViewFinder.setOnClick(layout, R.id.wqb_crm_cus_detail_edit_txt, this);// 编辑
        ViewFinder.setOnClick(layout, R.id.wqb_crm_cus_detail_more_txt, this);// 更多

        return layout;
    }

    @Override
    public void loadData() {
        Intent intent = getIntent();
        if (null != intent) {
            customerId = intent.getStringExtra(IntentExtras.EXTRA_DATA);
        }
        stateNames = getResources().getStringArray(R.array.rs_crm_customer_state_name);
        stateValues = getResources().getStringArray(R.array.rs_crm_customer_state_values);
        // The menus must exist before currentMenuItems is pointed at mainMenuItems.
        this.initMenuItems();
        currentMenuItems = mainMenuItems;
        detailLoader = new CustomerDetailRequest(this, this);
        refreshPresenter = new CustomerEditRequest(this, this);
        deletePresenter = new CustomerDeleteRequest(this, this);
        // If no id was passed, no request is sent, so no fragments are built and customerDetail
        // stays null.
        if (null != customerId && !TextUtils.isEmpty(customerId)) {
            showLoadingDialog();
            detailLoader.startRequest();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitlebarRightIconBackgroundResource(R.drawable.work_crm_visit);
        // The title bar button only opens the location screen once a detail has loaded; before
        // that, taps do nothing.
        setTitlebarRightOnClickListener(v -> {
            CrmCustomerDetailBean customerDetail1 = customerDetail;
            if (customerDetail1 != null && customerDetail1.custInfo != null) {
                IntentNavigator.openCrmCustomerLocation(WorkCrmCusDetailActivity.this, customerDetail.custInfo);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ((Fragment)getFragments().get(getViewPager().getCurrentItem())).onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results reach the switch below.
        if (RESULT_OK != resultCode) {
            return;
        }
        switch (requestCode) {
            case 258: {// 返回结果
                // A missing data intent or extra counts as 1. Only 2 finishes with RESULT_OK; for
                // example, 1 or 3 reloads the detail.
                int result = data != null ? data.getIntExtra("extra_data1", 1) : 1;
                if (result == 2) {// 关闭页面
                    setResult(RESULT_OK);
                    finish();
                } else {// 刷新详情
                    showLoadingDialog();
                    detailLoader.startRequest();
                }
                break;
            }
            case 2049: {// 选择分享人
                // The share picker is opened with flag true and the manager picker with false.
                // Index 3 of the returned strings is stored as the user value, and for the
                // manager, index 0 is stored as the display name.
                String[] orgUser = AppUtils.getOrgUserStrings(data);
                customerDetail.custInfo.sharePeople = orgUser[3];
                reloadCustomerDetail();
                break;
            }
            case 4102: {// 管理人
                String[] orgUser = AppUtils.getOrgUserStrings(data);
                customerDetail.custInfo.customerManager = orgUser[3];
                customerDetail.custInfo.customerManagerName = orgUser[0];
                reloadCustomerDetail();
                break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Always reports RESULT_OK to the caller, and does it before super, which finishes the
        // activity.
        setResult(RESULT_OK);
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        int vId = v.getId();
        if (vId == R.id.wqb_crm_cus_detail_manager_txt) {// 管理人
            // The request code here routes the picked user to the matching case in
            // onActivityResult.
            IntentNavigator.openUserPickerMultiSelect(WorkCrmCusDetailActivity.this, false, 4102);
        } else if (vId == R.id.wqb_crm_cus_detail_share_people_txt) {// 分享人
            IntentNavigator.openUserPickerMultiSelect(WorkCrmCusDetailActivity.this, true, 2049);
        } else if (vId == R.id.wqb_crm_cus_detail_edit_txt) {// 编辑
            // The edit screen opens only after a detail has loaded.
            if (customerDetail != null && customerDetail.custInfo != null) {
                IntentNavigator.openCrmCusEdit(this, customerDetail.custInfo);
            }
        } else if (vId == R.id.wqb_crm_cus_detail_more_txt) {// 更多菜单
            final RsBottomSelectDialogFragment dialog = new RsBottomSelectDialogFragment();
            // The dialog gets the list that is current at tap time; switching tabs later does not
            // change an open dialog.
            dialog.setItems(currentMenuItems);
            dialog.setOnItemClickListener(new OnDialogItemClickListener() {
                @Override
                public void onDialogFragmentItemClick(int position) {
                    // Reads from the dialog's own item list, so the position lines up with the
                    // rows it showed.
                    BottomSelectItemBean selectBean = dialog.getItems().get(position);
                    onBottomItemSelected(selectBean);
                }
            });
            dialog.show(getSupportFragmentManager(), "RsBottomSelectDialogFragment");
        }
    }

    @Override
    public String getCustomerIdForDelete() {
        // Reads the id from the loaded detail, not from customerId.
        return customerDetail.custInfo.customerId;
    }

    @Override
    public void onCusDelSuccess() {
        showToast(R.string.wqb_crm_del_success);
        // A successful delete closes the screen with RESULT_OK.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onCusDelFinish() {
        dissLoadingDialog();
    }

    @Override
    public CrmCustomerInfoBean getCrmCustomerInfoBean() {
        // Returns the same custInfo object that the menu and picker handlers change.
        return customerDetail.custInfo;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onCusDetailSuccess(CrmCustomerDetailBean detail) {
        customerDetail = detail;
        getTitleTv().setText(customerDetail.custInfo.customerName);
        // The header shows the manager name and the phase label matched from nowPhase.
        getLeftTv().setText(String.format("负责人  %s", customerDetail.custInfo.customerManagerName));
        getRightTv().setText(CrmRemindUtil.findMatchingValue(stateNames,stateValues, customerDetail.custInfo.nowPhase));

        // 图标
        getTopImg().setImageResource(R.mipmap.home_tab_icon_work_crm_customer);
        if (!TextUtils.isEmpty(detail.custInfo.customerPhoto)) {
            ImageLoader.display(getTopImg(), detail.custInfo.customerPhoto);
        }
        if (firstLoad) {
            firstLoad = false;
            // Tab order is cooperation list, detail, related list, each built with "1" and
            // customerId; onPageSelected finds the related tab by type, not by position.
            getViewPager().removeAllViews();
            getFragments().clear();
            getFragments().add(WorkCrmCooperationListFragment.newInstance("1", customerId));
            getFragments().add(WorkCrmCusDetailFragment.newInstance(null == customerDetail ? null : customerDetail.custInfo));
            getFragments().add(WorkCrmRelateListFragment.newInstance("1", customerId));
            getViewPager().setAdapter(getAdapter());
            getAdapter().notifyDataSetChanged();
        } else {
            // On reloads only the visible page is updated, and only when it is the detail
            // fragment; other pages keep older data.
            Fragment fragment = getFragments().get(getViewPager().getCurrentItem());
            if (fragment instanceof WorkCrmCusDetailFragment) {
                ((WorkCrmCusDetailFragment) fragment).setCustomerDetail(customerDetail);
            }
        }
    }

    @Override
    public void onCusDetailFinish() {
        dissLoadingDialog();
    }

    @Override
    public String getCustomerId() {
        return customerId;
    }

    @Override
    public void onEditSuccess() {
        showToast(R.string.wqb_crm_update_success);

        // 停止分享|放弃分享则关闭页面
        if ("0".equals(customerDetail.custInfo.shareType)) {
            setResult(RESULT_OK);
            finish();
        } else {
            showLoadingDialog();
            // The reload comes back to onCusDetailSuccess with firstLoad already false.
            detailLoader.startRequest();
        }
    }

    @Override
    public void onEditFinish() {
        dissLoadingDialog();
    }

    @Override
    public void onPageSelected(int position) {
        super.onPageSelected(position);
        // The related tab gets the create-related menu; the cooperation and detail tabs get delete
        // and give up.
        if (getFragments().get(position) instanceof WorkCrmRelateListFragment) {// 相关事项菜单
            currentMenuItems = relatedMenuItems;
        } else {// 默认菜单[客户|合作]
            currentMenuItems = mainMenuItems;
        }
    }
}
