/*
 * Android screen for adding, viewing, editing and deleting one shift (banci) record. It reads the
 * bean and a mode from the launching intent, and that mode sets the title, the right-hand icon,
 * whether fields accept input and whether the delete row shows. The presenters pull values back
 * through the get...4WorkAdjustBanciEdit/Del callbacks and report through the onFinish callbacks,
 * which close the screen with RESULT_OK on success. Start and end timestamps are kept beside the
 * HH:mm text so the pickers can reject an end before the start.
 */
package com.dorlevik.mobilefieldwork.ui.work.workschedule;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.util.DateUtil;
import app.ui.OnDialogClickListener;
import log.AppLogger;
import presenter.WorkAdjustBanciDeletePresenter;
import presenter.WorkAdjustBanciEditPresenter;
import app.util2.DateUtils;
import app.util2.IntentExtras;
import app.util2.ViewFinder;
import view.WorkAdjustBanciDeleteView;
import view.WorkAdjustBanciEditData;
import view.WorkAdjustBanciEditView;

import com.priletec.rsbaselib.ui.dialogfragment.RsDatePickerDialogFragment;
import com.dorlevik.mobilefieldwork.ui.base.RTTitleBarBaseActivity;
import com.dorlevik.mobilefieldwork.view.SingleEditLayout;
import com.dorlevik.mobilefieldwork.ui.work.workschedule.bean.WorkAdjustBanciBean;
import com.dorlevik.mobilefieldwork.ui.work.workschedule.bean.WorkAdjustPlaceBean;
import com.dorlevik.mobilefieldwork.ui.work.workschedule.fragment.WorkAdjustColorDialogFragment;
import com.dorlevik.mobilefieldwork.utils.EXTRA;
import com.dorlevik.speconsultation.R;

