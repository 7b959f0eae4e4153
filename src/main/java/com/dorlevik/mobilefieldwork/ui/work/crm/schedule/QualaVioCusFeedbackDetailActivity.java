/*
 * Read-only detail screen for a feedback-type CRM schedule. initViews finds the views, disables
 * the state switch and fills everything from the base class's schedule bean;
 * onScheduleDetailFinish fills them again once the base class reports the loaded details.
 * bindScheduleInfo maps the bean's affair type code to a label through two resource arrays paired
 * by index. It then styles the three importance labels so that only the one matching the weight
 * level is highlighted.
 */
package com.dorlevik.mobilefieldwork.ui.work.crm.schedule;

import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;

import com.dorlevik.mobilefieldwork.ui.work.crm.schedule.bean.WorkQualaVioInfoBean;
import com.dorlevik.rssdk.view.slideswitch.Switch;
import com.dorlevik.speconsultation.R;

import app.util2.ViewFinder;

/**
 * <br>
 * Description:跟进反馈类型，CRM任务-详情
 */
public class QualaVioCusFeedbackDetailActivity extends QualaVioBaseDetailActivity {

	public TextView handlerView = null;// 处理人
	public TextView startTimeView = null;// 开始时间
	public TextView titleView = null;// 任务标题
	public TextView planView = null; // 任务计划
	public TextView remindMethodView = null; // 事项类型

	public TextView levelTopView = null;// 重要级高
	public TextView levelMidView = null;// 重要级中
	public TextView levelLowView = null;// 重要级低
	public Switch stateSwitch = null;

	@Override
	public int getLayoutId() {
		return R.layout.crm_schedule_cus_feedback_detail_activity;
	}

	@Override
	public void initViews() {
		handlerView = (TextView) ViewFinder.findView(this, R.id.crm_schedule_cus_feedback_detail_handler_tv);
		startTimeView = (TextView) ViewFinder.findView(this, R.id.crm_schedule_cus_feedback_detail_time_tv);
		titleView = (TextView) ViewFinder.findView(this, R.id.crm_schedule_cus_feedback_detail_title_tv);
		planView = (TextView) ViewFinder.findView(this, R.id.crm_schedule_cus_feedback_detail_plan_tv);
		remindMethodView = (TextView) ViewFinder.findView(this, R.id.crm_schedule_cus_feedback_detail_remindmothed_tv);
		levelTopView = (TextView) ViewFinder.findView(this, R.id.crm_schedule_cus_feedback_level_top_tv);
		levelMidView = (TextView) ViewFinder.findView(this, R.id.crm_schedule_cus_feedback_level_mid_tv);
		levelLowView = (TextView) ViewFinder.findView(this, R.id.crm_schedule_cus_feedback_level_low_tv);
		stateSwitch = (Switch) ViewFinder.findView(this, R.id.crm_schedule_cus_feedback_state_switch);
		// Not clickable, so the switch only displays the stored state.
		stateSwitch.setClickable(false);
		// 设置值
		bindScheduleInfo(getScheduleInfoBean());
	}

	@Override
	public void onScheduleDetailFinish(WorkQualaVioInfoBean infoBean) {
		// The base class runs first; the views are then refilled from getScheduleInfoBean.
		super.onScheduleDetailFinish(infoBean);
		bindScheduleInfo(getScheduleInfoBean());
	}

	/**
	 * 样式转换
	 */
	public final void styleLevelView(TextView levelView, @ColorRes int colorId, @DrawableRes int drawableRes) {
		// The text color is resolved from a color id; the background takes either a color or a
		// drawable resource id.
		levelView.setTextColor(getResources().getColor(colorId));
		levelView.setBackgroundResource(drawableRes);
	}

	/**
	 * 数据填充
	 */
	public final void bindScheduleInfo(WorkQualaVioInfoBean infoBean) {
		new StringBuilder().append("bean = ").append(infoBean.toString());
		titleView.setText(infoBean.title);
		handlerView.setText(infoBean.handler);
		planView.setText(infoBean.plan);
		startTimeView.setText(infoBean.startTime);
		// Checked only when the state is "3".
		stateSwitch.setChecked("3".equals(getScheduleInfoBean().state));
		// 影响事项与remindMethodView
		try {
			// Keys and labels are paired by index: key i is an integer compared as a string with
			// affairType, and its label is entry i of the values array; affairType "2" matching
			// key 2 shows that entry's label, and no match leaves the text empty.
			int[] affairTypes = getResources().getIntArray(R.array.crm_schedule_cus_feedback_keys);
			String[] affairTypeStrs = getResources().getStringArray(R.array.crm_schedule_cus_feedback_values);
			String durationUnitStr = "";
			for (int i = 0; i < affairTypes.length; i++) {
				if (infoBean.affairType.equals(String.valueOf(affairTypes[i]))) {
					durationUnitStr = affairTypeStrs[i];
					break;
				}
			}
			// If the lookup throws, the empty catch below leaves remindMethodView as it was.
			remindMethodView.setText(durationUnitStr);
		} catch (Exception e) {}

		// 重要级
		if ("1".equals(infoBean.weightLevel)) {
			styleLevelView(levelTopView, R.color.default_gray_dark, R.color.rs_transparent);
			styleLevelView(levelMidView, R.color.default_gray_dark, R.color.rs_transparent);
			styleLevelView(levelLowView, R.color.rs_white, R.drawable.shape_crm_schedule_cus_feedback_level_right_bg);
		} else if ("2".equals(infoBean.weightLevel)) {
			styleLevelView(levelTopView, R.color.default_gray_dark, R.color.rs_transparent);
			styleLevelView(levelMidView, R.color.rs_white, R.color.default_gray_dark);
			styleLevelView(levelLowView, R.color.default_gray_dark, R.color.rs_transparent);
		} else {
			styleLevelView(levelTopView, R.color.rs_white, R.drawable.shape_crm_schedule_cus_feedback_level_left_bg);
			styleLevelView(levelMidView, R.color.default_gray_dark, R.color.rs_transparent);
			styleLevelView(levelLowView, R.color.default_gray_dark, R.color.rs_transparent);
		}
	}
}
