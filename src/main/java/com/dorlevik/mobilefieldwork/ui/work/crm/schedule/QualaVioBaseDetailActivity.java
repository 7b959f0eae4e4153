/*
 * Shows the detail screen for one schedule entry; concrete subclasses supply the layout and their
 * own view setup. onCreate takes the entry bean from the launching intent's "extra_data1" extra,
 * wires the edit and delete buttons, and caches the optional location, customer and business
 * areas. It then shows a loading dialog and asks the detail loader for data, while the callback
 * methods it implements give the schedule id and receive the result. That result replaces the bean
 * and redraws the attachments and related areas. Editing reloads the detail when the edit screen
 * returns, and back, home and a successful delete each hand the bean back to the caller through
 * the launching intent.
 */
package com.dorlevik.mobilefieldwork.ui.work.crm.schedule;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.filedownload.IntentNavigator;

import com.dorlevik.mobilefieldwork.ui.base.RTTitleBarBaseActivity;
import com.dorlevik.mobilefieldwork.ui.work.crm.schedule.bean.WorkQualaVioInfoBean;
import com.dorlevik.mobilefieldwork.ui.work.crm.schedule.bean.WorkQualaVioRelateBean;
import com.dorlevik.speconsultation.R;

import app.util.FileIconUtil;
import app.util.FileOpenUtils;

import java.util.ArrayList;
import java.util.List;

import app.ui.OnDialogClickListener;

import qualavio.QualaVioIntentFactory;

import app.schedule.ScheduleDeleteRequest;
import app.schedule.ScheduleDetailLoader;

import app.schedule2.ScheduleDeleteCallback;
import app.schedule2.ScheduleDetailCallback;

import app.util2.BitmapUtils;
import app.util2.FileUtils;
import app.util2.ImageLoader;
import app.util2.IntentExtras;
import app.util2.ViewFinder;

/**
 * Description: crm日程管理，详情页代码公共部分基类
 */
