/*
 * Edits one work place, its name and its color, in a mode taken from the launching intent: adding,
 * viewing (read-only, no delete) or updating. The title-bar button either switches viewing to
 * updating, or validates and saves through PlaceEditPresenter. That presenter reads the id, name
 * and color back through the getters here and reports through onFinish4WorkAdjustPlaceEdit.
 * Deleting goes through PlaceDeletePresenter in the same way. Both finish callbacks end with
 * RESULT_OK on success, so the caller can reload.
 */
package com.dorlevik.mobilefieldwork.ui.work.workschedule;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.ui.OnDialogClickListener;

import app.util2.IntentExtras;
import app.util2.ViewFinder;

import com.dorlevik.mobilefieldwork.ui.base.RTTitleBarBaseActivity;
import com.dorlevik.mobilefieldwork.view.SingleEditLayout;
import com.dorlevik.mobilefieldwork.ui.work.workschedule.bean.WorkAdjustPlaceBean;
import com.dorlevik.mobilefieldwork.ui.work.workschedule.fragment.WorkAdjustColorDialogFragment;
import com.dorlevik.mobilefieldwork.utils.EXTRA;
import com.dorlevik.speconsultation.R;

import log.AppLogger;

import presenter.PlaceDeletePresenter;
import presenter.PlaceEditPresenter;

import contract.PlaceColorView;
import contract.PlaceDeleteView;
import contract.PlaceEditView;

public class WorkAdjustPlaceEditActivity extends RTTitleBarBaseActivity implements View.OnClickListener, PlaceEditView, PlaceColorView, PlaceDeleteView {

    public ImageView colorImg              = null;
    public SingleEditLayout nameEdit       = null;
    public LinearLayout delLayout          = null;
    public PlaceEditPresenter presenter    = null;
    public PlaceDeletePresenter deletePresenter    = null;
    public WorkAdjustColorDialogFragment colorDialog       = null;

