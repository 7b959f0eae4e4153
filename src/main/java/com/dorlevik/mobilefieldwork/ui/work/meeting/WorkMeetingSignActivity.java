/*
 * Shows who has signed in to one meeting and lets the current user sign in. onCreate takes the
 * meeting id from the intent extra and creates a list request and a sign request, both with this
 * activity as context and callback. It then shows today's date and loads the list. The list
 * callback keeps only entries whose isSign is "1". The sign callback closes the loading dialog,
 * reports the server message, marks the result OK and reloads. The activity supplies the meeting
 * id through getMeetingId4MeetingSignList and getMeetingId4MeetingSign. A nested decoration paints
 * a white line under each row.
 */
package com.dorlevik.mobilefieldwork.ui.work.meeting;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.priletec.rsbaselib.ui.base.recyclerView.EHRRVBaseViewHolder;
import com.dorlevik.mobilefieldwork.ui.base.RTBaseRecyclerViewActivity;
import com.dorlevik.mobilefieldwork.ui.work.meeting.bean.WorkMeetingSignBean;
import com.dorlevik.rssdk.view.pulltorefresh.PullToRefreshBase;
import com.dorlevik.speconsultation.R;

import app.meeting.MeetingSignListRequest;
import app.meeting.MeetingSignRequest;
import app.meeting2.MeetingSignCallback;
import app.meeting2.MeetingSignListCallback;
import app.util2.DateUtils;
import app.util2.IntentExtras;
import app.util2.JsonUtils;
import app.util2.ViewFinder;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class WorkMeetingSignActivity extends RTBaseRecyclerViewActivity<WorkMeetingSignBean> implements MeetingSignListCallback, MeetingSignCallback {
    public TextView   signTimeTV           = null;
    public MeetingSignListRequest signListPresenter = null;
    public MeetingSignRequest     signPresenter     = null;
    /**
     * Filled from the intent extra in onCreate; stays null when the extra or the intent is absent,
     * and both requests then get null from the id getters.
     */
    public String meetingId = null;

    @Override
    public int onCreateRootView() {
        return R.layout.work_meeting_sign_activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent() != null)
            meetingId = getIntent().getStringExtra(IntentExtras.EXTRA_DATA);
        // Both requests must exist before onRefreshListView below submits signListPresenter;
        // calling it earlier would dereference a null field.
        signListPresenter = new MeetingSignListRequest(this, this);
        signPresenter = new MeetingSignRequest(this, this);
        signTimeTV = ViewFinder.findInActivity(this, R.id.work_meeting_sign_time_tv);
        ViewFinder.setClickListener(this, R.id.work_meeting_sign_signed_tv, this);
        // The pattern gives a four-digit year, then a two-digit month and day, each followed by
        // its Chinese unit character.
        signTimeTV.setText(DateUtils.formatNow("yyyy年MM月dd日"));
        onRefreshListView();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.work_meeting_sign_signed_tv) {
            // The dialog is closed again in onFinish4MeetingSign, which also runs when the result
            // is empty.
            showLoadingDialog();
            signPresenter.submit();
        }
    }

    @Override
    public void onRVBindItemViewHolder(@NonNull EHRRVBaseViewHolder holder, int position, int viewType, WorkMeetingSignBean item) {
        TextView userNameTV = ViewFinder.findInView(holder.itemView, R.id.work_meeting_sign_item_name_tv);
        TextView signTimeTV = ViewFinder.findInView(holder.itemView, R.id.work_meeting_sign_item_time_tv);
        TextView signStatusTV = ViewFinder.findInView(holder.itemView, R.id.work_meeting_sign_item_status_tv);

        userNameTV.setTextColor(getResources().getColor(R.color.rs_white));
        signTimeTV.setTextColor(getResources().getColor(R.color.rs_white));
        signStatusTV.setTextColor(getResources().getColor(R.color.rs_white));

        userNameTV.setText(item.userName);
        signTimeTV.setVisibility(View.GONE);
        signStatusTV.setCompoundDrawables(null,null,null,null);
        signStatusTV.setText(item.signTime);
    }

    @Override
    public int getRVCreateItemLayoutId(int viewType) {
        return R.layout.work_meeting_sign_list_item_layout;
    }

    @Override
    public RecyclerView.ItemDecoration initRVItemDecoration() {
        return new MeetingSignItemDecoration();
    }

    @Override
    public PullToRefreshBase.Mode initRVRefreshMode() {
        return PullToRefreshBase.Mode.PULL_FROM_START;
    }

    @Override
    public void onRefreshListView() {
        signListPresenter.submit();
    }

    /**
     * Only defers to the base class; MeetingSignItemDecoration.getItemOffsets calls this hook, so
     * overriding it here changes the row spacing.
     */
    @Override
    public void getRVItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getRVItemOffsets(outRect, view, parent, state);
    }

    @Override
    public void onFinish4MeetingSignList(List<WorkMeetingSignBean> list) {
        // Keeps only signed attendees. For example, entries with isSign "1", "0" and null leave
        // just the first. "1".equals tolerates a null isSign, and a null list still sends an empty
        // list, which clears the rows.
        List<WorkMeetingSignBean> flagBeenList = new ArrayList<>();
        if (list != null) {
            for (WorkMeetingSignBean item : list) {
                if ("1".equals(item.isSign))
                    flagBeenList.add(item);
            }
        }
        notifyDataSetChanged4Adapter(flagBeenList);
    }

    @Override
    public void onFinish4MeetingSign(String result) {
        dissLoadingDialog();
        // An empty result skips the dialog, the result code and the reload; the loading dialog is
        // closed either way.
        if (!TextUtils.isEmpty(result)) {
            JSONObject jObj = JsonUtils.parseObject(result);
            // Shows the server text under key "msg", sets RESULT_OK so the caller can tell a
            // sign-in happened, then reloads to include the new entry.
            showNotifyDialog(jObj.optString("msg"), true, null);
            setResult(Activity.RESULT_OK);
            onRefreshListView();
        }
    }

    @Override
    public String getMeetingId4MeetingSignList() {
        return meetingId;
    }

    @Override
    public String getMeetingId4MeetingSign() {
        return meetingId;
    }

    /**
     * Paints on white with anti-aliasing and fills, so each divider is a solid white bar.
     */
    public class MeetingSignItemDecoration extends RecyclerView.ItemDecoration {
        public Paint mPaint;

        public MeetingSignItemDecoration() {
            mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            mPaint.setColor(Color.WHITE);
            mPaint.setStyle(Paint.Style.FILL);
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            WorkMeetingSignActivity.this.getRVItemOffsets(outRect, view, parent, state);
        }

        @Override
        public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
            super.onDraw(c, parent, state);
            int left = parent.getPaddingLeft();
            int right = parent.getMeasuredWidth() - parent.getPaddingRight();
            int layoutParams;
            int childCount = parent.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View child = parent.getChildAt(i);
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                layoutParams = child.getBottom() + params.bottomMargin;
                int bottom = layoutParams + 1;
                // one-pixel divider below each child
                if (mPaint != null)
                    c.drawRect(left, layoutParams, right, bottom, mPaint);
            }
        }
    }
}