public abstract class QualaVioBaseDetailActivity extends RTTitleBarBaseActivity implements View.OnClickListener, ScheduleDeleteCallback
        , ScheduleDetailCallback {

    /**
     * Reassigned on every refreshFiles call, and addFileItem appends into it, so addFileItem needs
     * refreshFiles to have found the container first.
     */
    public ViewGroup fileContainer = null;
    /**
     * 区域：位置、客户、项目
     */
    public View locationLayoutView = null;
    /**
     * These child views are set only when their enclosing layout is found and stay null otherwise,
     * which is why onScheduleDetailFinish checks the layout field before touching them.
     */
    public TextView locationTv = null;
    public View customerLayoutView = null;
    public TextView customerRelatedTv = null;
    public TextView customerTitleTv = null;
    public TextView customerContentTv = null;
    public View businessLayoutView = null;
    public ImageView businessTypeImg = null;
    public TextView businessRelatedTv = null;
    public TextView businessTitleTv = null;
    public TextView businessContentTv = null;

    /**
     * Both are built in onCreate with this activity as context and as callback.
     */
    public ScheduleDetailLoader detailPresenter = null;
    public ScheduleDeleteRequest delPresenter = null;
    /**
     * The bean now shown: it starts as the intent extra, is replaced by each non-null detail
     * result or edit result, and is what finishWithResult and the delete result return.
     */
    public WorkQualaVioInfoBean scheduleInfo = null;

    /**
     * 布局id
     *
     * @return 布局
     */
    public abstract int getLayoutId();

    /**
     * 初始化View
     */
    public abstract void initViews();

    public WorkQualaVioInfoBean getScheduleInfoBean() {
        return scheduleInfo;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the ViewFinder lookups below, because they search this
        // activity's content.
        setContentView(getLayoutId());

        if (null != getIntent()) {
            // If the extra is absent, scheduleInfo stays null and getScheduleIdForDetail returns
            // null.
            scheduleInfo = (WorkQualaVioInfoBean) getIntent().getSerializableExtra("extra_data1");
        }
        detailPresenter = new ScheduleDetailLoader(this, this);
        delPresenter = new ScheduleDeleteRequest(this, this);
        ViewFinder.setClickListener(this, R.id.crm_schedule_detail_bottom_edit_tv, this);
        ViewFinder.setClickListener(this, R.id.crm_schedule_detail_bottom_del_tv, this);

        // The three layout getters are public and not final, so a subclass can override one to
        // return null and skip that area's lookups.
        locationLayoutView = getLocationLayout();
        if (locationLayoutView != null) {
            locationTv = (TextView) ViewFinder.findChildView(locationLayoutView, R.id.crm_schedule_relate_item_location_tv);
        }

        customerLayoutView = getCustomerLayout();
        if (customerLayoutView != null) {
            customerRelatedTv = (TextView) ViewFinder.findChildView(customerLayoutView, R.id.crm_schedule_relate_item_related_tv);
            customerTitleTv = (TextView) ViewFinder.findChildView(customerLayoutView, R.id.crm_schedule_relate_item_title_tv);
            customerContentTv = (TextView) ViewFinder.findChildView(customerLayoutView, R.id.crm_schedule_relate_item_content_tv);
        }

        businessLayoutView = getBusinessLayout();
        if (businessLayoutView != null) {
            businessTypeImg = (ImageView) ViewFinder.findChildView(businessLayoutView, R.id.crm_schedule_relate_item_type_img);
            businessRelatedTv = (TextView) ViewFinder.findChildView(businessLayoutView, R.id.crm_schedule_relate_item_related_tv);
            businessTitleTv = (TextView) ViewFinder.findChildView(businessLayoutView, R.id.crm_schedule_relate_item_title_tv);
            businessContentTv = (TextView) ViewFinder.findChildView(businessLayoutView, R.id.crm_schedule_relate_item_content_tv);

            // The label and icon are set once here; onScheduleDetailFinish only hides the label
            // when a business relation arrives.
            businessRelatedTv.setText(R.string.crm_schedule_relate_bus_txt);
            businessTypeImg.setImageResource(R.drawable.crm_schedule_relate_business_icon);
        }

        // Runs after the base fields are filled, so subclass setup can use them.
        initViews();
        showLoadingDialog();
        // The loading dialog is dismissed in onScheduleDetailFinish, whatever the result.
        detailPresenter.loadDetail();
    }

    public View getLocationLayout() {
        return ViewFinder.findView(this, R.id.crm_schedule_relate_location_layout);
    }

    public View getCustomerLayout() {
        return ViewFinder.findView(this, R.id.crm_schedule_relate_customer_layout);
    }

    public View getBusinessLayout() {
        return ViewFinder.findView(this, R.id.crm_schedule_relate_business_layout);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // After checkAndBackHome the caller gets the same result as from a back press.
            checkAndBackHome();
            finishWithResult();

            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Reuses the launching intent as result data, so the caller gets its own extras back plus
     * EXTRA_DATA with the current bean, even when nothing changed.
     */
    public final void finishWithResult() {
        Intent data = getIntent();
        data.putExtra(IntentExtras.EXTRA_DATA, scheduleInfo);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 257, the edit screen launched from onClick, is handled; other codes and
        // cancelled or empty results are ignored.
        if (RESULT_OK != resultCode) {
            return;
        }
        if (data == null) {
            return;
        }
        switch (requestCode) {
            case 257: {
                WorkQualaVioInfoBean retBean = (WorkQualaVioInfoBean) data.getSerializableExtra(IntentExtras.EXTRA_DATA);
                if (retBean != null) {
                    this.scheduleInfo = retBean;
                    // Reloads by the returned bean's scheduleId, and onScheduleDetailFinish then
                    // replaces scheduleInfo again with the loaded bean.
                    detailPresenter.loadDetail();
                }
            }
            break;
        }
    }

    @Override
    public void onBackPressed() {
        finishWithResult();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.crm_schedule_detail_bottom_edit_tv) {
            // Reuses the launching intent with its target class swapped and the bean as now shown
            // (an earlier edit's changes included); the class is chosen by the bean's scheduleType,
            // 999 (customer feedback) when foreignType is "1", as the calendar opens the detail.
            Intent editIntent = getIntent();
            // Because getIntent returns the same object each time, the changed target class stays
            // on the intent that finishWithResult later returns; for example, foreignType "1"
            // picks "999" whatever scheduleType is, while any other foreignType passes
            // scheduleType through unchanged.
            editIntent.setClass(this, QualaVioIntentFactory.getEditActivityClass("1".equals(scheduleInfo.foreignType) ? "999" : scheduleInfo.scheduleType));
            editIntent.putExtra("extra_data1", scheduleInfo);
            startActivityForResult(editIntent, 257);
        } else if (v.getId() == R.id.crm_schedule_detail_bottom_del_tv) {
            // alert
            showNotifyDialog(R.string.crm_schedule_del_remind_text, false, new OnDialogClickListener() {
                // Deletion starts only on confirm; the static helpers reach the outer activity,
                // and onScheduleDelFinish dismisses the loading dialog.
                @Override
                public void onPositiveClick(Dialog dialog) {
                    showLoading(QualaVioBaseDetailActivity.this);
                    getDelPresenter(QualaVioBaseDetailActivity.this).delete();
                }

                @Override
                public void onNegativeClick(Dialog dialog) {
                }
            });
        }
    }

    @Override
    public String getScheduleIdForDetail() {
        // Null-safe, unlike getScheduleIdForDel below.
        return scheduleInfo == null ? null : scheduleInfo.scheduleId;
    }

    @Override
    public void onScheduleDetailFinish(WorkQualaVioInfoBean bean) {
        dissLoadingDialog();
        // A null result only dismisses the dialog and leaves the earlier bean and views in place.
        if (bean == null) {
            return;
        }
        scheduleInfo = bean;
        // 附件item
        refreshFiles();

        // 位置、客户、项目
        WorkQualaVioRelateBean relateCustomerBean = null;
        WorkQualaVioRelateBean relateContactBean = null;
        WorkQualaVioRelateBean relateBusinessBean = null;
        // If several relations share a type, the last one wins, and other types are ignored; for
        // types "1" and "3" only, the contact stays null.
        for (WorkQualaVioRelateBean relateBean : bean.relateList) {
            if ("1".equals(relateBean.relateType)) {
                relateCustomerBean = relateBean;
            } else if ("2".equals(relateBean.relateType)) {
                relateContactBean = relateBean;
            } else if ("3".equals(relateBean.relateType)) {
                relateBusinessBean = relateBean;
            }
        }

        // An empty address leaves whatever locationTv already shows.
        if (null != locationLayoutView && !TextUtils.isEmpty(bean.address)) {
            locationTv.setText(bean.address);
        }
        if (null != customerLayoutView && relateCustomerBean != null) {
            customerRelatedTv.setVisibility(View.GONE);
            customerTitleTv.setVisibility(View.VISIBLE);
            customerContentTv.setVisibility(View.VISIBLE);

            customerTitleTv.setText(relateCustomerBean.relateDataName);

            // The content line reads "name | char1", so contact name "A" with char1 "B" gives "A |
            // B". Without a contact the content view is made visible but keeps its earlier text.
            if (relateContactBean != null) {
                customerContentTv.setText(relateContactBean.relateDataName);
                customerContentTv.append(" | " + relateContactBean.char1);
            }
        }
        if (null != businessLayoutView && relateBusinessBean != null) {
            businessRelatedTv.setVisibility(View.GONE);
            businessTitleTv.setVisibility(View.VISIBLE);
            businessContentTv.setVisibility(View.VISIBLE);

            businessTitleTv.setText(relateBusinessBean.relateDataName);
            // Here the content comes from char2, not char1 as on the customer line.
            businessContentTv.setText(relateBusinessBean.char2);
        }
    }

    @Override
    public String getScheduleIdForDel() {
        return scheduleInfo.scheduleId;
    }

    @Override
    public void onScheduleDelFinish(boolean isSuccess) {
        // On failure the dialog is dismissed and the screen stays open.
        dissLoadingDialog();
        if (isSuccess) {
            Intent data = getIntent();
            data.putExtra(IntentExtras.EXTRA_DATA, scheduleInfo);
            // Adds a marker that finishWithResult does not add, so the caller can tell a deletion
            // from a plain return.
            data.putExtra("extra_model", 2);
            setResult(RESULT_OK, data);
            finish();
        }
    }

    /**
     * loading
     */
    public static void showLoading(QualaVioBaseDetailActivity activity) {
        activity.showLoadingDialog();
    }

    /**
     * get delete presenter
     */
    public static ScheduleDeleteRequest getDelPresenter(QualaVioBaseDetailActivity activity) {
        return activity.delPresenter;
    }

    /**
     * refresh fileItem
     */
    public final void refreshFiles() {
        // Both containers are optional; if either is missing, nothing is drawn.
        ViewGroup fileLayout = (ViewGroup) ViewFinder.findView(this, R.id.crm_schedule_file_layout);
        fileContainer = (ViewGroup) ViewFinder.findView(this, R.id.crm_schedule_file_item_layout);
        if (fileLayout == null || fileContainer == null) {
            return;
        }
        TextView addFileTv = (TextView) ViewFinder.findView(this, R.id.crm_schedule_add_file_tv);
        // Both the add entry and each item's delete icon are hidden on this screen.
        addFileTv.setVisibility(View.GONE);

        // fileId holds comma-separated paths: "a/x.jpg,,b/y.pdf" splits into three parts, and
        // addFileItem skips the empty middle one. removeAllViews stops items from being duplicated
        // when the detail is reloaded.
        if (TextUtils.isEmpty(scheduleInfo.fileId)) {
            fileLayout.setVisibility(View.GONE);
        } else {
            fileLayout.setVisibility(View.VISIBLE);
            fileContainer.removeAllViews();

            String[] filePathArr = scheduleInfo.fileId.split(",");
            for (int index = 0; index < filePathArr.length; index++) {
                addFileItem(filePathArr[index]);
            }
        }
    }

    /**
     * file item
     */
    public void addFileItem(final String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return;
        }

        // With a null parent, the item root's XML layout params are not applied, and addView gives
        // it default params.
        View itemView = getLayoutInflater().inflate(R.layout.crm_schedule_file_item_layout, null);

        // 预览图片
        ImageView previewImg = (ImageView) ViewFinder.findChildView(itemView, R.id.crm_schedule_file_item_preview_img);
        // 文件名称
        TextView fileNameTv = (TextView) ViewFinder.findChildView(itemView, R.id.crm_schedule_file_item_filename_tv);
        // 删除pic
        ImageView delImg = (ImageView) ViewFinder.findChildView(itemView, R.id.crm_schedule_file_item_del_img);
        delImg.setVisibility(View.GONE);

        String fileName = "";
        int slashIndex = filePath.lastIndexOf("/");
        if (-1 != slashIndex) {
            fileName = filePath.substring(slashIndex + 1);
        }
        fileNameTv.setText(fileName);
        final String mimeType = FileUtils.getMimeType(fileName);
        if (mimeType.startsWith("image")) {
            // Any path containing "http" goes to ImageLoader. Others are decoded locally, and if
            // decoding returns null the preview keeps its inflated look.
            if (filePath.contains("http")) {
                ImageLoader.displayImage(previewImg, filePath);
            } else {
                Bitmap imgBitmap = BitmapUtils.decodeBitmap(filePath, 50, 50);
                if (null != imgBitmap) {
                    previewImg.setImageBitmap(imgBitmap);
                }
            }
        } else {
            // For non-images the icon is set as background rather than as the image.
            int fileResId = FileIconUtil.getIconByMimeType(mimeType);
            previewImg.setBackgroundResource(fileResId);
        }
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An image opens the photo preview with a one-item list at index 0, and any other
                // file is handed to FileOpenUtils.
                if (mimeType.startsWith("image")) {
                    List<String> filePathList = new ArrayList<>();
                    filePathList.add(filePath);
                    IntentNavigator.previewPhotos(QualaVioBaseDetailActivity.this, filePathList, 0);
                } else {
                    FileOpenUtils.openFile(QualaVioBaseDetailActivity.this, filePath);
                }
            }
        });
        // Items are appended in the order their paths appear in fileId.
        fileContainer.addView(itemView);
    }
}
