/*
 * A form screen for creating or editing a CRM customer record. onCreate reads the passed customer
 * bean and an edit flag, builds the title bar, and creates the edit and delete presenters; new
 * mode also starts a customer-type request. initView, initListener and initData then run in that
 * order. Picker screens and bottom-sheet choices fill the shared fields (codes, manager, share
 * people, location), and saveCustomer copies them into customerInfo before sending. The presenter
 * callbacks (onEditSuccess, onCusDelSuccess, onCustomerTypeFinish) close the loading dialog, show
 * the result and finish with a result code.
 */
package com.dorlevik.mobilefieldwork.ui.work.crm.view.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import app.bottomsheet.BottomSelectItemBean;
import app.crm.request.CustomerDeleteRequest;
import app.crm.request.CustomerEditRequest;
import app.crm.request.CustomerTypeRequest;
import app.crm.view.CrmCustomerActionView;
import app.crm.view.CustomerTypeView;
import app.crm.view.CustomerDeleteView;
import dialog.OnDialogItemClickListener;
import app.filedownload.AppUtils;
import app.filedownload.IntentNavigator;
import app.http.RequestCallback;
import app.ui.OnDialogClickListener;
import app.util.FormValidator;
import app.util2.IntentExtras;
import app.util2.ViewFinder;

import com.priletec.rsbaselib.ui.base.core.RsBaseTitlebarView;
import com.priletec.rsbaselib.ui.dialogfragment.RsBottomSelectDialogFragment;
import com.dorlevik.mobilefieldwork.ui.base.RTBaseActivity;
import com.dorlevik.mobilefieldwork.ui.module.org.bean.OrgUserBean;
import com.dorlevik.mobilefieldwork.ui.work.crm.bean.CrmCustomerInfoBean;
import com.dorlevik.mobilefieldwork.ui.work.crm.bean.CrmCustomerTypeItemBean;
import com.dorlevik.mobilefieldwork.ui.work.workingcircle.bean.LbsLocationBean;
import com.dorlevik.speconsultation.R;

import ixsalor.CrmRemindUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 企业新建编辑
 */