public class WorkAdjustBanciEditActivity extends RTTitleBarBaseActivity
        implements SingleEditLayout.SingleEditSelectListener, View.OnClickListener, WorkAdjustBanciEditData,
        WorkAdjustBanciEditView, WorkAdjustBanciDeleteView {
    public ImageView                   colorImageView        = null;
    public SingleEditLayout            startTimeLayout       = null;
    public SingleEditLayout            endTimeLayout         = null;
    public SingleEditLayout            nameLayout            = null;
    public SingleEditLayout            placeLayout           = null;
    public SingleEditLayout            restTimeLayout        = null;
    public EditText                    remarkEdit            = null;
    public LinearLayout                deleteLayout          = null;
    public WorkAdjustBanciEditPresenter editPresenter        = null;
    public WorkAdjustBanciDeletePresenter deletePresenter        = null;
    public WorkAdjustColorDialogFragment  colorDialog            = null;
    public WorkAdjustBanciBean          banciBean             = null;
    /**
     * Sent to the presenter as the colour unless a picked colour or the bean's colour parses
     * successfully.
     */
    public String                      colorValue            = "#CCCCCC";
    /**
     * Filled from the bean or from the place picker result; it is null before that, and the
     * presenter getter turns null into an empty string.
     */
    public String                      workPlaceId;

    /**
     * Stays MODEL_ADD only when there is no intent; onCreate otherwise replaces it with the
     * intent's extra_model value.
     */
    public EXTRA.EditModel editModel = EXTRA.EditModel.MODEL_ADD;

    /**
     * These are used only to compare start against end in the pickers; the presenter receives the
     * HH:mm text, not these values.
     */
    public long startTimestamp = 0; // 开始时间（时间戳）
    public long endTimestamp = 0; // 结束时间（时间戳）

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.workadjust_banci_edit_activity);

        if (getIntent() != null) {
            // The list screen passes no bean in add mode, so banciBean stays null there.
            banciBean = (WorkAdjustBanciBean) getIntent().getSerializableExtra(IntentExtras.EXTRA_DATA);
            editModel = (EXTRA.EditModel) getIntent().getSerializableExtra("extra_model");
        }

        // 设置标题
        updateTitle();
        if (EXTRA.EditModel.MODEL_QUERY == editModel) {
            setTitlebarRightIconBackgroundResource(R.drawable.actionbar_icon_edit);
        } else {
            setTitlebarRightIconBackgroundResource(R.drawable.actionbar_icon_save);
        }
        // In query mode the first press only switches to update mode and refreshes the title,
        // field states and delete visibility without saving. In every other mode the press
        // validates and then saves.
        setTitlebarRightOnClickListener(v -> {
            if (EXTRA.EditModel.MODEL_QUERY == editModel) {
                editModel = EXTRA.EditModel.MODEL_UPDATE;
                setTitlebarRightIconBackgroundResource(R.drawable.actionbar_icon_save);
                updateTitle();
                setFieldsEnabled();
                updateDeleteLayoutVisibility();
            } else {
                if (!checkInput()) return;// 检测输入
                // The loading dialog is dismissed in onFinish4WorkAdjustBanciEdit, whether or not
                // the save succeeds.
                showLoadingDialog();
                editPresenter.save();
            }
        });

        editPresenter = new WorkAdjustBanciEditPresenter(this, this);
        deletePresenter = new WorkAdjustBanciDeletePresenter(this, this);
        colorImageView = (ImageView) ViewFinder.find(this, R.id.workadjust_banci_edit_color_img);
        startTimeLayout = (SingleEditLayout) ViewFinder.find(this, R.id.workadjust_banci_edit_stime_sedit);
        endTimeLayout = (SingleEditLayout) ViewFinder.find(this, R.id.workadjust_banci_edit_etime_sedit);
        nameLayout = (SingleEditLayout) ViewFinder.find(this, R.id.workadjust_banci_edit_name_sedit);
        placeLayout = (SingleEditLayout) ViewFinder.find(this, R.id.workadjust_banci_edit_place_sedit);
        restTimeLayout = (SingleEditLayout) ViewFinder.find(this, R.id.workadjust_banci_edit_resttime_sedit);
        remarkEdit = (EditText) ViewFinder.find(this, R.id.workadjust_banci_edit_remark_edit);
        deleteLayout = (LinearLayout) ViewFinder.find(this, R.id.workadjust_banci_edit_del_layout);
        //  设置联动
        startTimeLayout.setOnSelectListener(this);
        endTimeLayout.setOnSelectListener(this);
        placeLayout.setOnSelectListener(this);
        ViewFinder.setOnClickListener(this, R.id.workadjust_banci_edit_color_selector_img, this);
        ViewFinder.setOnClickListener(this, R.id.workadjust_banci_edit_del_btn, this);

        // Defaults are now and one hour later (3,600,000 ms), so 09:15 gives an end of 10:15.
        // fillBanciData runs afterwards and replaces both when a bean exists, so this order
        // matters.
        startTimestamp = System.currentTimeMillis();
        endTimestamp = startTimestamp + (60 * 60 * 1000);

        // 填充数据
        fillBanciData();
    }

    @Override
    public void onBackPressed() {
        // Back is routed through confirmExit, so unsaved edits trigger a prompt instead of closing
        // at once.
        confirmExit();
    }

    /**
     * Fields are checked in order, and the method stops at the first empty one with its toast.
     * Rest time, remark and colour are not checked.
     */
    public final boolean checkInput() {
        if (TextUtils.isEmpty(startTimeLayout.getContent())) {
            showToast(R.string.work_meeting_add_stime_hint);// 请选择开始时间
            return false;
        }
        if (TextUtils.isEmpty(endTimeLayout.getContent())) {
            showToast(R.string.work_meeting_add_etime_hint);// 请选择结束时间
            return false;
        }
        if (TextUtils.isEmpty(nameLayout.getContent())) {
            showToast(R.string.workadjust_banci_name_null_txt);// 请填写名称
            return false;
        }
        if (TextUtils.isEmpty(placeLayout.getContent())) {
            showToast(R.string.workadjust_place_name_null_txt);// 请选择应用地点
            return false;
        }
        return true;
    }

    /**
     * Query mode closes at once. Add and update modes ask first, and the negative button leaves
     * the screen open.
     */
    public final void confirmExit() {
        if (EXTRA.EditModel.MODEL_QUERY == editModel) {
            finish();
        } else {
            showNotifyDialog(R.string.workadjust_banci_exit_remind_txt, false, new OnDialogClickListener() {
                @Override
                public void onPositiveClick(Dialog dialog) {
                    WorkAdjustBanciEditActivity.this.finish();
                }

                @Override
                public void onNegativeClick(Dialog dialog) {
                }
            });
        }
    }

    /**
     * Update mode gets the edit title and query mode the detail title; any other mode, including
     * add, gets the add title.
     */
    public final void updateTitle() {
        // 设置标题
        setActionBarTitle(EXTRA.EditModel.MODEL_UPDATE == editModel ?
                R.string.workadjust_banci_edit_title : (EXTRA.EditModel.MODEL_QUERY == editModel ?
                R.string.workadjust_banci_detail_title : R.string.workadjust_banci_add_title));
    }

    /**
     * The delete row is shown only in update mode.
     */
    public final void updateDeleteLayoutVisibility() {
        if (EXTRA.EditModel.MODEL_ADD == editModel) {// 新增
            deleteLayout.setVisibility(View.GONE);
        } else if (EXTRA.EditModel.MODEL_UPDATE == editModel) {// 编辑
            deleteLayout.setVisibility(View.VISIBLE);
        } else if (EXTRA.EditModel.MODEL_QUERY == editModel) {// 查看
            deleteLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled place picker returns here and leaves the current place unchanged.
        if (RESULT_OK != resultCode) return;

        // 工作点
        if (258 == requestCode
                && data != null) {
            // Request code 258 matches the one used when onSelect opens the place list.
            WorkAdjustPlaceBean placeBean = (WorkAdjustPlaceBean) data.getSerializableExtra(IntentExtras.EXTRA_DATA);
            if (placeBean != null) {
                placeLayout.setText(placeBean.workPlaceName);
                // The id is kept apart from the shown name because the presenter reads the id.
                workPlaceId = placeBean.workPlaceId; // 保存id
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (R.id.workadjust_banci_edit_color_selector_img == v.getId()) {// 选择颜色
            // Colour choice is blocked in query mode. One dialog instance is reused across taps.
            if (EXTRA.EditModel.MODEL_QUERY == editModel) return;
            if (null == colorDialog) {
                colorDialog = new WorkAdjustColorDialogFragment();
            }
            colorDialog.show(getSupportFragmentManager(), "color");
        } else if (R.id.workadjust_banci_edit_del_btn == v.getId()) {// 删除
            // No confirmation is shown before deleting; the loading dialog is dismissed in
            // onFinish4WorkAdjustBanciDel.
            showLoadingDialog();
            deletePresenter.delete();
        }
    }

    @Override
    public void onColorSet4WorkAdjustColors(String color) {// 颜色
        // Color.parseColor throws on a null or malformed string. colorValue is assigned only after
        // parsing succeeds, so a bad colour keeps the previous value and swatch.
        try {
            colorImageView.setBackgroundColor(Color.parseColor(color));
            colorValue = color;
        } catch (Exception e) {
            AppLogger.w("onColorSet4WorkAdjustColors is error.", e);
        }
    }

    @Override
    public String getBanciId4WorkAdjustBanciDel() {
        // Returns null when there is no bean, as when adding from the list screen.
        return null == banciBean ? null : banciBean.bcId;
    }

    @Override
    public String getBanciId4WorkAdjustBanciEdit() {
        return null == banciBean ? null : banciBean.bcId;
    }

    @Override
    public String getBanciName4WorkAdjustBanciEdit() {
        return nameLayout.getContent();
    }

    @Override
    public String getBcColor4WorkAdjustBanciEdit() {
        return colorValue;
    }

    @Override
    public void onFinish4WorkAdjustBanciDel(boolean isSuccess) {
        dissLoadingDialog();
        // On failure the screen stays open with the entered values. On success RESULT_OK makes the
        // list screen reload.
        if (isSuccess) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void onFinish4WorkAdjustBanciEdit(boolean isSuccess) {
        dissLoadingDialog();
        if (isSuccess) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public String getEndTime4WorkAdjustBanciEdit() {
        return endTimeLayout.getContent();
    }

    @Override
    public String getRemark4WorkAdjustBanciEdit() {
        // Surrounding whitespace is stripped, so a remark of only spaces is sent as empty.
        return remarkEdit.getText().toString().trim();
    }

    @Override
    public String getRestTime4WorkAdjustBanciEdit() {
        return restTimeLayout.getContent();
    }

    @Override
    public String getStartTime4WorkAdjustBanciEdit() {
        return startTimeLayout.getContent();
    }

    @Override
    public String getWorkPlaceId4WorkAdjustBanciEdit() {
        // Guarantees a non-null value for the presenter.
        return TextUtils.isEmpty(workPlaceId) ? "" : workPlaceId;
    }

    @Override
    public void onSelect(EditText sourceEditText) {
        // In query mode, taps on the selectable fields do nothing.
        if (EXTRA.EditModel.MODEL_QUERY == editModel) return;

        if (sourceEditText == startTimeLayout.getContentEditText()) {// 开始时间
            final RsDatePickerDialogFragment dateDialog = new RsDatePickerDialogFragment();
            dateDialog.setOnDatePickListener(new RsDatePickerDialogFragment.DatePickListener() {
                @Override
                public void onDatePicked(long selectedTimestamp, int yy, int dd, int mm, int hh, int min) {
                    // A start later than the current end is rejected with a toast, and the field
                    // keeps its old text. With an end of 10:00, picking 11:00 is refused, while
                    // exactly 10:00 is accepted.
                    if (selectedTimestamp > endTimestamp) {
                        showToast(R.string.wqb_end_date_illegal);
                    } else {
                        startTimestamp = selectedTimestamp;
                        // Only the HH:mm part is shown; the full timestamp is kept just for the
                        // comparison.
                        startTimeLayout.setText(DateUtil.formatMillis(selectedTimestamp, "HH:mm"));
                    }
                }
            });
            dateDialog.show(getSupportFragmentManager(), "RsDatePickerDialogFragment");
        } else if (sourceEditText == endTimeLayout.getContentEditText()) {// 结束时间
            final RsDatePickerDialogFragment dateDialog = new RsDatePickerDialogFragment();
            dateDialog.setOnDatePickListener(new RsDatePickerDialogFragment.DatePickListener() {
                @Override
                public void onDatePicked(long selectedTimestamp, int yy, int dd, int mm, int hh, int min) {
                    // An end earlier than the current start is rejected the same way; an end equal
                    // to the start is allowed.
                    if (startTimestamp > selectedTimestamp) {
                        showToast(R.string.wqb_end_date_illegal);
                    } else {
                        endTimestamp = selectedTimestamp;
                        endTimeLayout.setText(DateUtil.formatMillis(selectedTimestamp, "HH:mm"));
                    }
                }
            });
            dateDialog.show(getSupportFragmentManager(), "RsDatePickerDialogFragment");
        } else if (sourceEditText == placeLayout.getContentEditText()) {// 应用地点
            Intent intent = new Intent(WorkAdjustBanciEditActivity.this, WorkAdjustPlaceListActivity.class);
            // MODEL_SEL asks the place list to return the chosen place, which onActivityResult
            // handles.
            intent.putExtra("extra_model", EXTRA.EditModel.MODEL_SEL);
            startActivityForResult(intent, 258);
        }
    }

    /**
     * Colour selection is not toggled here; onClick guards it separately by mode.
     */
    public final void setFieldsEnabled() {
        if (EXTRA.EditModel.MODEL_QUERY == editModel) {
            startTimeLayout.setEnabled(false);
            endTimeLayout.setEnabled(false);
            nameLayout.setEnabled(false);
            placeLayout.setEnabled(false);
            restTimeLayout.setEnabled(false);
            remarkEdit.setEnabled(false);
        } else {
            startTimeLayout.setEnabled(true);
            endTimeLayout.setEnabled(true);
            nameLayout.setEnabled(true);
            placeLayout.setEnabled(true);
            restTimeLayout.setEnabled(true);
            remarkEdit.setEnabled(true);
        }
    }

    /**
     * 填充参数
     */
    public final void fillBanciData() {
        // Without a bean, the one-hour default times and the grey colour stay in place.
        if (null == banciBean) return;

        startTimeLayout.setText(banciBean.startTime);
        endTimeLayout.setText(banciBean.endTime);
        nameLayout.setText(banciBean.banciName);
        placeLayout.setText(banciBean.workPlaceName);
        workPlaceId = banciBean.workPlaceId;
        restTimeLayout.setText(String.valueOf(banciBean.restTime));
        remarkEdit.setText(banciBean.remark);

        // Stored times are only HH:mm, so each one is set on today's date with ":00" seconds, for
        // example "08:30" becomes "<today> 08:30:00". Both ends then share a date and compare
        // correctly in the pickers.
        String nowDate = DateUtils.formatNow("yyyy-MM-dd");
        String startFullDate = nowDate + " " + banciBean.startTime + ":00";
        if (!TextUtils.isEmpty(startFullDate)) {
            startTimestamp = DateUtils.parseToMillis(startFullDate, "yyyy-MM-dd HH:mm:ss");
        }
        String endFullDate = nowDate + " " + banciBean.endTime + ":00";
        if (!TextUtils.isEmpty(endFullDate)) {
            endTimestamp = DateUtils.parseToMillis(endFullDate, "yyyy-MM-dd HH:mm:ss");
        }

        // Uses the same parse-guarded path as the picker, so an unparsable bcColor leaves the
        // default grey.
        onColorSet4WorkAdjustColors(banciBean.bcColor);

        // 设置是否可编辑
        setFieldsEnabled();
        // 设置删除按钮是否可见
        updateDeleteLayoutVisibility();
    }
}
