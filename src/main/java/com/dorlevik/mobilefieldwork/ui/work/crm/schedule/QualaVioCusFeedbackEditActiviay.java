/*
 * Edit screen for a feedback-type (remind) CRM schedule. bindViews finds the views, fills them
 * from the base class's handler, start time and any existing bean, and replays a click on the
 * matching importance label so the same code sets weightLevel and its styling. onClick then keeps
 * the view text and a set of plain fields in step: handler or copier from the person picker,
 * remind time, affair type, weight level and the comma-separated remind method codes. The getter
 * overrides and newScheduleInfo hand those fields to the CustomerFeedbackRequest presenter.
 * onFileUploadSuccess records the uploaded file's name for getScheduleFileNames.
 */
package com.dorlevik.mobilefieldwork.ui.work.crm.schedule;

import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;

import com.priletec.rsbaselib.ui.dialogfragment.RsBottomSelectDialogFragment;
import com.priletec.rsbaselib.ui.dialogfragment.RsDatePickerDialogFragment;
import com.dorlevik.mobilefieldwork.module.fileupload.FileUploadBean;
import com.dorlevik.mobilefieldwork.ui.module.org.bean.OrgUserBean;
import com.dorlevik.mobilefieldwork.ui.work.crm.schedule.bean.CrmRemindTypeItemBean;
import com.dorlevik.mobilefieldwork.ui.work.crm.schedule.bean.WorkQualaVioInfoBean;
import com.dorlevik.mobilefieldwork.ui.work.crm.schedule.fragment.CrmRemindTypeDialogFragment;
import com.dorlevik.speconsultation.R;

import app.bottomsheet.BottomSelectItemBean;

import dialog.OnDialogItemClickListener;

import app.util.DateUtil;

import java.util.ArrayList;

import app.schedule.CustomerFeedbackRequest;
import app.schedule.ScheduleSaveRequest;

import app.util2.SpanUtils;
import app.util2.ViewFinder;

import ixsalor.CrmRemindUtil;

/**
 * <br>Description:跟进反馈类型，CRM任务-编辑
 */
public class QualaVioCusFeedbackEditActiviay extends QualaVioBaseEditActivity {

    /**
     * Shows the handler's name; clicking it opens the person picker with isSelectingHandler set to
     * true.
     */
    public TextView handlerView = null;// 处理人
    public TextView copierView = null;// 抄送人
    public TextView timeView = null;// 提醒时间
    public TextView remindMethodView = null; // 提醒方式(不分先后)：0为App推送，1为微信提醒，2为邮件提醒，默认为0，多类型用逗号分隔
    public TextView affairTypeView = null; // 事项类型
    public EditText titleEdit = null;
    public EditText planEdit = null;// 拜访计划

    public TextView levelTopView = null;// 重要级高
    public TextView levelMidView = null;// 重要级中
    public TextView levelLowView = null;// 重要级低

    /**
     * Name of the last uploaded file; null until an upload succeeds, and each later upload
     * replaces it.
     */
    public String fileNames;
    /**
     * Comma-separated remind codes such as "0,2"; set in bindViews and rewritten by the remind
     * dialog.
     */
    public String remindMethod;

    /**
     * The chosen copier, whose user id getScheduleToUserId returns; null while none has been
     * picked.
     */
    public OrgUserBean selectedUser = null;
    /**
     * Set before each openSelectPage call so that setHandlerFromUser knows which field the picked
     * user belongs to.
     */
    public boolean isSelectingHandler = false;//true为处理人，false为抄送人

    /**
     * Compared with the ids of buildAffairTypeItems when the label is shown, and replaced by the
     * picked item's id in the affair type dialog.
     */
    public String affairType        = "2";// 事项类型
    public String weightLevel       = "3"; // 重要级，级别：1为低，2为中，3为高，提醒的紧迫程度

    @Override
    public int getLayoutId() {
        return R.layout.crm_schedule_cus_feedback_activity;
    }

    @Override
    public ScheduleSaveRequest createPresenter() {
        return new CustomerFeedbackRequest(this, this);
    }

