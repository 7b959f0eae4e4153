/*
 * Builds explicit intents for the app's screens and starts them, mostly for a result, so the
 * calling activity's onActivityResult receives the outcome. Short overloads fill in defaults and
 * delegate down a chain to one full method, as the user picker and photo preview families do. Most
 * methods cast the Context to Activity to call startActivityForResult, so they need an Activity
 * context and throw ClassCastException otherwise. Only openWebPage goes through startIntentNewTask
 * and so also works from other contexts. Extras use shared keys such as EXTRA_DATA and
 * extra_data1, whose meaning depends on the target screen.
 */
package app.filedownload;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.priletec.rsbaselib.utils.EXTRA;
import com.dorlevik.mobilefieldwork.ui.WqbPhotoBrowserActivity;
import com.dorlevik.mobilefieldwork.ui.contacts.ContactDetailActivity;
import com.dorlevik.mobilefieldwork.ui.contacts.ContactShareDetailActivity;
import com.dorlevik.mobilefieldwork.ui.contacts.ContactShareListActivity;
import com.dorlevik.mobilefieldwork.ui.module.org.OrgUserDeptActivity;
import com.dorlevik.mobilefieldwork.ui.module.org.bean.OrgUserBean;
import com.dorlevik.mobilefieldwork.ui.web.H5WebViewActivity;
import com.dorlevik.mobilefieldwork.ui.work.crm.bean.CrmCusBussinessBean;
import com.dorlevik.mobilefieldwork.ui.work.crm.bean.CrmCusContacterBean;
import com.dorlevik.mobilefieldwork.ui.work.crm.bean.CrmCustomerInfoBean;
import com.dorlevik.mobilefieldwork.ui.work.crm.schedule.bean.WorkQualaVioInfoBean;
import com.dorlevik.mobilefieldwork.ui.work.crm.view.activity.CrmBusinessEditActivity;
import com.dorlevik.mobilefieldwork.ui.work.crm.view.activity.CrmContractDetailActivity;
import com.dorlevik.mobilefieldwork.ui.work.crm.view.activity.CrmContractEditActivity;
import com.dorlevik.mobilefieldwork.ui.work.crm.view.activity.CrmVisitDetailActivity;
import com.dorlevik.mobilefieldwork.ui.work.crm.view.activity.CrmVisitEditActivity;
import com.dorlevik.mobilefieldwork.ui.work.crm.view.activity.WorkCrmBusinessDetailActivity;
import com.dorlevik.mobilefieldwork.ui.work.crm.view.activity.WorkCrmBusinessListActivity;
import com.dorlevik.mobilefieldwork.ui.work.crm.view.activity.WorkCrmContactDetailActivity;
import com.dorlevik.mobilefieldwork.ui.work.crm.view.activity.WorkCrmContactEditActivity;
import com.dorlevik.mobilefieldwork.ui.work.crm.view.activity.WorkCrmContactListActivity;
import com.dorlevik.mobilefieldwork.ui.work.crm.view.activity.WorkCrmCusDetailActivity;
import com.dorlevik.mobilefieldwork.ui.work.crm.view.activity.WorkCrmCusEditActivity;
import com.dorlevik.mobilefieldwork.ui.work.crm.view.activity.WorkCrmCustomerLocationActivity;
import com.dorlevik.mobilefieldwork.ui.work.crm.view.activity.WorkCrmSelectCusActivity;
import com.dorlevik.mobilefieldwork.ui.work.workingcircle.WqbLocationActivity;
import com.dorlevik.mobilefieldwork.ui.work.workingcircle.bean.WorkCircleItemBean;
import com.dorlevik.mobilefieldwork.ui.work.xunjian.PatrolTaskDetailActivity;

