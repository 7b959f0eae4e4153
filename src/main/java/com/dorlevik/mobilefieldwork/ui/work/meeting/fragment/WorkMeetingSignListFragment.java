/*
 * Lists every attendee of a meeting with their sign-in state, unsigned ones included, unlike
 * WorkMeetingSignActivity's filtered list. newInstance stores the meeting id in the arguments.
 * onActivityCreated reads the id, creates the sign-list request with this fragment as callback,
 * loads the two status arrays and then loads the list. Each row shows the name, the sign time or a
 * placeholder, and a status text. CrmRemindUtil.findMatchingValue picks that text from the arrays
 * using isSign.
 */
package com.dorlevik.mobilefieldwork.ui.work.meeting.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.meeting.MeetingSignListRequest;

import com.priletec.rsbaselib.ui.base.recyclerView.EHRRVBaseViewHolder;
import com.dorlevik.mobilefieldwork.ui.base.RTBaseRecyclerViewFragment;
import com.dorlevik.mobilefieldwork.ui.work.meeting.bean.WorkMeetingSignBean;
import com.dorlevik.rssdk.view.pulltorefresh.PullToRefreshBase;
import com.dorlevik.speconsultation.R;

import app.meeting2.MeetingSignListCallback;

import java.util.List;

import ixsalor.CrmRemindUtil;

import app.util2.IntentExtras;
import app.util2.ViewFinder;

public class WorkMeetingSignListFragment extends RTBaseRecyclerViewFragment<WorkMeetingSignBean> implements MeetingSignListCallback {

    public MeetingSignListRequest signListPresenter = null;
    public String  meetingId      = null;
    /**
     * Parallel arrays from resources, set in onActivityCreated before the first refresh, so they
     * exist by the time rows are bound.
     */
    public String  []statusNames = null;
    public String []statusValues = null;

    public static Fragment newInstance(String meetingId) {
        Fragment meetingFragment = new WorkMeetingSignListFragment();
        Bundle args = new Bundle();
        args.putString(IntentExtras.EXTRA_DATA, meetingId);
        meetingFragment.setArguments(args);
        return meetingFragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getArguments() != null) {
            meetingId = getArguments().getString(IntentExtras.EXTRA_DATA);
        }
        signListPresenter = new MeetingSignListRequest(getActivity(), this);
        statusNames = getResources().getStringArray(R.array.work_meeting_sign_status_names);
        statusValues = getResources().getStringArray(R.array.work_meeting_sign_status_values);
        onRefresh();
    }

    /**
     * Only defers to the base; the meeting id needs no saving because it is read from the
     * arguments again.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public PullToRefreshBase.Mode getRefreshMode() {
        return PullToRefreshBase.Mode.PULL_FROM_START;
    }

    @Override
    public int getRVCreateItemLayoutId(int viewType) {
        return R.layout.work_meeting_sign_list_item_layout;
    }

    @Override
    public void onRVBindItemViewHolder(@NonNull EHRRVBaseViewHolder holder, int position, int viewType, WorkMeetingSignBean item) {
        TextView userNameTV = ViewFinder.findInView(holder.itemView, R.id.work_meeting_sign_item_name_tv);
        TextView signTimeTV = ViewFinder.findInView(holder.itemView, R.id.work_meeting_sign_item_time_tv);
        TextView signStatusTV = ViewFinder.findInView(holder.itemView, R.id.work_meeting_sign_item_status_tv);

        userNameTV.setText(item.userName);
        // A null or empty sign time shows the shared placeholder string instead of a blank.
        if(TextUtils.isEmpty(item.signTime)){
            signTimeTV.setText(R.string.wqb_base_null_value);
        } else {
            signTimeTV.setText(item.signTime);
        }
        signStatusTV.setText(CrmRemindUtil.findMatchingValue(statusNames,statusValues,item.isSign));
    }

    @Override
    public void onRefresh() {
        signListPresenter.submit();
    }

    @Override
    public void onFinish4MeetingSignList(List<WorkMeetingSignBean> list) {
        // Passes the list unfiltered, null included; how null is handled is left to onDataLoaded.
        onDataLoaded(list);
    }

    @Override
    public String getMeetingId4MeetingSignList() {
        return meetingId;
    }
}