    @Override
    public void bindViews() {
        handlerView = (TextView) ViewFinder.findViewAndSetClick(this, R.id.crm_schedule_cus_feedback_handler_tv, this);
        copierView = (TextView) ViewFinder.findViewAndSetClick(this, R.id.crm_schedule_cus_feedback_copier_tv, this);
        timeView = (TextView) ViewFinder.findViewAndSetClick(this, R.id.crm_schedule_cus_feedback_time_tv, this);
        remindMethodView = (TextView) ViewFinder.findViewAndSetClick(this, R.id.crm_schedule_cus_feedback_remindmothed_tv, this);
        affairTypeView = (TextView) ViewFinder.findViewAndSetClick(this, R.id.crm_schedule_cus_feedback_affairtype_tv, this);
        levelTopView = (TextView) ViewFinder.findViewAndSetClick(this, R.id.crm_schedule_cus_feedback_level_top_tv, this);
        levelMidView = (TextView) ViewFinder.findViewAndSetClick(this, R.id.crm_schedule_cus_feedback_level_mid_tv, this);
        levelLowView = (TextView) ViewFinder.findViewAndSetClick(this, R.id.crm_schedule_cus_feedback_level_low_tv, this);
        titleEdit = (EditText) ViewFinder.findView(this, R.id.crm_schedule_cus_feedback_title_edit);
        planEdit = (EditText) ViewFinder.findView(this, R.id.crm_schedule_cus_feedback_plan_edit);

        // A new schedule starts with "0" as its only remind method. An existing one takes its
        // stored value unless that value is null.
        remindMethod = "0";
        handlerView.setText(getScheduleHandler());
        timeView.setText(getScheduleStartTime());

        // For an existing bean, the level label matching its weight level is clicked through
        // performClick, so onClick sets weightLevel and the highlight just as a tap would: "1"
        // picks low, "2" middle, anything else high.
        if (getScheduleInfoBean() != null) {
            // 提醒方式
            if (getScheduleInfoBean().remindMothed != null) {
                remindMethod = getScheduleInfoBean().remindMothed;
            }
            titleEdit.setText(getScheduleInfoBean().title);
            planEdit.setText(getScheduleInfoBean().plan);
            // 事项类型与重要级，显示为选中时的样子
            affairType = getScheduleInfoBean().affairType;
            // Shows the label of the item whose id equals the stored affair type; with no match
            // the view keeps its layout text.
            for (BottomSelectItemBean item : buildAffairTypeItems()) {
                if (item.getId().equals(affairType)) affairTypeView.setText(item.getContentStr());
            }
            ("1".equals(getScheduleInfoBean().weightLevel) ? levelLowView : "2".equals(getScheduleInfoBean().weightLevel) ? levelMidView : levelTopView).performClick();
        }
        // Runs for new and existing schedules alike, so a new one shows the single phone icon for
        // "0".
        updateRemindMethodIcons();
    }

    /**
     * 构造影响事项数据
     *
     * @return result ArrayList<BottomSelectItemBean>
     */
    public final ArrayList<BottomSelectItemBean> buildAffairTypeItems() {
        // Each item takes its id from the keys array and its text from the values array at the
        // same index, so the keys array must be at least as long as the values array.
        ArrayList<BottomSelectItemBean> items = new ArrayList<BottomSelectItemBean>();
        int[] affairTypes = getResources().getIntArray(R.array.crm_schedule_cus_feedback_keys);
        String[] affairTypeStrs = getResources().getStringArray(R.array.crm_schedule_cus_feedback_values);
        for (int i = 0; i < affairTypeStrs.length; i++) {
            BottomSelectItemBean unitItemBean = new BottomSelectItemBean();
            unitItemBean.setId(String.valueOf(affairTypes[i]));
            unitItemBean.setContentStr(affairTypeStrs[i]);
            items.add(unitItemBean);
        }
        return items;
    }

    /**
     * 样式转换
     */
    public final void styleLevelView(TextView levelView, @ColorRes int colorId, @DrawableRes int drawableRes) {
        levelView.setTextColor(getResources().getColor(colorId));
        levelView.setBackgroundResource(drawableRes);
    }