import app.util.FragmentIntents;
import app.util2.IntentExtras;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class IntentNavigator extends FragmentIntents {

    public static void openWebPageDefault(Context context, String url) {
        openWebPage(context, url, true);
    }

    /**
     * Uses startIntentNewTask, so this may also be called from a service or application context.
     */
    public static void openWebPage(Context context, String url, boolean hasNaviBar) {
        Intent intent = new Intent(context, H5WebViewActivity.class);
        intent.putExtra(EXTRA.Web.URL, url);
        intent.putExtra(EXTRA.Web.HAS_NAVI_BAR, hasNaviBar);
        startIntentNewTask(context, intent);
    }

    public static void openLocationDefault(Context context, int requestCode, String json) {
        openLocationPicker(context, requestCode, json, true);
    }

    /**
     * The JSON extra is only set when json is non-empty, so null and an empty string both arrive
     * as a missing extra. isRemark goes under extra_boolean.
     */
    public static void openLocationPicker(Context context, int requestCode, String json, boolean isRemark) {
        Intent intent = new Intent(context, WqbLocationActivity.class);
        if (!TextUtils.isEmpty(json)) {
            intent.putExtra(IntentExtras.EXTRA_DATA, json);
        }
        intent.putExtra("extra_boolean", isRemark);
        ((Activity) context).startActivityForResult(intent, requestCode);
    }

    /**
     * Starts the org picker in selection mode limited to departments. The title extra is skipped
     * when title is null or empty.
     */
    public static void openDeptPicker(Context context, String title, int requestCode) {
        Intent intent = createIntent(context, OrgUserDeptActivity.class);
        if (!TextUtils.isEmpty(title)) {
            intent.putExtra("act_title", title);
        }
        intent.putExtra("mode_selection", true);
        intent.putExtra("org_dept_only", true);
        ((Activity) context).startActivityForResult(intent, requestCode);
    }

    /**
     * The chain sets request code 2049, then no title, then multi-select on, then no preselected
     * users, and ends in openUserPickerWithUsers.
     */
    public static void openUserPickerDefault(Context context) {
        openUserPickerForResult(context, 2049);
    }

    public static void openUserPickerForResult(Context context, int requestCode) {
        openUserPickerTitled(context, null, requestCode);
    }

    public static void openUserPickerTitled(Context context, String title, int requestCode) {
        openUserPickerMulti(context, title, true, requestCode);
    }

    public static void openUserPickerMulti(Context context, String title, boolean multiSelect, int requestCode) {
        openUserPickerWithUsers(context, title, multiSelect, null, requestCode);
    }

    /**
     * Preselected users are only sent when the list has at least one entry, so null and an empty
     * list behave alike. Unlike openDeptPicker, this sends no org_dept_only extra.
     */
    public static void openUserPickerWithUsers(Context context, String title, boolean multiSelect, ArrayList<OrgUserBean> preSelected, int requestCode) {
        Intent intent = createIntent(context, OrgUserDeptActivity.class);
        intent.putExtra("mode_selection", true);
        intent.putExtra("org_isMultiSelect", multiSelect);
        if (!TextUtils.isEmpty(title)) {
            intent.putExtra("act_title", title);
        }
        if (preSelected != null && preSelected.size() > 0) {
            intent.putExtra("org_selection_users", preSelected);
        }
        ((Activity) context).startActivityForResult(intent, requestCode);
    }

    /**
     * Delegates with a null title, so no act_title extra is sent.
     */
    public static void openUserPickerMultiSelect(Context context, boolean multiSelect, int requestCode) {
        openUserPickerMulti(context, null, multiSelect, requestCode);
    }

    /**
     * Wraps the single path in a one-element list and shows it at index 0 with mode false.
     */
    public static void previewPhoto(Context context, String filePath) {
        List<String> list = new ArrayList<>();
        list.add(filePath);
        previewPhotosAt(context, list, 0, false);
    }

    public static void previewPhotos(Context context, List<String> filePaths, int position) {
        previewPhotosAt(context, filePaths, position, false);
    }

    /**
     * filePaths is cast to Serializable, so the list must be a serializable implementation such as
     * ArrayList, or the cast throws. Index and mode go under extra_data1 and extra_data2, and the
     * result always comes back with request code 2048.
     */
    public static void previewPhotosAt(Context context, List<String> filePaths, int index, boolean mode) {
        Intent intent = createIntent(context, WqbPhotoBrowserActivity.class);
        intent.putExtra(IntentExtras.EXTRA_DATA, (Serializable) filePaths);
        intent.putExtra("extra_data1", index);
        intent.putExtra("extra_data2", mode);
        ((Activity) context).startActivityForResult(intent, 2048);
    }

    /**
     * Adds the flag to the caller's intent in place, so an intent that is reused keeps the flag
     * afterwards.
     */
    public static void startIntentNewTask(Context context, Intent intent) {
        // Outside an activity a new task is required
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Returns a plain explicit intent to the given class, and most builders here start from it.
     */
    public static Intent createIntent(Context context, Class<?> to) {
        return new Intent(context, to);
    }

    /**
     * The task id goes under EXTRA_DATA and the point id under extra_data1. The caller chooses the
     * request code.
     */
    public static void openPatrolTaskDetail(Context context, String taskId, String pointId, int requestCode) {
        Intent intent = new Intent(context, PatrolTaskDetailActivity.class);
        intent.putExtra(IntentExtras.EXTRA_DATA, taskId);
        intent.putExtra("extra_data1", pointId);
        ((Activity) context).startActivityForResult(intent, requestCode);
    }

    /**
     * Starts without a result and without FLAG_ACTIVITY_NEW_TASK, unlike openWebPage.
     */
    public static void openContactDetail(Context context, String userId) {
        Intent intent = createIntent(context, ContactDetailActivity.class);
        intent.putExtra(IntentExtras.EXTRA_DATA, userId);
        context.startActivity(intent);
    }

    /**
     * The result returns with the fixed request code 258, which the caller's onActivityResult must
     * check for.
     */
    public static void openContactShareDetail(Context context, WorkCircleItemBean item) {
        Intent intent = createIntent(context, ContactShareDetailActivity.class);
        intent.putExtra(IntentExtras.EXTRA_DATA, item);
        ((Activity) context).startActivityForResult(intent, 258);
    }

    /**
     * The flag string is passed through unchanged under extra_data1, and no result is requested.
     */
    public static void openContactShareList(Context context, String userId, String flag) {
        Intent intent = createIntent(context, ContactShareListActivity.class);
        intent.putExtra(IntentExtras.EXTRA_DATA, userId);
        intent.putExtra("extra_data1", flag);
        context.startActivity(intent);
    }

    /**
     * dataType goes under EXTRA_DATA and the customer id under extra_data1, with a request code
     * the caller chooses.
     */
    public static void openCrmContactList(Context context, int requestCode, int dataType, String cusId) {
        Intent intent = createIntent(context, WorkCrmContactListActivity.class);
        intent.putExtra(IntentExtras.EXTRA_DATA, dataType);
        intent.putExtra("extra_data1", cusId);
        ((Activity) context).startActivityForResult(intent, requestCode);
    }

    /**
     * Uses the same request code 258 as the other detail and edit screens, so a caller that
     * launches several of them cannot tell them apart by the code alone.
     */
    public static void openCrmContactDetail(Context context, CrmCusContacterBean item, String cusId) {
        Intent intent = createIntent(context, WorkCrmContactDetailActivity.class);
        intent.putExtra(IntentExtras.EXTRA_DATA, item);
        intent.putExtra("extra_data1", cusId);
        ((Activity) context).startActivityForResult(intent, 258);
    }

    /**
     * Edit mode sets EXTRA_DATA to true and reads the customer id from the item, so a null item
     * throws NullPointerException here. openCrmContactCreate opens the same screen with false and
     * code 257.
     */
    public static void openCrmContactEdit(Context context, CrmCusContacterBean item) {
        Intent intent = createIntent(context, WorkCrmContactEditActivity.class);
        intent.putExtra(IntentExtras.EXTRA_DATA, true);
        intent.putExtra("extra_data1", item.customerId);
        intent.putExtra("extra_data2", item);
        ((Activity) context).startActivityForResult(intent, 258);
    }

    /**
     * The contract id goes under EXTRA_DATA and the customer id under extra_data3, skipping
     * extra_data1 and extra_data2. Results come back with code 257.
     */
    public static void openCrmContractEdit(Context context, String contractId, String cusId) {
        Intent intent = createIntent(context, CrmContractEditActivity.class);
        intent.putExtra(IntentExtras.EXTRA_DATA, contractId);
        intent.putExtra("extra_data3", cusId);
        ((Activity) context).startActivityForResult(intent, 257);
    }

    public static void openCrmContractDetail(Context context, String contractId) {
        Intent intent = createIntent(context, CrmContractDetailActivity.class);
        intent.putExtra(IntentExtras.EXTRA_DATA, contractId);
        ((Activity) context).startActivityForResult(intent, 258);
    }

    /**
     * Create mode of the contact edit screen sets EXTRA_DATA to false, puts the customer id in
     * extra_data1 and puts the name in extra_data3.
     */
    public static void openCrmContactCreate(Context context, String cusId, String cusName) {
        Intent intent = createIntent(context, WorkCrmContactEditActivity.class);
        intent.putExtra(IntentExtras.EXTRA_DATA, false);
        intent.putExtra("extra_data1", cusId);
        intent.putExtra("extra_data3", cusName);
        ((Activity) context).startActivityForResult(intent, 257);
    }

    public static void openCrmBusinessDetail(Context context, CrmCusBussinessBean item, String cusId) {
        Intent intent = new Intent(context, WorkCrmBusinessDetailActivity.class);
        intent.putExtra(IntentExtras.EXTRA_DATA, item);
        intent.putExtra("extra_data1", cusId);
        ((Activity) context).startActivityForResult(intent, 258);
    }

    /**
     * Edit mode of the business screen sets extra_data1 to 1 and puts the item in extra_data2,
     * while openCrmBusinessCreateFull sends 0 and no item. item.customerId is read first, so item
     * must not be null.
     */
    public static void openCrmBusinessEdit(Context context, CrmCusBussinessBean item) {
        Intent intent = new Intent(context, CrmBusinessEditActivity.class);
        intent.putExtra(IntentExtras.EXTRA_DATA, item.customerId);
        intent.putExtra("extra_data1", 1);
        intent.putExtra("extra_data2", item);
        ((Activity) context).startActivityForResult(intent, 258);
    }

    /**
     * EXTRA_DATA is always the constant 3 here, and the caller only chooses the customer and the
     * request code.
     */
    public static void openCrmBusinessList(Context context, int requestCode, String cusId) {
        Intent intent = new Intent(context, WorkCrmBusinessListActivity.class);
        intent.putExtra(IntentExtras.EXTRA_DATA, 3);
        intent.putExtra("extra_data1", cusId);
        ((Activity) context).startActivityForResult(intent, requestCode);
    }

    /**
     * Passes a null customer name, which is still put under extra_data3 as a null string.
     */
    public static void openCrmBusinessCreate(Context context, String cusId) {
        openCrmBusinessCreateFull(context, cusId, null);
    }

    public static void openCrmBusinessCreateFull(Context context, String cusId, String cusName) {
        Intent intent = new Intent(context, CrmBusinessEditActivity.class);
        intent.putExtra(IntentExtras.EXTRA_DATA, cusId);
        intent.putExtra("extra_data3", cusName);
        intent.putExtra("extra_data1", 0);
        ((Activity) context).startActivityForResult(intent, 257);
    }

    /**
     * Results come back with code 4102, which differs from the 257 and 258 codes used elsewhere.
     */
    public static void openCrmCusDetail(Context context, String cusId) {
        Intent intent = createIntent(context, WorkCrmCusDetailActivity.class);
        intent.putExtra(IntentExtras.EXTRA_DATA, cusId);
        ((Activity) context).startActivityForResult(intent, 4102);
    }

    /**
     * Sends no extras, and the caller chooses only the request code.
     */
    public static void openCrmSelectCustomer(Context context, int requestCode) {
        ((Activity) context).startActivityForResult(new Intent(context, WorkCrmSelectCusActivity.class), requestCode);
    }

    /**
     * The customer goes under extra_data2 with nothing in EXTRA_DATA, and the result uses code
     * 257.
     */
    public static void openCrmVisitEdit(Context context, CrmCustomerInfoBean item) {
        Intent intent = new Intent(context, CrmVisitEditActivity.class);
        intent.putExtra("extra_data2", item);
        ((Activity) context).startActivityForResult(intent, 257);
    }

    public static void openCrmCustomerLocation(Context context, CrmCustomerInfoBean item) {
        Intent intent = createIntent(context, WorkCrmCustomerLocationActivity.class);
        intent.putExtra(IntentExtras.EXTRA_DATA, item);
        context.startActivity(intent);
    }

    /**
     * extra_boolean is always true here. openLocationPicker uses the same key for isRemark.
     */
    public static void openCrmCusEdit(Context context, CrmCustomerInfoBean item) {
        Intent intent = createIntent(context, WorkCrmCusEditActivity.class);
        intent.putExtra(IntentExtras.EXTRA_DATA, item);
        intent.putExtra("extra_boolean", true);
        ((Activity) context).startActivityForResult(intent, 258);
    }

    /**
     * Starts without a result, so the calling activity gets no callback when the visit screen
     * closes.
     */
    public static void openCrmVisitDetail(Context context, WorkQualaVioInfoBean item) {
        Intent intent = new Intent(context, CrmVisitDetailActivity.class);
        intent.putExtra(IntentExtras.EXTRA_DATA, item);
        context.startActivity(intent);
    }
}
