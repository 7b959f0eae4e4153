/*
 * Lets the user create or edit a CRM schedule item, with subclasses supplying the layout,
 * presenter, result bean and optional customer, contact, business and attachment panels. The
 * launching intent gives a reminder timestamp and, when editing, the existing schedule; editing
 * also starts a detail fetch whose callback restores the related entries and the location. The
 * title-bar save button validates the form, then either uploads the pending files first or submits
 * directly through the presenter. The presenter reads the form through the many getters, and
 * onScheduleFinish packs the saved values into a result intent. Picker screens report back through
 * onActivityResult, keyed by request codes 17, 18, 500, 501, 502 and 2049.
 */
package com.dorlevik.mobilefieldwork.ui.work.crm.schedule;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.filedownload.IntentNavigator;
import app.schedule.ScheduleDetailLoader;
import app.schedule.ScheduleSaveRequest;
import app.schedule2.ScheduleDetailCallback;
import app.schedule2.ScheduleSaveView;
import app.upload.FileUploader;
import app.util.DateUtil;
import app.util.FileIconUtil;
import app.util2.BitmapUtils;
import app.util2.DateUtils;
import app.util2.FileUtils;
import app.util2.ImageLoader;
import app.util2.ImagePicker;
import app.util2.IntentExtras;
import app.util2.ViewFinder;
import ixsalor.CrmRemindUtil;

import com.dorlevik.mobilefieldwork.module.fileupload.FileUploadBean;
import com.dorlevik.mobilefieldwork.ui.base.RTTitleBarBaseActivity;
import com.dorlevik.mobilefieldwork.ui.module.org.bean.OrgUserBean;
import com.dorlevik.mobilefieldwork.ui.work.crm.bean.CrmCusBussinessBean;
import com.dorlevik.mobilefieldwork.ui.work.crm.bean.CrmCustomerInfoBean;
import com.dorlevik.mobilefieldwork.ui.work.crm.schedule.bean.WorkQualaVioInfoBean;
import com.dorlevik.mobilefieldwork.ui.work.crm.schedule.bean.WorkQualaVioRelateBean;
import com.dorlevik.mobilefieldwork.ui.work.workingcircle.WqbLocationActivity;
import com.dorlevik.mobilefieldwork.ui.work.workingcircle.bean.LbsLocationBean;
import com.dorlevik.rssdk.ui.imageselector.bean.RsImage;
import com.dorlevik.speconsultation.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * <p>功能描述：添加或修改CRM待办事项基类Activity</p>
 * <p>使用说明：便于操作通用操作，根据业务ID进行修改与新增</p>
 */
public abstract class QualaVioBaseEditActivity extends RTTitleBarBaseActivity implements ScheduleSaveView, FileUploader.UploadListener, OnClickListener,ScheduleDetailCallback {

    /**
     * Container for the attachment rows. It is null when the subclass layout has no attachment
     * area; the add-file button is then not bound and addFileItem does nothing.
     */
    public ViewGroup fileLayout = null;
    // 客户的View
    public View customerRelateView = null;
    // 拜访地址
    public TextView locationTv = null;
    // 拜访地址
    public LbsLocationBean location = null;

    // 联系人的View
    public View contactRelateView = null;
    // 关联联系人
    public TextView contactRelatedTv = null;
    /**
     * Despite being in the contact panel, the title shows the customer name and the content shows
     * the contact name and phone (see refreshContactView).
     */
    public TextView contactTitleTv = null;
    public TextView contactContentTv = null;


    // 商机的View
    public View businessRelateView = null;
    // 商机图标
    public ImageView businessTypeImg = null;
    // 关联商机
    public TextView businessRelatedTv = null;
    /**
     * Title shows the opportunity name and content shows the phase display text once a business is
     * chosen.
     */
    public TextView businessTitleTv = null;
    public TextView businessContentTv = null;