    /**
     * 刷新提醒内容
     */
    public final void updateRemindMethodIcons() {
        SpannableStringBuilder spanBuilder = new SpannableStringBuilder();
        // Each comma-separated code becomes one icon: "1" the wechat drawable, "2" the email
        // drawable, and any other code the phone drawable; "0,2" shows phone then email.
        String[] localRemindMethod = remindMethod.split(",");
        for (int i = 0; i < localRemindMethod.length; i++) {
            // 设置图片
            Drawable getImgDrawable = getResources().getDrawable(R.drawable.work_crm_schedule_phone);
            if ("1".equals(localRemindMethod[i])) {
                getImgDrawable = getResources().getDrawable(R.drawable.work_crm_schedule_wechat);
            } else if ("2".equals(localRemindMethod[i])) {
                getImgDrawable = getResources().getDrawable(R.drawable.work_crm_schedule_email);
            }

            // ImageSpan draws the drawable within its bounds, so without setBounds the icon would
            // have no size; the 64 by 64 is in pixels.
            getImgDrawable.setBounds(0, 0, 64, 64);// 此为必须项
            ImageSpan spanImage = new ImageSpan(getImgDrawable);// 构建ImageSpan

            // Each icon is spanned over a single space and followed by three plain spaces as a
            // gap.
            SpanUtils.appendSpan(spanBuilder, " ", spanImage);
            SpanUtils.append(spanBuilder, "   ");
        }

        remindMethodView.setText(spanBuilder);
    }


    @Override
    public String getSchedulePlan() {
        return planEdit.getText().toString().trim();
    }

    @Override
    public String getScheduleScheduleType() {
        return String.valueOf(WorkQualaVioInfoBean.QualaVioType.REMIND.getValue());
    }

    @Override
    public String getScheduleTitle() {
        return titleEdit.getText().toString().trim();
    }

    @Override
    public String getScheduleToUserId() {
        // Returns the copier's id, not the handler's; the handler goes to the base class through
        // setHandlerFromUser.
        return selectedUser == null ? null : selectedUser.getUserId();
    }

    @Override
    public String getScheduleRemindMothed() {
        return remindMethod;
    }

    @Override
    public String getScheduleWeightLevel() {
        return weightLevel;
    }

    @Override
    public String getScheduleAffairType() {
        return affairType;
    }

    @Override
    public String getScheduleFileNames() {
        return fileNames;
    }

    @Override
    public String getScheduleAffairFile() {
        // The affair file is the file id kept by the base class.
        return getScheduleFileId();
    }

    @Override
    public View getBusinessRelateView() {
        return ViewFinder.findView(this, R.id.crm_schedule_cus_feedback_relate_business_layout);
    }

    @Override
    public View getCustomerRelateView() {
        return ViewFinder.findView(this, R.id.crm_schedule_cus_feedback_relate_location_layout);
    }

    @Override
    public View getContactRelateView() {
        return ViewFinder.findView(this, R.id.crm_schedule_cus_feedback_relate_customer_layout);
    }

    /**
     * 选人结果：处理人或抄送人
     */
    @Override
    public void setHandlerFromUser(OrgUserBean user) {
        // A handler is stored through the base class setters and shown by name; a copier is kept
        // whole in selectedUser.
        if (isSelectingHandler) {
            setScheduleHandlerStr(user.getUserName());
            setScheduleHandlerIdStr(user.getStaffId());
            handlerView.setText(user.getUserName());
        } else {
            selectedUser = user;
            copierView.setText(user.getUserName());
        }
    }

    @Override
    public WorkQualaVioInfoBean newScheduleInfo() {
        // When a bean exists it is edited in place, with the current weight level and affair type
        // written onto it before the save.
        WorkQualaVioInfoBean infoBean = getScheduleInfoBean();
        if (infoBean == null) {
            infoBean = new WorkQualaVioInfoBean();
        }
        // 重要级别
        infoBean.weightLevel = getScheduleWeightLevel();
        // 事项类型
        infoBean.affairType = getScheduleAffairType();
        return infoBean;
    }

