/*
 * A pull-to-refresh list of who has read a meeting, each row showing the reader's name and read
 * time. newInstance puts the meeting id in the arguments, and onActivityCreated reads it back. It
 * then creates the reader request with this fragment as callback and loads once. The id reaches
 * the request through getMeetingId4MeetingReader. A non-null result goes to onDataLoaded; a null
 * result leaves the shown list as it was.
 */
package com.dorlevik.mobilefieldwork.ui.work.meeting.fragment;

import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.priletec.rsbaselib.ui.base.recyclerView.EHRRVBaseViewHolder;
import com.dorlevik.mobilefieldwork.ui.base.RTBaseRecyclerViewFragment;
import com.dorlevik.mobilefieldwork.ui.work.meeting.bean.WorkMeetingReaderBean;
import com.dorlevik.rssdk.view.pulltorefresh.PullToRefreshBase;
import com.dorlevik.speconsultation.R;

import app.meeting.MeetingReaderListRequest;
import app.meeting2.MeetingReaderCallback;

import java.util.List;

import app.util2.IntentExtras;
import app.util2.ViewFinder;

public class WorkMeetingReaderFragment extends RTBaseRecyclerViewFragment<WorkMeetingReaderBean> implements MeetingReaderCallback {

    public          MeetingReaderListRequest readerPresenter = null;
    public          String  meetingId      = null;

    /**
     * The id travels in the arguments, which persist across fragment recreation, so it is read
     * again in onActivityCreated.
     */
    public static Fragment newInstance(String meetingId) {
        Fragment meetingFragment = new WorkMeetingReaderFragment();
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
        // Must precede onRefresh, which submits this request; a refresh before this point would
        // hit a null field.
        readerPresenter = new MeetingReaderListRequest(getActivity(), this);
        onRefresh();
    }


    @Override
    public void onFinish4MeetingReader(List<WorkMeetingReaderBean> list) {
        // Null results are dropped, so a failed load keeps the previous rows.
        if (list != null) {
            onDataLoaded(list);
        }
    }

    @Override
    public String getMeetingId4MeetingReader() {
        return meetingId;
    }

    @Override
    public void onRefresh() {
        readerPresenter.submit();
    }

    @Override
    public int getRVCreateItemLayoutId(int viewType) {
        return R.layout.work_meeting_reader_item_layout;
    }

    @Override
    public void onRVBindItemViewHolder(@NonNull EHRRVBaseViewHolder holder, int position, int viewType, WorkMeetingReaderBean item) {
        TextView readerNameTV = ViewFinder.findInView(holder.itemView, R.id.work_meeting_reader_item_name_tv);
        TextView readerTimeTV = ViewFinder.findInView(holder.itemView, R.id.work_meeting_reader_item_time_tv);
        readerNameTV.setText(item.readUserName);
        readerTimeTV.setText(item.readTime);
    }

    @Override
    public PullToRefreshBase.Mode getRefreshMode() {
        return PullToRefreshBase.Mode.PULL_FROM_START;
    }
}