    // 客户数据
    public WorkQualaVioRelateBean customerRelate;
    // 联系人数据
    public WorkQualaVioRelateBean contactRelate;
    // 商机数据
    public WorkQualaVioRelateBean businessRelate;

    /**
     * Built by the subclass in onCreate; while it is null, the save button does nothing after
     * validation.
     */
    public ScheduleSaveRequest presenter = null;
    public ImagePicker imageSelector = null;
    public FileUploader fileUploader = null;
    public ScheduleDetailLoader detailLoader = null;
    /**
     * Null while creating a new item and non-null while editing. This decides the handler source,
     * the detail fetch and the edit flag passed to submit.
     */
    public WorkQualaVioInfoBean scheduleInfo = null;
    // 提醒时间
    public long remindTimestamp = 0;

    // 附件地址集合
    public List<String> fileList = null;
    /**
     * Server path returned by the last successful upload, reported to the presenter through
     * getScheduleFileId.
     */
    public String fileId = null;
    /**
     * Starts from the edited schedule or the logged-in user and can be replaced by the user
     * picker.
     */
    public String handlerName = null;// 处理人名称
    public String handlerId = null;// 处理人ID


    /**
     * Set as the content view before any view lookup, so every id searched in onCreate must exist
     * in this layout or be optional.
     */
    public abstract int getLayoutId();

    /**
     * Called once in onCreate, after the intent data and handler have been read.
     */
    public abstract ScheduleSaveRequest createPresenter();

    /**
     * Must return a fresh bean; onScheduleFinish fills it and sends it back to the caller.
     */
    public abstract WorkQualaVioInfoBean newScheduleInfo();

    // 初始化ViewHolder
    public abstract void bindViews();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must precede the ViewFinder lookups and the subclass panel hooks below, which all search
        // the inflated layout.
        setContentView(getLayoutId());

        setTitlebarRightIconBackgroundResource(R.drawable.actionbar_icon_save);// 保存
        setTitlebarRightOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // A failed check shows its own toast and leaves the screen open without showing
                // the loading dialog.
                if (!checkInput()) {
                    return;
                }
                if (presenter == null) {
                    return;
                }
                showLoadingDialog();