    @Override
    public void onClick(View v) {
        // super.onClick runs for every click; the chain below handles only this screen's view ids.
        super.onClick(v);
        if (v.getId() == R.id.crm_schedule_cus_feedback_handler_tv) {// 选择处理人

            isSelectingHandler = true;
            openSelectPage();
        } else if (v.getId() == R.id.crm_schedule_cus_feedback_copier_tv) {// 选择抄送人

            isSelectingHandler = false;
            openSelectPage();
        } else if (v.getId() == R.id.crm_schedule_cus_feedback_time_tv) {// 选择时间

            RsDatePickerDialogFragment dialog = new RsDatePickerDialogFragment();
            dialog.setOnDatePickListener(new RsDatePickerDialogFragment.DatePickListener() {
                @Override
                public void onDatePicked(long timestampLong, int year, int month, int day, int hour, int min) {
                    // Stores the picked millis and shows them formatted, so the text and the saved
                    // value match.
                    setRemindTimestamp(timestampLong);
                    timeView.setText(DateUtil.formatMillis(timestampLong, "yyyy-MM-dd HH:mm:ss"));
                }
            });
            dialog.show(getSupportFragmentManager(), "RsDatePickerDialogFragment");
        } else if (v.getId() == R.id.crm_schedule_cus_feedback_affairtype_tv) {// 选择事项类型
            final ArrayList<BottomSelectItemBean> items = buildAffairTypeItems();
            RsBottomSelectDialogFragment dialog = new RsBottomSelectDialogFragment();
            dialog.setItems(items);
            dialog.setOnItemClickListener(new OnDialogItemClickListener() {
                @Override
                public void onDialogFragmentItemClick(int position) {
                    // position indexes the same items list passed to setItems, so the chosen
                    // item's id becomes affairType.
                    BottomSelectItemBean unitItemBean = items.get(position);
                    affairType = String.valueOf(unitItemBean.getId());
                    affairTypeView.setText(unitItemBean.getContentStr());
                }
            });
            dialog.show(getSupportFragmentManager(), "RsBottomSelectDialogFragment");
        } else if (v.getId() == R.id.crm_schedule_cus_feedback_level_top_tv) {// 选择了“高”逻辑
            // Each level branch sets its code (3 high, 2 middle, 1 low) and highlights only the
            // tapped label; bindViews relies on these branches through performClick.
            weightLevel = "3";
            styleLevelView(levelTopView, R.color.rs_white, R.drawable.shape_crm_schedule_cus_feedback_level_left_bg);
            styleLevelView(levelMidView, R.color.default_gray_dark, R.color.rs_transparent);
            styleLevelView(levelLowView, R.color.default_gray_dark, R.color.rs_transparent);
        } else if (v.getId() == R.id.crm_schedule_cus_feedback_level_mid_tv) {// 选择了“中”逻辑
            weightLevel = "2";
            styleLevelView(levelTopView, R.color.default_gray_dark, R.color.rs_transparent);
            styleLevelView(levelMidView, R.color.rs_white, R.color.default_gray_dark);
            styleLevelView(levelLowView, R.color.default_gray_dark, R.color.rs_transparent);
        } else if (v.getId() == R.id.crm_schedule_cus_feedback_level_low_tv) {// 选择了“低”逻辑
            weightLevel = "1";
            styleLevelView(levelTopView, R.color.default_gray_dark, R.color.rs_transparent);
            styleLevelView(levelMidView, R.color.default_gray_dark, R.color.rs_transparent);
            styleLevelView(levelLowView, R.color.rs_white, R.drawable.shape_crm_schedule_cus_feedback_level_right_bg);
        } else if (v.getId() == R.id.crm_schedule_cus_feedback_remindmothed_tv) {// 选择提醒方式
            // A new list is built each time the dialog opens, and that same list object goes to
            // the dialog and to joinSelectedMethods.
            final ArrayList<CrmRemindTypeItemBean> remindTypes = CrmRemindUtil.createRemindTypes();
            CrmRemindTypeDialogFragment remindTypeDialog = new CrmRemindTypeDialogFragment();
            remindTypeDialog.setTitle("提醒方式");
            remindTypeDialog.setItems(remindTypes);
            remindTypeDialog.setItemClickListener(new OnDialogItemClickListener() {
                @Override
                public void onDialogFragmentItemClick(int position) {
                    // Joins the selected items in remindTypes, whichever position was reported.
                    remindMethod = CrmRemindUtil.joinSelectedMethods(remindTypes, remindMethod);
                    // The icons are rebuilt after every change so the view matches remindMethod.
                    updateRemindMethodIcons();
                }
            });
            remindTypeDialog.show(getSupportFragmentManager(), "CrmRemindTypeDialogFragment");
        }
    }

    @Override
    public void onFileUploadSuccess(FileUploadBean fileUploadBean) {
        // The base class handles the upload result first; here only the file name is kept.
        super.onFileUploadSuccess(fileUploadBean);
        fileNames = fileUploadBean.fileName;
    }
}