public class WorkCrmCusEditActivity extends RTBaseActivity implements CrmCustomerActionView,
        CustomerDeleteView, CustomerTypeView, View.OnClickListener {
    /**
     * Form widgets. initView assigns them, so they stay null until then; initListener and initData
     * depend on that.
     */
    public EditText nameEdit = null;
    public EditText shortNameEdit = null;
    public EditText addressEdit = null;
    public EditText telephoneEdit = null;
    public EditText emailEdit = null;
    public EditText urlEdit = null;
    public EditText descEdit = null;
    public TextView stateView = null;
    public TextView peopleScaleView = null;
    public TextView fromView = null;
    public TextView typeView = null;
    public TextView kindView = null;
    public TextView managerView = null;
    public TextView sharePeopleView = null;
    public ImageView locationImg = null;

    /**
     * Code values sent with the record, not display text. They must match entries in the value
     * arrays so initData and the picker can find the matching display name. In new mode these
     * defaults are shown and saved unless the user picks another option.
     */
    public String nowPhase = "11";
    public String peopleScale = "1";
    public String customerFrom = "1";
    public String customerKind = "1";

    /**
     * Each pair is parallel: names[i] is the label shown for values[i]. showSelectDialog refuses
     * to open when a pair's lengths differ.
     */
    public String[] stateNames;
    public String[] stateValues;
    public String[] scaleNames;
    public String[] scaleValues;
    public String[] fromNames;
    public String[] fromValues;
    public String[] kindNames;
    public String[] kindValues;

    /**
     * Selected customer type. In new mode it is filled from the loaded type list; in edit mode
     * from the stored record or the type picker. When it stays null, an empty type id and name are
     * saved.
     */
    public CrmCustomerTypeItemBean customerType = null;
    /**
     * Record being edited, taken from the launching intent. In new mode it may be null until
     * saveCustomer creates it. The same object is filled on save, returned through
     * getCrmCustomerInfoBean, and sent back in the finishing intent.
     */
    public CrmCustomerInfoBean customerInfo = null;

    /**
     * Chooses edit or new mode. It switches the title, the delete icon, the type preload, the
     * initData branch, and the flag passed to sendRequest.
     */
    public boolean editMode = false;

    /**
     * Manager id and name kept apart from managerView. validateInput requires the id to be
     * non-empty, and only the id is copied into customerInfo on save.
     */
    public String managerId = "";
    public String managerName = "";
    /**
     * Comma-separated lists that must line up one to one. For example, ids "u1,u2" with names
     * "A,B". The share-people click rebuilds the preselection from them.
     */
    public String sharePeopleIds = "";
    public String sharePeopleNames = "";

    /**
     * Picked location. Coordinates and region fields are copied into customerInfo only when it is
     * non-null.
     */
    public LbsLocationBean location = null;

    /**
     * Request objects that call back into this activity through the implemented view interfaces.
     */
    public CustomerEditRequest editPresenter = null;
    public RequestCallback delPresenter = null;
    public RequestCallback loadPresenter = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.work_crm_cus_edit_activity);

        // The record arrives under EXTRA_DATA and the mode flag under "extra_boolean", which
        // defaults to false, meaning new mode.
        if (getIntent() != null) {
            this.customerInfo = (CrmCustomerInfoBean) getIntent().getSerializableExtra(IntentExtras.EXTRA_DATA);
            editMode = getIntent().getBooleanExtra("extra_boolean", false);
        }
        RsBaseTitlebarView titlebar = (RsBaseTitlebarView) findViewById(R.id.rs_base_titlebar_view);
        titlebar.setTitlebarLeftOnClickListener(view -> onBackPressed());
        titlebar.setTitlebarTitleText(editMode ? R.string.work_crm_cus_edit : R.string.work_crm_cus_add);
        // Only an existing record can be deleted, so only edit mode gets the delete icon, which
        // asks for confirmation first.
        if (editMode) {
            titlebar.setTitlebarRight2IconBackgroundResource(R.drawable.actionbar_icon_del);
            titlebar.setTitlebarRight2OnClickListener(view -> confirmDelete(view));
        }
        titlebar.setTitlebarRightIconBackgroundResource(R.drawable.actionbar_icon_save);
        titlebar.setTitlebarRightOnClickListener(view -> onSaveClick(view));
        editPresenter = new CustomerEditRequest(this, this);
        delPresenter = new CustomerDeleteRequest(this, this);
        // In new mode the type list is loaded to pick a default type. The loading dialog shown
        // here is dismissed in onCustomerTypeFinish.
        if (!editMode) {
            loadPresenter = new CustomerTypeRequest(this, this);
            showLoadingDialog();
            loadPresenter.startRequest();
        }
        // Order matters. initListener attaches the name watcher before initData fills the fields,
        // so filling the name in edit mode also fires the watcher.
        initView();
        initListener();
        initData();
    }

    /**
     * Binds every widget and loads the four name/value array pairs. Both are needed before any
     * click handler or initData runs.
     */
    public final void initView() {
        this.nameEdit = (EditText) ViewFinder.findView(this, R.id.work_crm_cus_name_edit);
        this.shortNameEdit = (EditText) ViewFinder.findView(this, R.id.work_crm_cus_short_name_edit);
        this.addressEdit = (EditText) ViewFinder.findView(this, R.id.work_crm_cus_address_edit);
        this.telephoneEdit = (EditText) ViewFinder.findView(this, R.id.work_crm_cus_telephone_edit);
        this.emailEdit = (EditText) ViewFinder.findView(this, R.id.work_crm_cus_email_edit);
        this.urlEdit = (EditText) ViewFinder.findView(this, R.id.work_crm_cus_url_edit);
        this.descEdit = (EditText) ViewFinder.findView(this, R.id.work_crm_cus_desc_edit);
        this.stateView = (TextView) ViewFinder.findView(this, R.id.work_crm_cus_state_edit);
        this.peopleScaleView = (TextView) ViewFinder.findView(this, R.id.work_crm_cus_people_scale_edit);
        this.fromView = (TextView) ViewFinder.findView(this, R.id.work_crm_cus_from_edit);
        this.typeView = (TextView) ViewFinder.findView(this, R.id.work_crm_cus_type_edit);
        this.kindView = (TextView) ViewFinder.findView(this, R.id.work_crm_cus_kind_edit);
        this.managerView = (TextView) ViewFinder.findView(this, R.id.work_crm_cus_manager_edit);
        this.sharePeopleView = (TextView) ViewFinder.findView(this, R.id.work_crm_cus_share_people_edit);
        this.locationImg = (ImageView) ViewFinder.findView(this, R.id.work_crm_cus_location_img);

        this.stateNames = getResources().getStringArray(R.array.rs_crm_customer_state_name);
        this.stateValues = getResources().getStringArray(R.array.rs_crm_customer_state_values);
        this.scaleNames = getResources().getStringArray(R.array.rs_crm_customer_scale_name);
        this.scaleValues = getResources().getStringArray(R.array.rs_crm_customer_scale_values);
        this.fromNames = getResources().getStringArray(R.array.rs_crm_customer_from_name);
        this.fromValues = getResources().getStringArray(R.array.rs_crm_customer_from_values);
        this.kindNames = getResources().getStringArray(R.array.work_crm_customer_kind_name);
        this.kindValues = getResources().getStringArray(R.array.work_crm_customer_kind_values);
    }

    public final void initListener() {
        // All eight clickable views share this activity's onClick, which branches on the view id.
        this.locationImg.setOnClickListener(this);
        this.stateView.setOnClickListener(this);
        this.peopleScaleView.setOnClickListener(this);
        this.fromView.setOnClickListener(this);
        this.typeView.setOnClickListener(this);
        this.kindView.setOnClickListener(this);
        this.managerView.setOnClickListener(this);
        this.sharePeopleView.setOnClickListener(this);
        // 简称取名称中"有限公司"之前的部分
        nameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String name = s.toString();
                // Short name is the text before the last "有限公司". For example, "甲乙有限公司分部" gives
                // "甲乙"; a name without it is copied whole. Any manual edit of the short name is
                // overwritten on the next change to the name.
                int idx = name.lastIndexOf("有限公司");
                if (-1 == idx) {
                    shortNameEdit.setText(name);
                } else {
                    shortNameEdit.setText(name.substring(0, idx));
                }
            }
        });
    }

    /**
     * 编辑或者新增数据初始化
     */
    public final void initData() {
        // New mode: the current user (mOAUser) is the default manager. The four option views show
        // the labels for the default codes.
        if (!editMode) {
            managerId = mOAUser.getUserId();
            managerName = mOAUser.getUserName();
            this.managerView.setText(mOAUser.getUserName());
            this.stateView.setText(CrmRemindUtil.findMatchingValue(stateNames, stateValues, nowPhase));
            this.peopleScaleView.setText(CrmRemindUtil.findMatchingValue(scaleNames, scaleValues, peopleScale));
            this.fromView.setText(CrmRemindUtil.findMatchingValue(fromNames, fromValues, customerFrom));
            this.kindView.setText(CrmRemindUtil.findMatchingValue(kindNames, kindValues, customerKind));
            return;
        }
        // Setting the name here fires the short-name watcher. The next line then restores the
        // stored short name, so these two lines must stay in this order.
        this.nameEdit.setText(this.customerInfo.customerName);
        this.shortNameEdit.setText(this.customerInfo.shortName);
        this.addressEdit.setText(this.customerInfo.customerAddr);
        this.telephoneEdit.setText(this.customerInfo.customerTel);
        this.emailEdit.setText(this.customerInfo.customerEmail);
        this.urlEdit.setText(this.customerInfo.customerWebsate);
        this.descEdit.setText(this.customerInfo.customerDesc);

        this.typeView.setText(this.customerInfo.customerTypeName);
        this.managerView.setText(this.customerInfo.customerManagerName);
        this.sharePeopleView.setText(this.customerInfo.sharePeopleName);
        // Stored coordinates are strings, parsed to doubles here. The parsed location is re-saved
        // unchanged unless the user picks a new one.
        this.location = new LbsLocationBean();
        this.location.setLatitude(Double.valueOf(customerInfo.latitude));
        this.location.setLongitude(Double.valueOf(customerInfo.longitude));
        this.location.setProvinceStr(this.customerInfo.province);
        this.location.setCityStr(this.customerInfo.city);
        this.location.setDowntownStr(this.customerInfo.downtown);
        this.location.setTownStr(this.customerInfo.town);
        this.managerId = this.customerInfo.customerManager;
        this.managerName = this.customerInfo.customerManagerName;
        this.sharePeopleIds = this.customerInfo.sharePeople;
        this.sharePeopleNames = this.customerInfo.sharePeopleName;

        // The state label is found by matching its code in the value array. The other three
        // options use index-based showOptionText.
        this.stateView.setText(CrmRemindUtil.findMatchingValue(stateNames, stateValues, this.customerInfo.nowPhase));
        // An empty stored code keeps the default code. This way a later save sends a valid code
        // instead of an empty one.
        this.nowPhase = !TextUtils.isEmpty(this.customerInfo.nowPhase) ? this.customerInfo.nowPhase : this.nowPhase;
        try {
            // If any step in this block throws, the remaining steps are skipped and those fields
            // keep their defaults.
            this.showOptionText(this.peopleScaleView, this.customerInfo.peopleScale, this.peopleScale, this.scaleNames);
            this.peopleScale = !TextUtils.isEmpty(this.customerInfo.peopleScale) ? this.customerInfo.peopleScale : this.peopleScale;
            this.showOptionText(this.fromView, this.customerInfo.customerFrom, this.customerFrom, this.fromNames);
            this.customerFrom = !TextUtils.isEmpty(this.customerInfo.customerFrom) ? this.customerInfo.customerFrom : this.customerFrom;
            this.showOptionText(this.kindView, this.customerInfo.customerKind, this.customerKind, this.kindNames);
            this.customerKind = !TextUtils.isEmpty(this.customerInfo.customerKind) ? this.customerInfo.customerKind : this.customerKind;
            // A type is rebuilt only when the record has a type id. Otherwise customerType stays
            // null and an empty type is saved.
            if (!TextUtils.isEmpty(this.customerInfo.customerType)) {
                this.customerType = new CrmCustomerTypeItemBean();
                this.customerType.typeId = this.customerInfo.customerType;
                this.customerType.typeName = this.customerInfo.customerTypeName;
            }
        } catch (Exception e) {
        }
    }

    /**
     * 显示服务器返回的数字选项
     *
     * @param index      服务器返回的指示的数字
     * @param defaultVal 默认数值
     */
    public final void showOptionText(TextView textView, String index, String defaultVal, String[] options) {
        // Treats the code as a 1-based position, with 0 also mapping to the first entry. For
        // example, "3" shows options[2] and "1" or "0" shows options[0]. Empty input, non-numbers
        // and out-of-range positions leave the text unchanged, because the exception is swallowed.
        try {
            if (!TextUtils.isEmpty(index)) {
                int intIdx = Integer.valueOf(index);
                textView.setText(options[intIdx - (1 <= intIdx ? 1 : 0)]);
            }
        } catch (Exception e) {
        }
    }

    /**
     * 确认删除
     */
    private void confirmDelete(View view) {
        // Only the positive button starts the delete. The loading dialog is dismissed in
        // onCusDelFinish.
        showNotifyDialog(R.string.rs_crm_customer_del_remind_content, false, new OnDialogClickListener() {
            @Override
            public void onPositiveClick(Dialog dialog) {
                showLoadingDialog();
                delPresenter.startRequest();
            }

            @Override
            public void onNegativeClick(Dialog dialog) {
            }
        });
    }

    /**
     * 保存
     */
    private void onSaveClick(View view) {
        saveCustomer();
    }

    @Override
    public void onCusDelFinish() {
        // Runs when the delete request ends, separate from the success callback, so the dialog
        // closes on failure too.
        dissLoadingDialog();
    }

    @Override
    public void onCusDelSuccess() {
        showToast(R.string.wqb_crm_del_success);
        // Result code 2 marks a delete for the caller; a save uses 1.
        finishWithResult(2);
    }

    @Override
    public String getCustomerIdForDelete() {
        // Only called in edit mode, where customerInfo came from the intent.
        return this.customerInfo.customerId;
    }

    @Override
    public void onCustomerTypeFinish(List<CrmCustomerTypeItemBean> datas) {
        // The dialog is closed before the empty check, so a null or empty list still dismisses it.
        dissLoadingDialog();
        if (null == datas || datas.size() == 0) return;
        // 默认取第二个分类
        customerType = new CrmCustomerTypeItemBean();
        // Takes the entry at index 1 when there is one, else the first. A null or empty list
        // leaves the type unset.
        int typeIdx = datas.size() > 1 ? 1 : 0;
        customerType.typeId = datas.get(typeIdx).typeId;
        customerType.typeName = datas.get(typeIdx).typeName;
        typeView.setText(customerType.typeName);
    }

    @Override
    public void onEditFinish() {
        dissLoadingDialog();
    }

    @Override
    public void onEditSuccess() {
        showToast(R.string.work_crm_edit_success_txt);
        // After a successful save, the caller gets the updated customerInfo with code 1.
        finishWithResult(1);
    }

    /**
     * The caller gets RESULT_OK, the current customerInfo under EXTRA_DATA, and the action code
     * under "extra_data1" (1 for save, 2 for delete).
     */
    public final void finishWithResult(int from) {
        Intent intent = new Intent();
        intent.putExtra(IntentExtras.EXTRA_DATA, customerInfo);
        intent.putExtra("extra_data1", from);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public CrmCustomerInfoBean getCrmCustomerInfoBean() {
        // The edit presenter reads the record from here, so saveCustomer must fill it before
        // sendRequest.
        return customerInfo;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed pick leaves every field as it was.
        if (Activity.RESULT_OK != resultCode) return;
        switch (requestCode) {
            case 1:// 类别
                // Request 1 is CrmCustomerTypeActivity. A null extra sets customerType to null but
                // leaves the old label showing.
                customerType = (CrmCustomerTypeItemBean) data.getSerializableExtra(IntentExtras.EXTRA_DATA);
                if (null != customerType) {
                    typeView.setText(customerType.typeName);
                }
                break;
            case 2:// 位置
                // Request 2 is the location picker. A result without a location clears the
                // address.
                if (data != null) {
                    location = (LbsLocationBean) data.getSerializableExtra(IntentExtras.EXTRA_DATA);
                    addressEdit.setText(null == location ? "" : location.getLocationStr());
                }
                break;
            case 3:// 客户管理员
                // The picked user's name is read from index 0 and the id from index 3 of AppUtils'
                // array. Both feed the manager fields checked in validateInput.
                String[] orgUserInfo = AppUtils.getOrgUserStrings(data);
                this.managerId = orgUserInfo[3];
                this.managerName = orgUserInfo[0];
                this.managerView.setText(this.managerName);
                break;
            case 4:// 共享人员
                // The same layout as request 3, but possibly several users, stored as the
                // comma-separated id and name lists.
                String[] orgUserInfo2 = AppUtils.getOrgUserStrings(data);
                this.sharePeopleIds = orgUserInfo2[3];
                this.sharePeopleNames = orgUserInfo2[0];
                this.sharePeopleView.setText(this.sharePeopleNames);
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.work_crm_cus_location_img) {
            // The current address text is passed to the location picker; the result comes back as
            // request 2.
            IntentNavigator.openLocationDefault(this, 2, addressEdit.getText().toString());
        } else if (id == R.id.work_crm_cus_state_edit) {
            showSelectDialog(this.stateView, this.stateNames, this.stateValues);
        } else if (id == R.id.work_crm_cus_people_scale_edit) {
            showSelectDialog(this.peopleScaleView, this.scaleNames, this.scaleValues);
        } else if (id == R.id.work_crm_cus_from_edit) {
            showSelectDialog(this.fromView, this.fromNames, this.fromValues);
        } else if (id == R.id.work_crm_cus_kind_edit) {
            showSelectDialog(this.kindView, this.kindNames, this.kindValues);
        } else if (id == R.id.work_crm_cus_type_edit) {
            startActivityForResult(new Intent(this, CrmCustomerTypeActivity.class), 1);
        } else if (id == R.id.work_crm_cus_manager_edit) {
            // The manager picker opens with multi-select off and returns as request 3.
            IntentNavigator.openUserPickerMultiSelect(this, false, 3);
        } else if (id == R.id.work_crm_cus_share_people_edit) {
            ArrayList<OrgUserBean> userList = new ArrayList<>();
            // Previously chosen share people are preselected only when the id and name lists split
            // into the same count. For example, "u1,u2" with "A" gives an empty preselection.
            if (!TextUtils.isEmpty(sharePeopleIds) && !TextUtils.isEmpty(sharePeopleNames)) {
                String[] idArr = this.sharePeopleIds.split(",");
                String[] nameArr = this.sharePeopleNames.split(",");
                if (idArr.length > 0 && idArr.length == nameArr.length) {
                    for (int i = 0; i < nameArr.length; i++) {
                        OrgUserBean userBean = new OrgUserBean();
                        userBean.setUserId(idArr[i]);
                        userBean.setUserName(nameArr[i]);
                        userList.add(userBean);
                    }
                }
            }

            // The share-people picker allows several users and returns as request 4.
            IntentNavigator.openUserPickerWithUsers(this, null, true, userList, 4);
        }
    }

    /**
     * 显示选择分类对话框
     *
     * @param textView   返回显示的view
     * @param arrayName  名称数组
     * @param arrayValue 对应值数组
     */
    public final void showSelectDialog(TextView textView, String[] arrayName, String[] arrayValue) {
        // Mismatched arrays would pair labels with the wrong codes, so the dialog is not shown.
        if (arrayName.length != arrayValue.length) return;
        ArrayList<BottomSelectItemBean> items = new ArrayList<>();
        // Each item carries its code as id and its label as content. The click handler reads both
        // from the same item.
        for (int i = 0; i < arrayName.length; i++) {
            BottomSelectItemBean bean = new BottomSelectItemBean();
            bean.setId(arrayValue[i]);
            bean.setContentStr(arrayName[i]);
            items.add(bean);
        }
        RsBottomSelectDialogFragment selectDialog = new RsBottomSelectDialogFragment();
        selectDialog.setItems(items);
        selectDialog.setOnItemClickListener(new OnDialogItemClickListener() {
            @Override
            public void onDialogFragmentItemClick(int i) {
                BottomSelectItemBean bean = items.get(i);
                String text = bean.getContentStr();
                String selectValue = bean.getId();
                // The target is matched by object identity against the four option views. A click
                // for any other view does nothing.
                if (textView == stateView) {
                    stateView.setText(text);
                    nowPhase = selectValue;
                } else if (textView == peopleScaleView) {
                    peopleScaleView.setText(text);
                    peopleScale = selectValue;
                } else if (textView == fromView) {
                    fromView.setText(text);
                    customerFrom = selectValue;
                } else if (textView == kindView) {
                    kindView.setText(text);
                    customerKind = selectValue;
                }
            }
        });
        // The tag identifies the fragment in the support fragment manager.
        selectDialog.show(getSupportFragmentManager(), "RsBottomSelectDialogFragment");
    }

    /**
     * 提交数据
     */
    public final void saveCustomer() {
        // Nothing is written into customerInfo unless every check passes.
        if (!validateInput()) return;
        if (null == this.customerInfo) {
            // New mode has no bean yet, so a fresh one is filled. In edit mode the passed bean is
            // modified in place.
            this.customerInfo = new CrmCustomerInfoBean();
        }
        this.customerInfo.customerName = nameEdit.getText().toString().trim();
        this.customerInfo.shortName = shortNameEdit.getText().toString().trim();
        this.customerInfo.customerAddr = addressEdit.getText().toString().trim();
        this.customerInfo.customerTel = telephoneEdit.getText().toString().trim();
        this.customerInfo.customerEmail = emailEdit.getText().toString().trim();
        this.customerInfo.customerWebsate = urlEdit.getText().toString().trim();
        this.customerInfo.customerDesc = descEdit.getText().toString().trim();
        this.customerInfo.nowPhase = nowPhase;
        this.customerInfo.peopleScale = peopleScale;
        this.customerInfo.customerFrom = customerFrom;
        this.customerInfo.customerKind = customerKind;
        // Both type fields become empty strings when no type was chosen or loaded.
        this.customerInfo.customerType = customerType == null ? "" : this.customerType.typeId;
        this.customerInfo.customerTypeName = customerType == null ? "" : this.customerType.typeName;
        // 坐标
        if (location != null) {
            // Coordinates are saved as strings, the same form initData parses back with
            // Double.valueOf.
            this.customerInfo.longitude = String.valueOf(location.getLongitude());
            this.customerInfo.latitude = String.valueOf(location.getLatitude());
            this.customerInfo.province = location.getProvinceStr();
            this.customerInfo.city = location.getCityStr();
            this.customerInfo.downtown = location.getDowntownStr();
            this.customerInfo.town = location.getTownStr();
        }
        // Only the ids are copied here. The manager and share-people names are not written into
        // customerInfo.
        this.customerInfo.customerManager = this.managerId;
        this.customerInfo.sharePeople = this.sharePeopleIds;
        // onEditFinish dismisses this dialog when the request ends; onEditSuccess then finishes
        // the screen.
        showLoadingDialog();
        // 提交修改
        editPresenter.sendRequest(editMode);
    }

    /**
     * 验证输入内容合法性
     */
    public final boolean validateInput() {
        //客户名称必须要填写
        if (TextUtils.isEmpty(nameEdit.getText().toString())) {
            // Checks run in order and the first failure shows its message and returns false. Name,
            // address, manager and phone are required. Email and website are checked only when
            // filled.
            showToast(R.string.rs_crm_customer_add_name_null);
            return false;
        }
        //地址必须要填写
        if (TextUtils.isEmpty(addressEdit.getText().toString())) {
            showToast(R.string.rs_crm_customer_add_add_null);
            return false;
        }
        //管理员必须要填写
        if (TextUtils.isEmpty(managerView.getText().toString())) {
            showToast(R.string.rs_crm_customer_manager_null);
            return false;
        }
        //电话必须符合规范
        if (TextUtils.isEmpty(telephoneEdit.getText().toString())) {
            showToast(R.string.rs_crm_customer_phone_null);
            return false;
        }
        // The phone must pass either the mobile or the landline check; failing both rejects it.
        if (!FormValidator.isMobile(telephoneEdit.getText().toString())
                && !FormValidator.isTelephone(telephoneEdit.getText().toString())) {
            showToast(R.string.rs_illegal_telephone);
            return false;
        }
        //邮箱地址合法性
        if (!TextUtils.isEmpty(emailEdit.getText().toString())
                && !FormValidator.isEmail(emailEdit.getText().toString())) {
            showToast(R.string.rs_illegal_email);
            return false;
        }
        //网址合法性
        if (!TextUtils.isEmpty(urlEdit.getText().toString())
                && !FormValidator.isWebsite(urlEdit.getText().toString())) {
            showToast(R.string.rs_illegal_website);
            return false;
        }

        // A second manager check on the stored id, since managerView can show a name while
        // managerId is empty.
        if (TextUtils.isEmpty(this.managerId)) {
            showToast(R.string.rs_crm_customer_manager_null);
            return false;
        }
        // Reached only when every required field is present and every filled optional field is
        // valid.
        return true;
    }
}
