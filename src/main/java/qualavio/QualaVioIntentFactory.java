/*
 * Maps a type string to one of the schedule-item edit or detail activities and builds an explicit
 * Intent for it. getEditActivityClass compares the string with each QualaVioType constant's value
 * and then the literal "999", in a fixed order, and falls back to the remind activity.
 * createEditIntent uses that method, while createDetailIntent repeats the same chain inline for
 * the detail activities. Neither method adds extras, so callers put any data onto the returned
 * Intent themselves.
 */
package qualavio;

import android.content.Context;
import android.content.Intent;

import com.dorlevik.mobilefieldwork.ui.work.crm.schedule.QualaVioAffairDetailActiviay;
import com.dorlevik.mobilefieldwork.ui.work.crm.schedule.QualaVioAffairEditActiviay;
import com.dorlevik.mobilefieldwork.ui.work.crm.schedule.QualaVioCallLogDetailActivity;
import com.dorlevik.mobilefieldwork.ui.work.crm.schedule.QualaVioCallLogEditActivity;
import com.dorlevik.mobilefieldwork.ui.work.crm.schedule.QualaVioCusFeedbackDetailActivity;
import com.dorlevik.mobilefieldwork.ui.work.crm.schedule.QualaVioCusFeedbackEditActiviay;
import com.dorlevik.mobilefieldwork.ui.work.crm.schedule.QualaVioEmailDetailActivity;
import com.dorlevik.mobilefieldwork.ui.work.crm.schedule.QualaVioEmailEditActivity;
import com.dorlevik.mobilefieldwork.ui.work.crm.schedule.QualaVioRemarkDetailActivity;
import com.dorlevik.mobilefieldwork.ui.work.crm.schedule.QualaVioRemarkEditActivity;
import com.dorlevik.mobilefieldwork.ui.work.crm.schedule.QualaVioRemindDetailActivity;
import com.dorlevik.mobilefieldwork.ui.work.crm.schedule.QualaVioRemindEditActivity;
import com.dorlevik.mobilefieldwork.ui.work.crm.schedule.QualaVioVisitDetailActivity;
import com.dorlevik.mobilefieldwork.ui.work.crm.schedule.QualaVioVisitEditActivity;
import com.dorlevik.mobilefieldwork.ui.work.crm.schedule.bean.WorkQualaVioInfoBean;

public class QualaVioIntentFactory {
  /**
   * Returns a raw Class; an empty, null or unmatched crmType yields QualaVioRemindEditActivity.
   */
  public static Class getEditActivityClass(String crmType) {
    // Default kept when no branch below matches.
    Class routeClz = QualaVioRemindEditActivity.class;
    // Each constant's value goes through String.valueOf and equals is called on that side, so a
    // null crmType matches nothing instead of throwing. The first match wins; for example, null
    // skips every branch and keeps the remind default.
    if (String.valueOf(WorkQualaVioInfoBean.QualaVioType.AFFAIR.getValue()).equals(crmType)) {
      // 待办
      routeClz = QualaVioAffairEditActiviay.class;
    } else if (String.valueOf(WorkQualaVioInfoBean.QualaVioType.CALL.getValue()).equals(crmType)) {
      // 电话
      routeClz = QualaVioCallLogEditActivity.class;

    } else if (String.valueOf(WorkQualaVioInfoBean.QualaVioType.REMARK.getValue()).equals(crmType)) {
      // 笔记
      routeClz = QualaVioRemarkEditActivity.class;

    } else if (String.valueOf(WorkQualaVioInfoBean.QualaVioType.VISIT.getValue()).equals(crmType)) {
      // 拜访
      routeClz = QualaVioVisitEditActivity.class;

    } else if (String.valueOf(WorkQualaVioInfoBean.QualaVioType.EMAIL.getValue()).equals(crmType)) {
      // 邮件
      routeClz = QualaVioEmailEditActivity.class;
    } else if ("999".equals(crmType)) {
      // 客户反馈
      routeClz = QualaVioCusFeedbackEditActiviay.class;
    }

    return routeClz;
  }

  /**
   * 根据type获取编辑Intent
   */
  public static Intent createEditIntent(Context context, String crmType) {
    Intent intent = new Intent();
    // The component class depends only on crmType; context supplies the package for the explicit
    // component.
    intent.setClass(context, getEditActivityClass(crmType));
    return intent;
  }

  /**
   * 根据type获取详情Intent
   */
  public static Intent createDetailIntent(Context context, String crmType) {
    Intent intent = new Intent();
    // Set to the remind detail activity first as the default; a matching branch below calls
    // setClass again, which replaces the component.
    intent.setClass(context, QualaVioRemindDetailActivity.class);

    // Same order and values as getEditActivityClass but written out again, so a new type must be
    // added in both places to keep the edit and detail screens in step.
    if (String.valueOf(WorkQualaVioInfoBean.QualaVioType.AFFAIR.getValue()).equals(crmType)) {
      // 待办
      intent.setClass(context, QualaVioAffairDetailActiviay.class);

    } else if (String.valueOf(WorkQualaVioInfoBean.QualaVioType.CALL.getValue()).equals(crmType)) {
      // 电话
      intent.setClass(context, QualaVioCallLogDetailActivity.class);

    } else if (String.valueOf(WorkQualaVioInfoBean.QualaVioType.REMARK.getValue()).equals(crmType)) {
      // 笔记
      intent.setClass(context, QualaVioRemarkDetailActivity.class);

    } else if (String.valueOf(WorkQualaVioInfoBean.QualaVioType.VISIT.getValue()).equals(crmType)) {
      // 拜访
      intent.setClass(context, QualaVioVisitDetailActivity.class);

    } else if (String.valueOf(WorkQualaVioInfoBean.QualaVioType.EMAIL.getValue()).equals(crmType)) {
      // 邮件
      intent.setClass(context, QualaVioEmailDetailActivity.class);

    } else if ("999".equals(crmType)) {
      // 客户反馈
      intent.setClass(context, QualaVioCusFeedbackDetailActivity.class);
    }
    // Returns the Intent with only its component set; no extras or flags are added here.
    return intent;
  }
}
