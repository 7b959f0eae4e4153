/*
 * Static helpers that build the Intents for the login, work circle, affair, approval, contact
 * selection and CRM search screens. Most go through IntentNavigator.startIntentNewTask and take
 * any Context. Login sets explicit flags, and contact selection needs an Activity because its
 * answer comes back through onActivityResult.
 */
package com.dorlevik.mobilefieldwork.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.dorlevik.mobilefieldwork.ui.contacts.ContactsUnderStaffListActivity;
import com.dorlevik.mobilefieldwork.ui.login.LoginActivity;
import com.dorlevik.mobilefieldwork.ui.work.affair.view.activity.AffairDetailActivity;
import com.dorlevik.mobilefieldwork.ui.work.approval.ApprovalDetailActivity;
import com.dorlevik.mobilefieldwork.ui.work.crm.bean.WorkCrmRelateSearchBean;
import com.dorlevik.mobilefieldwork.ui.work.crm.view.activity.WorkCrmRelateSingleSearchActivity;
import com.dorlevik.mobilefieldwork.ui.work.workingcircle.WorkCircleListActivity;

import app.filedownload.IntentNavigator;
import app.util2.IntentExtras;

/**
 * 页面跳转工具类
 */
public class ActivityUtils {

    public static void startActivity(Context context, Class<?> to) {
        IntentNavigator.startIntentNewTask(context, new Intent(context, to));
    }

    /**
     * 回到登录页：清空任务栈
     */
    public static void startLoginActivity(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        // NEW_TASK lets a non-Activity context start the screen. CLEAR_TASK, which needs NEW_TASK,
        // drops every screen of the task, so Back cannot return into the signed-out app.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    /**
     * 进入应用入口（登录页）
     */
    public static void startEntryActivity(Activity activity) {
        // A plain start on the caller's task, so the screens beneath stay on the back stack.
        activity.startActivity(new Intent(activity, LoginActivity.class));
    }

    public static void startWorkCircleActivity(Context context, String pageId, String title) {
        startActivity(context, WorkCircleListActivity.class);
    }

    public static void startAffairDetail(Context context, String affairId) {
        Intent intent = new Intent(context, AffairDetailActivity.class);
        intent.putExtra(IntentExtras.EXTRA_DATA, affairId);
        IntentNavigator.startIntentNewTask(context, intent);
    }

    public static void startApproveDetail(Context context, String docuId, int sourceType) {
        Intent intent = new Intent(context, ApprovalDetailActivity.class);
        intent.putExtra(IntentExtras.EXTRA_DATA, docuId);
        // The receiver must read "extra_data1" as an int, e.g. with getIntExtra, since it is put
        // as one.
        intent.putExtra("extra_data1", sourceType);
        IntentNavigator.startIntentNewTask(context, intent);
    }

    /**
     * 选择人员：选中的人员（OrgWeekDeptTreeBean）在 EXTRA.DATA 下返回
     */
    public static void startContactSelect(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, ContactsUnderStaffListActivity.class);
        // 3: 只选择人员
        intent.putExtra(EXTRA.DATA, 3);
        // The chosen person comes back in onActivityResult with this requestCode.
        activity.startActivityForResult(intent, requestCode);
    }

    public static void startRelateSingleSearch(Context context, WorkCrmRelateSearchBean searchBean) {
        Intent intent = new Intent(context, WorkCrmRelateSingleSearchActivity.class);
        intent.putExtra(EXTRA.DATA, searchBean);
        IntentNavigator.startIntentNewTask(context, intent);
    }
}