                // Any entry in fileList, including server paths loaded from an edited schedule's
                // fileId, sends the whole list through the uploader; submit then happens in
                // onFileUploadSuccess. The submit flag is true when an existing schedule is being
                // edited.
                if (fileList.size() > 0) {
                    fileUploader.uploadFileList(fileList);
                } else {
                    presenter.submit(getScheduleInfoBean() != null);
                }
            }
        });

        if (getIntent() != null) {
            // Reminder time comes from EXTRA_DATA with a default of 0, and the schedule being
            // edited comes from "extra_data1".
            remindTimestamp = getIntent().getLongExtra(IntentExtras.EXTRA_DATA, 0);
            scheduleInfo = (WorkQualaVioInfoBean) getIntent().getSerializableExtra("extra_data1");
        }
        if (scheduleInfo != null && !TextUtils.isEmpty(scheduleInfo.startTime)) {
            // An edited schedule's own start time takes precedence over the intent timestamp.
            remindTimestamp = DateUtils.parseMillis(scheduleInfo.startTime, "yyyy-MM-dd HH:mm:ss");
        }
        // Falls back to the current time when neither source gave a value, so getScheduleStartTime
        // has a time to format.
        if (0 == remindTimestamp) {
            remindTimestamp = Calendar.getInstance().getTimeInMillis();
        }

        // 处理人
        if (scheduleInfo != null) { // 编辑
            handlerName = scheduleInfo.handler;
            handlerId = scheduleInfo.handlerId;
        } else {// 新增
            // A new item defaults its handler to the signed-in user.
            handlerName = mOAUser.getUserName();
            handlerId = mOAUser.getStaffId();
        }

        // Created before the attachment rows are rebuilt below and before any click can reach the
        // save listener.
        fileList = new ArrayList<>();
        presenter = createPresenter();
        detailLoader = new ScheduleDetailLoader(this, this);
        imageSelector = new ImagePicker(this);
        // Upload results come back to this activity through onFileUploadSuccess and
        // onFileUploadFailure.
        fileUploader = new FileUploader(this, QualaVioBaseEditActivity.this);

        // Optional area: only layouts that include it get the add-file button wired to onClick.
        fileLayout = (ViewGroup) ViewFinder.findById(this, R.id.crm_schedule_file_item_layout);
        if (fileLayout != null) {// 附件布局 可能加载
            ViewFinder.bindClick(this, R.id.crm_schedule_add_file_tv, this);
        }
        customerRelateView = getCustomerRelateView();
        if (customerRelateView != null) {
            // The address text lives inside the customer panel; tapping it opens the location
            // picker, whose result comes back as request code 502.
            locationTv = (TextView) ViewFinder.findInView(customerRelateView, R.id.crm_schedule_relate_item_location_tv);

            locationTv.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(QualaVioBaseEditActivity.this, WqbLocationActivity.class);
                    startActivityForResult(intent, 502);
                }
            });
        }


        contactRelateView = getContactRelateView();
        if (contactRelateView != null) {
            contactRelatedTv = (TextView) ViewFinder.findInView(contactRelateView, R.id.crm_schedule_relate_item_related_tv);
            contactTitleTv = (TextView) ViewFinder.findInView(contactRelateView, R.id.crm_schedule_relate_item_title_tv);
            contactContentTv = (TextView) ViewFinder.findInView(contactRelateView, R.id.crm_schedule_relate_item_content_tv);

            contactRelateView.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Picking here opens the customer selector under code 500; the chosen customer
                    // fills both the customer and the contact entries.
                    IntentNavigator.openCrmSelectCustomer(QualaVioBaseEditActivity.this, 500);
                }
            });
            // Does nothing until a customer entry exists.
            refreshContactView();
        }

        businessRelateView = getBusinessRelateView();
        if (businessRelateView != null) {
            businessTypeImg = (ImageView) ViewFinder.findInView(businessRelateView, R.id.crm_schedule_relate_item_type_img);

            businessRelatedTv = (TextView) ViewFinder.findInView(businessRelateView, R.id.crm_schedule_relate_item_related_tv);
            businessTitleTv = (TextView) ViewFinder.findInView(businessRelateView, R.id.crm_schedule_relate_item_title_tv);
            businessContentTv = (TextView) ViewFinder.findInView(businessRelateView, R.id.crm_schedule_relate_item_content_tv);

            // Placeholder text and icon stay until refreshBusinessView shows a chosen business.
            businessRelatedTv.setText(R.string.crm_schedule_relate_bus_txt);
            businessTypeImg.setImageResource(R.drawable.crm_schedule_relate_business_icon);

            businessRelateView.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    // A business can only be chosen for a customer: the list is opened for
                    // customerRelate.relateDataId under code 501.
                    if (customerRelate == null) {
                        showToast(R.string.crm_schedule_relate_cus_txt);
                        return;
                    }
                    IntentNavigator.openCrmBusinessList(QualaVioBaseEditActivity.this, 501, customerRelate.relateDataId);
                }
            });
            refreshBusinessView();
        }

        // Runs after the base panels and listeners exist, so subclass views can rely on them.
        bindViews();

        if (fileLayout != null && scheduleInfo != null && !TextUtils.isEmpty(scheduleInfo.fileId)) {// 编辑附件
            // Existing attachments are stored as one comma-separated string; for example
            // "a/x.png,b/y.pdf" yields two list entries and two rows, each added at its own index.
            String serverPaths[] = scheduleInfo.fileId.split(",");
            for (int i = 0; i < serverPaths.length; i++) {
                fileList.add(serverPaths[i]);
            }

            for (int index = 0; index < fileList.size(); index++) {
                addFileItem(index);
            }
        }

        // When editing, the full record is fetched; onScheduleDetailFinish handles the result and
        // closes this loading dialog.
        if (scheduleInfo != null) {
            showLoadingDialog();
            detailLoader.loadDetail();
        }
    }

    /**
     * 校验输入的信息，展示提示文案
     *
     * @return true: 通过, false: 校验不通过
     */
    public boolean checkInput() {
        // Title is checked before plan, so only the first missing field is reported. The base
        // getters return null, so this check fails until a subclass overrides both.
        if (TextUtils.isEmpty(getScheduleTitle())) {
            showToast(R.string.crm_schedule_input_title_hint);
            return false;
        }
        if (TextUtils.isEmpty(getSchedulePlan())) {
            showToast(R.string.crm_schedule_input_plan_hint);
            return false;
        }
        return true;
    }


    /**
     * This and the other null-returning getters are defaults for fields the presenter may ask for;
     * subclasses override the ones their layout collects.
     */
    @Override
    public String getScheduleAffairType() {
        return null;
    }

    public String getScheduleAllHandlers() {
        return null;
    }

    public String getScheduleBelongUnitOrgName() {
        return null;
    }

    public String getScheduleBelongUnitStruId() {
        return null;
    }

    public String getScheduleCreateTime() {
        return null;
    }

    public String getScheduleCreator() {
        return null;
    }

    public String getScheduleCreatorId() {
        return null;
    }

    @Override
    public String getScheduleEndTime() {
        return null;
    }

    @Override
    public String getScheduleFileNames() {
        return null;
    }

    public String getScheduleForeignDataId() {
        return null;
    }

    public String getScheduleForeignType() {
        return null;
    }

    public String getScheduleInUse() {
        return null;
    }

    public String getScheduleLevel() {
        return null;
    }

    public String getScheduleLinkUrl() {
        return null;
    }

    public String getScheduleOperateTime() {
        return null;
    }

    public String getScheduleOperator() {
        return null;
    }

    public String getScheduleOperatorId() {
        return null;
    }


    public String getScheduleRelateDataName() {
        return null;
    }

    public String getScheduleRootId() {
        return null;
    }

    public String getScheduleSource() {
        return null;
    }

    @Override
    public String getScheduleState() {
        return null;
    }

    @Override
    public String getScheduleToUserId() {
        return null;
    }

    @Override
    public String getScheduleWeightLevel() {
        return null;
    }

    /**
     * Also stamped as baseType on every relation entry created here and on the returned result
     * bean.
     */
    @Override
    public abstract String getScheduleScheduleType();

    @Override
    public String getScheduleScheduleId() {
        // Null for a new item; relation entries created before the first save keep that null
        // baseDataId.
        return scheduleInfo == null ? null : scheduleInfo.scheduleId;
    }

    @Override
    public String getSchedulePlan() {
        return null;
    }

    @Override
    public String getScheduleResult() {
        return null;
    }

    @Override
    public String getScheduleRemindMothed() {
        return null;
    }

    @Override
    public String getScheduleAffairFile() {
        return null;
    }

    @Override
    public String getScheduleTitle() {
        return null;
    }

    @Override
    public String getScheduleHandler() {
        return handlerName;
    }

    @Override
    public String getScheduleHandlerId() {
        return handlerId;
    }

    @Override
    public String getScheduleStartTime() {
        // Formats the reminder timestamp in the same pattern that onCreate uses to parse an edited
        // schedule's start time.
        return DateUtil.formatMillis(remindTimestamp, "yyyy-MM-dd HH:mm:ss");
    }

    @Override
    public String getScheduleFileId() {
        return fileId;
    }

    @Override
    public String getScheduleAddress() {
        // Address and coordinates stay null until a location is picked, taken from a customer or
        // loaded with the detail.
        return location == null ? null : location.getLocationStr();
    }

    @Override
    public String getScheduleLongitude() {
        // Coordinates are sent as decimal strings via String.valueOf.
        return location == null ? null : String.valueOf(location.getLongitude());
    }

    @Override
    public String getScheduleLatitude() {
        return location == null ? null : String.valueOf(location.getLatitude());
    }

    @Override
    public void onScheduleFinish(WorkQualaVioInfoBean params) {
        // Dismissed before the null check, so a missing result closes the dialog but keeps the
        // form open.
        dissLoadingDialog();

        if (params != null) {
            // The result bean combines the server-assigned scheduleId with the current form
            // values. fileId is copied only when an upload produced one; otherwise the field keeps
            // whatever newScheduleInfo set.
            WorkQualaVioInfoBean newScheduleParam = newScheduleInfo();
            newScheduleParam.scheduleId = params.scheduleId;
            if (!TextUtils.isEmpty(getScheduleFileId())) {
                newScheduleParam.fileId = getScheduleFileId();
            }
            newScheduleParam.handler = getScheduleHandler();// 处理人
            newScheduleParam.handlerId = getScheduleHandlerId();// 处理人
            newScheduleParam.scheduleType = getScheduleScheduleType();// 类型
            newScheduleParam.title = getScheduleTitle();// 标题
            newScheduleParam.plan = getSchedulePlan();// 内容
            newScheduleParam.startTime = getScheduleStartTime();// 提醒时间

            // The result goes back on the launching intent itself under EXTRA_DATA.
            Intent intent = getIntent();
            intent.putExtra(IntentExtras.EXTRA_DATA, newScheduleParam);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    /**
     * Panel hooks for subclasses: returning null, as here, leaves that panel and its listeners
     * out.
     */
    public View getCustomerRelateView() {
        return null;
    }

    public View getContactRelateView() {
        return null;
    }

    public View getBusinessRelateView() {
        return null;
    }

    /**
     * Non-null means editing. The save button and upload success pass this as the submit flag.
     */
    public WorkQualaVioInfoBean getScheduleInfoBean() {
        return scheduleInfo;
    }

    @Override
    public void onFileUploadSuccess(FileUploadBean bean) {
        // One savePath is kept for the whole uploaded list, and the save is then submitted with
        // the same edit flag as a direct save.
        fileId = bean.savePath;
        presenter.submit(getScheduleInfoBean() != null);
    }

    @Override
    public void onFileUploadFailure(int pos) {
        // Only the dialog is closed; the form and fileList stay, so pressing save again retries
        // the upload.
        dissLoadingDialog();
    }

    public void setRemindTimestamp(long remindTimestamp) {
        this.remindTimestamp = remindTimestamp;
    }

    public long getRemindTimestamp() {
        return remindTimestamp;
    }

    // 增加附件项
    public void addFileItem(final int position) {
        // Ignores calls without an attachment area or with an index past the list.
        if (fileLayout == null || position >= fileList.size()) {
            return;
        }

        String path = fileList.get(position);
        String imgTitle = "";
        // Inflated without a parent; the row gets its layout params when added to fileLayout.
        final View addFileItem = getLayoutInflater().inflate(R.layout.crm_schedule_file_item_layout, null);
        ImageView previewImg = (ImageView) ViewFinder.findInView(addFileItem, R.id.crm_schedule_file_item_preview_img);
        TextView fileNameTv = (TextView) ViewFinder.findInView(addFileItem, R.id.crm_schedule_file_item_filename_tv);
        ImageView delImage = (ImageView) ViewFinder.findInView(addFileItem, R.id.crm_schedule_file_item_del_img);

        delImage.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // 删除前面的附件后下标会变化，按当前所在位置删除
                int index = fileLayout.indexOfChild(addFileItem);
                // Guards against a row that is no longer in the container.
                if (index < 0) {
                    return;
                }
                // Removing by the row's current position keeps fileList and the container's
                // children aligned, which holds only while the container contains file rows alone.
                fileList.remove(index);
                fileLayout.removeViewAt(index);
            }
        });

        // The display name is the text after the last '/', for example "dir/photo.jpg" gives
        // "photo.jpg"; without a slash the name stays empty.
        int lastIndex = path.lastIndexOf("/");
        if (-1 != lastIndex) {
            imgTitle = path.substring(lastIndex + 1);
        }
        fileNameTv.setText(imgTitle);

        // Images containing "http" load remotely, other images are decoded as a 50x50 thumbnail,
        // and all other types get an icon chosen by MIME type as the background.
        String imgMimeType = FileUtils.getMimeType(imgTitle);
        if (imgMimeType.startsWith("image")) {
            if (path.contains("http")) {
                ImageLoader.loadImage(previewImg, path);
            } else {
                Bitmap bitmap = BitmapUtils.decodeThumbnail(path, 50, 50);
                if (null != bitmap) {
                    previewImg.setImageBitmap(bitmap);
                }
            }
        } else {
            int imgResId = FileIconUtil.getIconByMimeType(imgMimeType);
            previewImg.setBackgroundResource(imgResId);
        }

        fileLayout.addView(addFileItem);
    }

    public void openImageSelector() {
        // Picked images return through onActivityResult under request code 17 or 18.
        imageSelector.openGallery();
    }

    public void openSelectPage() {
        // A selection returned under request code 2049 replaces the handler with the first chosen
        // user.
        IntentNavigator.openUserPickerDefault(QualaVioBaseEditActivity.this);
    }

    /**
     * 设置处理人
     */
    public void setHandlerFromUser(OrgUserBean user) {
        // Name and id are replaced together, so the handler fields always describe the same user.
        handlerName = user.getUserName();
        handlerId = user.getStaffId();
    }

    public void setScheduleHandlerStr(String handlerName) {
        this.handlerName = handlerName;
    }

    public void setScheduleHandlerIdStr(String handlerId) {
        this.handlerId = handlerId;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled or failed picks change nothing.
        if (RESULT_OK != resultCode) {
            return;
        }

        if (17 == requestCode || 18 == requestCode) {// 附件选择
            // Each picked path is appended and its row is built at the last index, keeping the
            // list and rows aligned.
            List<RsImage> dataList = imageSelector.resolveResults(requestCode, resultCode, data);
            if (dataList != null && dataList.size() > 0) {
                for (RsImage image : dataList) {
                    fileList.add(image.getPath());
                    addFileItem(fileList.size() - 1);
                }
            }
        } else if (2049 == requestCode) {// 选择人详情
            if (null == data) {
                return;
            }

            // Only the first selected user becomes the handler; an empty list leaves the handler
            // unchanged.
            List<OrgUserBean> selectList = (List<OrgUserBean>) data.getSerializableExtra(IntentExtras.EXTRA_DATA);
            if (null != selectList && selectList.size() > 0) {// 处理人
                OrgUserBean user = selectList.get(0);
                setHandlerFromUser(user);
            }
        } else if (502 == requestCode) { // 定位返回
            if (null == data) {
                return;
            }
            // The picked location replaces any earlier one, including one copied from a customer.
            location = (LbsLocationBean) data.getSerializableExtra(IntentExtras.EXTRA_DATA);
            locationTv.setText(getScheduleAddress());
        } else if (500 == requestCode) {// 客户返回
            if (null == data) {
                return;
            }
            CrmCustomerInfoBean infoBean = (CrmCustomerInfoBean) data.getSerializableExtra(IntentExtras.EXTRA_DATA);
            // Fills the customer, contact and, when coordinates parse, the location from the
            // chosen customer.
            applyCustomerInfo(infoBean);
        } else if (501 == requestCode) {// 商机返回
            if (null == data) {
                return;
            }
            CrmCusBussinessBean infoBean = (CrmCusBussinessBean) data.getSerializableExtra(IntentExtras.EXTRA_DATA);
            // Translates the phase and fills the business entry.
            applyBusinessInfo(infoBean);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the add-file button is routed here; the other views use their own listeners.
        if (v.getId() == R.id.crm_schedule_add_file_tv) {
            openImageSelector();
        }
    }

    /**
     * 使用客户信息
     */
    public void applyCustomerInfo(CrmCustomerInfoBean customerInfo) {
        if (customerInfo == null) {
            return;
        }
        // 客户地址
        try {
            // Double.valueOf throws on null or non-numeric coordinates. The exception is
            // swallowed, leaving location with the new address and any coordinate parsed before
            // the failure, and the address text unchanged.
            location = new LbsLocationBean();
            location.setLocationStr(customerInfo.customerAddr);
            location.setLongitude(Double.valueOf(customerInfo.longitude));
            location.setLatitude(Double.valueOf(customerInfo.latitude));
            if (!TextUtils.isEmpty(getScheduleAddress())) {
                locationTv.setText(getScheduleAddress());
            }
        } catch (Exception e) {
        }

        // 客户
        if (customerRelate == null) {
            // The first customer creates a relation of type "1" tied to this schedule's type and
            // id; later picks reuse and overwrite it.
            customerRelate = new WorkQualaVioRelateBean();
            customerRelate.baseType = getScheduleScheduleType();
            customerRelate.relateType = "1";
            customerRelate.baseDataId = getScheduleScheduleId();
        } else if (businessRelate != null && !TextUtils.equals(customerRelate.relateDataId, customerInfo.customerId)) {
            // A business belongs to one customer, so picking another customer clears it.
            businessRelate = null;
            // The business panel goes back to its placeholder text.
            if (businessRelateView != null) {
                businessRelatedTv.setVisibility(View.VISIBLE);
                businessTitleTv.setVisibility(View.GONE);
                businessContentTv.setVisibility(View.GONE);
            }
        }
        // relateDataId is the customer id used to filter the business list; operatorId carries the
        // customer's contact id.
        customerRelate.relateDataId = customerInfo.customerId;
        customerRelate.relateDataName = customerInfo.customerName;
        customerRelate.operatorId = customerInfo.contacterId;
        // 联系人
        if (contactRelate == null) {
            // The contact relation has type "2" and is created once, then updated on each customer
            // pick.
            contactRelate = new WorkQualaVioRelateBean();
            contactRelate.relateType = "2";
            contactRelate.baseType = getScheduleScheduleType();
            contactRelate.baseDataId = getScheduleScheduleId();
        }
        contactRelate.relateDataName = customerInfo.contacterName;
        // char1 holds the phone, shown after the contact name.
        contactRelate.char1 = customerInfo.contacterPhone;
        refreshContactView();
    }

    /**
     * 应用商机信息
     */
    public final void applyBusinessInfo(CrmCusBussinessBean businessInfo) {
        if (businessInfo == null) {
            return;
        }
        Resources mResources = getResources();
        String nowPhaseDatas[] = mResources.getStringArray(R.array.rs_crm_now_phasey_name);
        String nowPhaseVals[] = mResources.getStringArray(R.array.rs_crm_now_phasey_values);
        // The raw nowPhase code is translated to a display name through the paired name and value
        // resource arrays.
        businessInfo.nowPhaseStr = CrmRemindUtil.findMatchingValue(nowPhaseDatas, nowPhaseVals, businessInfo.nowPhase);

        if (businessRelate == null) {
            // The business relation has type "3"; once created, it is reused and overwritten on
            // later picks.
            businessRelate = new WorkQualaVioRelateBean();
            businessRelate.relateType = "3";
            businessRelate.baseType = getScheduleScheduleType();
            businessRelate.baseDataId = getScheduleScheduleId();
        }
        businessRelate.relateDataId = businessInfo.businessId;
        businessRelate.relateDataName = businessInfo.opportunity;
        // char1 keeps the raw phase code and char2 the display name shown in the panel; creator
        // stores the customer name.
        businessRelate.char1 = businessInfo.nowPhase;
        businessRelate.char2 = businessInfo.nowPhaseStr;
        businessRelate.creator = businessInfo.customerName;
        refreshBusinessView();
    }

    public final void refreshContactView() {
        // Needs a customer entry because the title shows the customer name; without one the panel
        // keeps its placeholder.
        if (contactRelateView == null || customerRelate == null) {
            return;
        }

        contactRelatedTv.setVisibility(View.GONE);
        contactTitleTv.setVisibility(View.VISIBLE);
        contactContentTv.setVisibility(View.VISIBLE);
        contactTitleTv.setText(customerRelate.relateDataName);
        if (contactRelate != null) {
            contactContentTv.setText(contactRelate.relateDataName);
            // The separator is added only after a non-empty name, so name "A" and phone "100" show
            // "A | 100", while a phone alone shows just "100".
            if (!TextUtils.isEmpty(contactRelate.relateDataName)) {
                contactContentTv.append(" | ");
            }
            if (contactRelate.char1 != null) {
                contactContentTv.append(contactRelate.char1);
            }
        }
    }

    public final void refreshBusinessView() {
        if (businessRelateView == null || businessRelate == null) {
            return;
        }
        // Swaps the placeholder for the opportunity name and phase display text.
        businessRelatedTv.setVisibility(View.GONE);
        businessTitleTv.setVisibility(View.VISIBLE);
        businessContentTv.setVisibility(View.VISIBLE);
        businessTitleTv.setText(businessRelate.relateDataName);
        businessContentTv.setText(businessRelate.char2);
    }

    @Override
    public WorkQualaVioRelateBean getCustomerRelateBean() {
        return customerRelate;
    }

    @Override
    public WorkQualaVioRelateBean getContactRelateBean() {
        return contactRelate;
    }

    @Override
    public WorkQualaVioRelateBean getBusinessRelateBean() {
        return businessRelate;
    }

    public List<WorkQualaVioRelateBean> getScheduleRelateListd() {
        // Relation entries of the loaded schedule, or null while creating.
        return scheduleInfo == null ? null : scheduleInfo.relateList;
    }

    @Override
    public String getScheduleIdForDetail() {
        // Id of the schedule to fetch details for; null while creating.
        return scheduleInfo == null ? null : scheduleInfo.scheduleId;
    }
    @Override
    public void onScheduleDetailFinish(WorkQualaVioInfoBean params) {
        // The fetched record replaces the one from the intent. Relation types "1", "2" and "3"
        // fill the customer, contact and business entries; a later entry of the same type
        // overwrites an earlier one.
        scheduleInfo = params;
        // 关联数据：客户、联系人、商机
        for (WorkQualaVioRelateBean mBean : scheduleInfo.relateList) {
            if ("1".equals(mBean.relateType)) {
                customerRelate = mBean;
            } else if ("2".equals(mBean.relateType)) {
                contactRelate = mBean;
            } else if ("3".equals(mBean.relateType)) {
                businessRelate = mBean;
            }
        }
        // 客户地址
        try {
            // Same tolerant parsing as applyCustomerInfo, using the schedule's own address and
            // coordinates.
            location = new LbsLocationBean();
            location.setLocationStr(scheduleInfo.address);
            location.setLongitude(Double.valueOf(scheduleInfo.longitude));
            location.setLatitude(Double.valueOf(scheduleInfo.latitude));
            if (!TextUtils.isEmpty(getScheduleAddress())) {
                locationTv.setText(getScheduleAddress());
            }
        } catch (Exception e) {
        }

        refreshContactView();
        refreshBusinessView();

        // Closes the dialog opened in onCreate for the detail fetch.
        dissLoadingDialog();
    }

}
