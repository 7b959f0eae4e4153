/*
 * Shows a schedule's call-log entries and marks each as matched or unmatched against the login
 * user's CRM contacts. onActivityCreated reads the schedule time and call logs from the arguments,
 * shows loading and starts the contact request. On success, a background task attaches to each log
 * the contact whose mobile number equals its phone number, and the list is refreshed with that
 * same list. Tapping an item opens the edit activity for result with request code 257. An OK
 * result carrying data is passed up to the host activity, which is then finished.
 */
package com.dorlevik.mobilefieldwork.ui.work.crm.schedule.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.crm.request.CrmContactListRequest;
import app.util2.IntentExtras;
import app.util2.ViewFinder;

import com.dorlevik.mobilefieldwork.ui.base.WqbBaseListviewFragment;
import com.dorlevik.mobilefieldwork.ui.work.crm.bean.CrmCusContacterBean;
import com.dorlevik.mobilefieldwork.ui.work.crm.schedule.QualaVioCallLogEditActivity;
import com.dorlevik.mobilefieldwork.ui.work.crm.schedule.bean.QualaVioCallLogBean;
import com.dorlevik.mobilefieldwork.utils.AppConfigClient;
import com.dorlevik.rssdk.view.pulltorefresh.PullToRefreshListView;
import com.dorlevik.speconsultation.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import task.AsyncTaskCallback;
import task.TaskRunner;

import app.crm.view.CrmContactListView;

public class QualaVioCallLogListFragment extends WqbBaseListviewFragment<QualaVioCallLogBean> implements CrmContactListView {
    /**
     * Both colors stay 0 until createCustomItemView fills them; bindItem reads them when styling
     * the state text.
     */
    public int successColor;
    public int failColor;

    public CrmContactListRequest contactPresenter = null;
    public List<QualaVioCallLogBean> callLogs = null;
    /**
     * Epoch milliseconds sent to the edit activity on item click; 0 means no time was given.
     */
    public long scheduleTime = 0;