    public WorkAdjustPlaceBean placeBean   = null;
    /**
     * This color is sent on save; it stays at this gray until a color that parses is set through
     * onColorSet4WorkAdjustColors.
     */
    public String workColor        = "#CCCCCC";
    /**
     * Replaced by the extra_model extra in onCreate. If that extra is absent, the mode becomes
     * null, and the title and right icon then follow the adding branch.
     */
    public EXTRA.EditModel editModel   = EXTRA.EditModel.MODEL_ADD;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.workadjust_place_edit_activity);

        if(null != getIntent()) {
            // The bean is optional: without one, fillData does nothing and the place id given to
            // both presenters is null.
            placeBean = (WorkAdjustPlaceBean) getIntent().getSerializableExtra(IntentExtras.EXTRA_DATA);
            editModel  = (EXTRA.EditModel) getIntent().getSerializableExtra("extra_model");
        }

        updateTitle();
        if(EXTRA.EditModel.MODEL_QUERY == editModel) {
            setTitlebarRightIconBackgroundResource(R.drawable.actionbar_icon_edit);
        } else {
            setTitlebarRightIconBackgroundResource(R.drawable.actionbar_icon_save);
        }
        // In view mode the first tap only unlocks editing, and later taps validate and save. The
        // presenters are created further down, which works because the listener runs only on a tap
        // after onCreate has finished.
        setTitlebarRightOnClickListener((view) -> {
            if(EXTRA.EditModel.MODEL_QUERY == editModel) {
                editModel = EXTRA.EditModel.MODEL_UPDATE;
                setTitlebarRightIconBackgroundResource(R.drawable.actionbar_icon_save);
                updateTitle();
                updateEditable();
                updateDelVisibility();
            } else {
                if(!checkInput()) {
                    return;
                }

                // The loading dialog stays up until onFinish4WorkAdjustPlaceEdit dismisses it.
                showLoadingDialog();
                presenter.savePlace();
            }
        });

        presenter = new PlaceEditPresenter(this, this);
        deletePresenter = new PlaceDeletePresenter(this, this);
        colorImg = ViewFinder.findView(this, R.id.workadjust_place_edit_color_img);
        nameEdit = ViewFinder.findView(this, R.id.workadjust_place_edit_placename_sedit);
        delLayout = ViewFinder.findView(this, R.id.workadjust_place_edit_del_layout);

        ViewFinder.findAndBindClick(this, R.id.workadjust_place_edit_color_selector_img, this);
        ViewFinder.findAndBindClick(this, R.id.workadjust_place_edit_del_btn, this);

        fillData();
    }

    /**
     * View mode keeps the list title; update mode gets the edit title; add mode, or a null mode,
     * gets the add title.
     */
    public final void updateTitle() {
        int strResId = R.string.workadjust_place_list_title;
        if(EXTRA.EditModel.MODEL_UPDATE == editModel) {
            strResId = R.string.workadjust_place_edit_title;
        } else if (EXTRA.EditModel.MODEL_QUERY == editModel) {
            strResId = R.string.workadjust_place_list_title;
        } else {
            strResId = R.string.workadjust_place_add_title;
        }
        setActionBarTitle(strResId);
    }

    public final void updateEditable() {
        if(EXTRA.EditModel.MODEL_QUERY == editModel) {
            nameEdit.setEnabled(false);
        } else {
            nameEdit.setEnabled(true);
        }
    }

    /**
     * The delete row shows only while updating; adding and viewing hide it.
     */
    public final void updateDelVisibility() {
        if(EXTRA.EditModel.MODEL_ADD ==editModel) {
            delLayout.setVisibility(View.GONE);
        } else if (EXTRA.EditModel.MODEL_UPDATE == editModel) {
            delLayout.setVisibility(View.VISIBLE);
        } else if (EXTRA.EditModel.MODEL_QUERY == editModel) {
            delLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Runs once from onCreate. With no bean, the name, color, editability and delete row keep
     * their layout defaults.
     */
    public final void fillData() {
        if(null == placeBean) {
            return;
        }

        nameEdit.setText(placeBean.workPlaceName);
        onColorSet4WorkAdjustColors(placeBean.workPlaceColor);

        updateEditable();
        updateDelVisibility();
    }

    /**
     * Only the name is checked; the color always has a value.
     */
    public final boolean checkInput() {
        String nameStr = nameEdit.getContent();
        if(TextUtils.isEmpty(nameStr)) {
            showToast(R.string.workadjust_place_name_null_txt);
            return false;
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        confirmExit();
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if(viewId == R.id.workadjust_place_edit_color_selector_img) {
            // The color cannot be changed in view mode.
            if(EXTRA.EditModel.MODEL_QUERY == editModel) {
                return;
            }

            if(null == colorDialog) {
                colorDialog = new WorkAdjustColorDialogFragment();
            }
            colorDialog.show(getSupportFragmentManager(), "color");
        } else if (viewId == R.id.workadjust_place_edit_del_btn) {
            // The result arrives in onFinish4WorkAdjustPlaceDel, which also hides this loading
            // dialog.
            showLoadingDialog();
            deletePresenter.deletePlace();
        }
    }

    @Override
    public void onColorSet4WorkAdjustColors(String color) {
        // Color.parseColor throws on a string it cannot read; the error is logged, and both the
        // swatch and workColor keep their previous values.
        try {
            colorImg.setBackgroundColor(Color.parseColor(color));
            workColor = color;
        } catch (Exception e) {
            AppLogger.warnWithThrowable("onColorSet4WorkAdjustColors is error.", e);
        }
    }

    @Override
    public String getWorkPlaceId4WorkAdjustPlaceEdit() {
        // Null when no bean was passed, as when adding.
        return null == placeBean ? null : placeBean.workPlaceId;
    }

    @Override
    public String getWorkColor4WorkAdjustPlaceEdit() {
        return workColor;
    }

    @Override
    public String getWorkPlaceName4WorkAdjustPlaceEdit() {
        return nameEdit.getContent();
    }

    @Override
    public void onFinish4WorkAdjustPlaceEdit(boolean result) {
        // Always hides the loading dialog. On failure the screen stays open with the input intact;
        // on success RESULT_OK tells the caller to reload.
        dissLoadingDialog();
        if(result) {
            setResult(RESULT_OK);
            finish();
        }
    }

    public final void confirmExit() {
        // View mode has no changes to lose and closes at once. Other modes ask first, and the
        // negative choice keeps the screen open.
        if(EXTRA.EditModel.MODEL_QUERY == editModel) {
            finish();
            return;
        }

        showNotifyDialog(R.string.workadjust_banci_exit_remind_txt, false, new OnDialogClickListener() {
            @Override
            public void onPositiveClick(Dialog dialog) {
                WorkAdjustPlaceEditActivity.this.finish();
            }

            @Override
            public void onNegativeClick(Dialog dialog) {

            }
        });
    }

    @Override
    public String getPlaceId4WorkAdjustPlaceDel() {
        return null == placeBean ? null : placeBean.workPlaceId;
    }

    @Override
    public void onFinish4WorkAdjustPlaceDel(boolean result) {
        dissLoadingDialog();
        if(result) {
            setResult(RESULT_OK);
            finish();
        }
    }
}