    /**
     * The list is cast to Serializable before being stored, so a list type that isn't Serializable
     * throws ClassCastException here.
     */
    public static Fragment newInstance(long scheduleTime, List<QualaVioCallLogBean> callLogs) {
        Fragment fragment = new QualaVioCallLogListFragment();

        Bundle bundle = new Bundle();
        bundle.putLong(IntentExtras.EXTRA_DATA, scheduleTime);
        // This key must match the one read back in onActivityCreated.
        bundle.putSerializable("extra_data1", (Serializable) callLogs);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public View createRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.crm_schedule_calllog_list_fragment, null);
    }

    @Override
    public PullToRefreshListView initListView(View rootView) {
        return (PullToRefreshListView) ViewFinder.findView(rootView, R.id.base_list_view);
    }

    @Override
    public View createCustomItemView(LayoutInflater inflater, int position, View convertView, ViewGroup parent, QualaVioCallLogBean data) {
        // The colors are reread each time a new item view is inflated, so they are set before any
        // item is bound.
        successColor = getResources().getColor(R.color.crm_schedule_calllog_state_color);
        failColor = getResources().getColor(R.color.default_gray);
        return inflater.inflate(R.layout.crm_schedule_calllog_item_layout, null);
    }

    @Override
    public void bindItem(int position, View itemView, ViewGroup parent, QualaVioCallLogBean item) {
        TextView nameTv = (TextView) ViewFinder.findView(itemView, R.id.crm_schedule_calllog_item_name_tv);
        TextView timeTv = (TextView) ViewFinder.findView(itemView, R.id.crm_schedule_calllog_item_time_tv);
        TextView stateTv = (TextView) ViewFinder.findView(itemView, R.id.crm_schedule_calllog_item_state_tv);
        ImageView typeImg = (ImageView) ViewFinder.findView(itemView, R.id.crm_schedule_calllog_item_type_img);

        String name = item.name;
        // An empty or null name falls back to the raw phone number.
        nameTv.setText(TextUtils.isEmpty(name) ? item.phoneNum : name);
        timeTv.setText(item.callTimeStr);

        // The neutral icon stays when no contact matched, or when a matched log's callType is
        // neither 1 nor 2; for example, a matched log with type 0 shows success text with this
        // icon.
        int imgId = R.drawable.crm_schedule_calllog_unstate_icon;
        if (null == item.contacterBean) {
            stateTv.setText(R.string.crm_schedule_calllog_state_faile);
            stateTv.setTextColor(failColor);
        } else {
            stateTv.setText(R.string.crm_schedule_calllog_state_success);
            stateTv.setTextColor(successColor);

            int type = item.callType;
            if (1 == type) {//呼入
                imgId = R.drawable.crm_schedule_calllog_type_incoming_icon;
            } else if (2 == type) {//呼出
                imgId = R.drawable.crm_schedule_calllog_type_outgoing_icon;
            }
        }

        typeImg.setImageResource(imgId);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Arguments are optional; without them both fields keep their defaults and are patched
        // below.
        if (getArguments() != null) {
            scheduleTime = getArguments().getLong(IntentExtras.EXTRA_DATA, 0);

            callLogs = (List<QualaVioCallLogBean>) getArguments().getSerializable("extra_data1");
        }

        // A missing or zero time becomes the current moment.
        if (0 == scheduleTime) {
            scheduleTime = Calendar.getInstance().getTimeInMillis();
        }

        // An empty list lets the matching loop in onCrmContactListSuccess run without a null
        // check.
        if (callLogs == null) {
            callLogs = new ArrayList<>();
        }

        // showLoading here is undone by dismissLoading in onCrmContactListFinish.
        contactPresenter = new CrmContactListRequest(getActivity(), this);

        showLoading();
        contactPresenter.startRequest();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled or failed edits are ignored.
        if(Activity.RESULT_OK != resultCode){
            return ;
        }

        // 257 is the request code used in onItemClick; without data the host activity stays open.
        if(requestCode == 257){
            if(null != data){
                getActivity().setResult(Activity.RESULT_OK, data);
                getActivity().finish();
            }
        }
    }

    @Override
    public String getCrmContactListUserId() {
        return AppConfigClient.getInstanceLazy().getLoginUserId();
    }

    /**
     * Contacts are fetched as one page of up to 1000 entries, and only those can be matched.
     */
    @Override
    public String getCrmContactListPage() {
        return "1";
    }

    @Override
    public String getCrmContactListPageSize() {
        return "1000";
    }

    @Override
    public String getCrmContactListCustomerId() {
        return null;
    }

    @Override
    public void onCrmContactListFinish() {
        dismissLoading();
    }

    @Override
    public void onCrmContactListSuccess(final List<CrmCusContacterBean> contacts) {
        TaskRunner.execute(new AsyncTaskCallback<List<QualaVioCallLogBean>>() {

            @Override
            public List<QualaVioCallLogBean> doInBackground(Object... objects) {
                // Each log is compared with every contact, and a later contact with the same
                // mobile number overwrites an earlier match. The beans in callLogs are changed in
                // place, and each log's phoneNum must be non-null for equals to be called.
                for(QualaVioCallLogBean callLogBean : callLogs){
                    for(CrmCusContacterBean contacter : contacts){
                        if(callLogBean.phoneNum.equals(contacter.contacterMobilephone)){
                            callLogBean.contacterBean = contacter;
                        }
                    }
                }
                return callLogs;
            }

            @Override
            public void onPostExecute(List<QualaVioCallLogBean> qualaVioCallLogBeans) {
                // The adapter receives the same callLogs list, now carrying the matched contacts.
                refreshAdapterData(qualaVioCallLogBeans);
            }
        });

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        super.onItemClick(parent, view, position, id);

        // The edit screen gets scheduleType 3 and the schedule time, and its result comes back
        // through onActivityResult.
        Intent intent = new Intent(getActivity(), QualaVioCallLogEditActivity.class);
        intent.putExtra("scheduleType", 3);
        intent.putExtra(IntentExtras.EXTRA_DATA, scheduleTime);
        startActivityForResult(intent, 257);
    }
}
