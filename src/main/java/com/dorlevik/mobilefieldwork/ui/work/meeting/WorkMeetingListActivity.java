/*
 * Shows meetings as a paged list and is where adding or recording a meeting starts.
 * MeetingListRequest is given the page number and size through the two getters and delivers rows
 * to onFinish4WorkMeetingList; refresh and load-more both send the same request. The title-bar
 * button opens a small popup menu whose two items start WorkMeetingEditActivity in mode 0 or 1.
 * Those screens and the detail screen opened by an item tap share one request code, so any of them
 * returning RESULT_OK resets the page and reloads.
 */
package com.dorlevik.mobilefieldwork.ui.work.meeting;

import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import app.meeting.MeetingListRequest;
import app.meeting2.WorkMeetingListCallback;
import app.util2.DateUtils;
import app.util2.IntentExtras;
import app.util2.ScreenUtils;
import app.util2.SpanUtils;
import app.util2.ViewFinder;

import com.priletec.rsbaselib.ui.base.recyclerView.EHRRVBaseViewHolder;
import com.dorlevik.mobilefieldwork.ui.base.RTBaseRecyclerViewActivity;
import com.dorlevik.mobilefieldwork.ui.work.meeting.bean.WorkMeetingListItemBean;
import com.dorlevik.speconsultation.R;

import java.util.List;

/**
 * 功能：会议列表、新增会议
 */
public class WorkMeetingListActivity extends RTBaseRecyclerViewActivity<WorkMeetingListItemBean>
        implements WorkMeetingListCallback {
    /**
     * Shared by the add, record and detail launches; onActivityResult reloads the list for any of
     * them that returns RESULT_OK.
     */
    private static final int REQUEST_CODE_MEETING_ADD = 258;

    public MeetingListRequest presenter = null;
    public PopupWindow popupMenu;
    /**
     * Parallel arrays loaded once in onCreate. lookupStatusName matches a status against
     * statusNames and shows the statusValues entry at the same index.
     */
    public String[] statusNames = null;
    public String[] statusValues = null;

    @Override
    public void getRVItemOffsets(Rect outRect, View itemView, RecyclerView view, RecyclerView.State state) {
        // Every item gets the same inset in raw pixels, 64 left and right and 32 top and bottom,
        // so items that follow each other are 64 pixels apart.
        int marginHorizontal = 64;
        int marginVertical = 32;
        outRect.set(marginHorizontal, marginVertical, marginHorizontal, marginVertical);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitlebarRightIconBackgroundResource(R.drawable.actionbar_icon_add);
        setTitlebarRightOnClickListener(view -> {
            // 显示菜单列表
            showMenuPopup(view);
        });

        presenter = new MeetingListRequest(this, this);
        statusNames = getResources().getStringArray(R.array.work_meeting_status_names);
        statusValues = getResources().getStringArray(R.array.work_meeting_status_values);

        // The first load is requested as soon as the screen is created.
        onRefreshListView();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (RESULT_OK != resultCode) return;
        if (REQUEST_CODE_MEETING_ADD == requestCode) {
            // The base list's page counter is cleared before reloading.
            cleanRVListPageNum();
            onRefreshListView();
        }
    }

    @Override
    public void onFinish4WorkMeetingList(List<WorkMeetingListItemBean> dataList) {
        // A null result leaves the list unchanged.
        if (null != dataList) {
            notifyDataSetChanged4Adapter(dataList);
        }
    }

    @Override
    public void onRVItemClick(View view, int position) {
        super.onRVItemClick(view, position);
        WorkMeetingListItemBean itemBean = getRVAdapter().getItem(position);

        Intent intent = new Intent(this, WorkMeetingDetailActivity.class);
        // Only the meeting id is passed to the detail screen.
        intent.putExtra(IntentExtras.EXTRA_DATA, itemBean.meetingId);
        startActivityForResult(intent, REQUEST_CODE_MEETING_ADD);
    }

    @Override
    public int getRVCreateItemLayoutId(int viewType) {
        return R.layout.work_meeting_list_item_layout;
    }

    @Override
    public void onRVBindItemViewHolder(@NonNull EHRRVBaseViewHolder holder, int position, int itemViewType, WorkMeetingListItemBean itemBean) {
        TextView themeText = ViewFinder.findChildView(holder.itemView, R.id.work_meeting_list_item_theme_tv);
        TextView statusText = ViewFinder.findChildView(holder.itemView, R.id.work_meeting_list_item_status_tv);
        TextView dateText = ViewFinder.findChildView(holder.itemView, R.id.work_meeting_list_item_date_tv);
        TextView timeText = ViewFinder.findChildView(holder.itemView, R.id.work_meeting_list_item_time_tv);
        TextView placeText = ViewFinder.findChildView(holder.itemView, R.id.work_meeting_list_item_place_tv);
        TextView inviteText = ViewFinder.findChildView(holder.itemView, R.id.work_meeting_list_item_invite_tv);

        themeText.setText(itemBean.meetingTheme);
        // The status is turned into a string before the lookup, and a status missing from the
        // first array shows as empty text.
        statusText.setText(lookupStatusName(statusNames, statusValues, String.valueOf(itemBean.status)));
        dateText.setText(buildLabelSpan(R.string.work_meeting_list_item_date_txt, DateUtils.formatDate(itemBean.startDate)));
        // Shows the start and end times joined by a hyphen.
        timeText.setText(buildLabelSpan(R.string.work_meeting_list_item_time_txt,
                DateUtils.formatTime(itemBean.startDate) + "-" + DateUtils.formatTime(itemBean.endDate)));
        placeText.setText(buildLabelSpan(R.string.work_meeting_list_item_place_txt, itemBean.meetingPlace));
        inviteText.setText(itemBean.inviteUserName);
    }

    /**
     * 显示菜单项PopupWindow
     * <p>
     * 显示新增和补录两个操作
     */
    public final void showMenuPopup(View anchor) {
        int menuWidth = ScreenUtils.dp2px(this, 180);
        // The popup is built on first use and reused after that.
        if (null == popupMenu) {
            // 初始化view
            View popupView = LayoutInflater.from(WorkMeetingListActivity.this)
                    .inflate(R.layout.work_meeting_list_menus_popup_window_layout, null);
            TextView addText = popupView.findViewById(R.id.work_meeting_list_menus_item_add_tv);
            TextView buluText = popupView.findViewById(R.id.work_meeting_list_menus_item_bulu_tv);
            addText.setOnClickListener(v -> onAddMenuClick(v));
            buluText.setOnClickListener(v -> onBuluMenuClick(v));

            popupMenu = new PopupWindow(popupView, menuWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Being focusable, touchable outside and backed by a drawable lets a touch outside the
            // window close it.
            popupMenu.setFocusable(true);
            popupMenu.setOutsideTouchable(true);
            popupMenu.setBackgroundDrawable(new BitmapDrawable());
        }

        int anchorWidth = anchor.getWidth();
        // Shifts the menu left so that its right edge sits 10 pixels past the anchor's right edge.
        // For example, a 540-pixel menu under a 120-pixel anchor gets -540 + 120 + 10 = -410. An
        // anchor that is not yet measured (width 0) gets no shift.
        int xPos = anchorWidth != 0 ? -menuWidth + anchorWidth + 10 : 0;
        popupMenu.showAsDropDown(anchor, xPos, 10);
    }

    private void onAddMenuClick(View view) {
        popupMenu.dismiss();

        Intent intent = new Intent(this, WorkMeetingEditActivity.class);
        // Mode 0 opens the edit screen for a new meeting.
        intent.putExtra(IntentExtras.EXTRA_DATA, 0);
        startActivityForResult(intent, REQUEST_CODE_MEETING_ADD);
    }

    private void onBuluMenuClick(View view) {
        popupMenu.dismiss();

        Intent intent = new Intent(this, WorkMeetingEditActivity.class);
        // Mode 1 opens the edit screen for recording a past meeting.
        intent.putExtra(IntentExtras.EXTRA_DATA, 1);
        startActivityForResult(intent, REQUEST_CODE_MEETING_ADD);
    }

    /**
     * 在第一个数组中查找 reqStatus，返回第二个数组中同一位置的值
     *
     * @param nameArr   查找的数组
     * @param valueArr  结果数组
     * @param reqStatus 请求状态
     * @return result
     */
    public final String lookupStatusName(String[] nameArr, String[] valueArr, String reqStatus) {
        // Arrays of different lengths, an empty status or no match all give an empty string;
        // otherwise the first matching index wins.
        if (nameArr.length != valueArr.length) return "";
        if (!TextUtils.isEmpty(reqStatus)) {
            for (int i = 0; i < nameArr.length; i++) {
                if (nameArr[i].equals(reqStatus)) return valueArr[i];
            }
        }
        return "";
    }

    public final SpannableStringBuilder buildLabelSpan(int labelId, String label) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        // Writes the label plus three spaces in gray, then the value in the darker gray.
        SpanUtils.appendSpan(builder, getString(labelId) + "   ", new ForegroundColorSpan(getResources().getColor(R.color.default_gray)));
        SpanUtils.appendSpan(builder, label, new ForegroundColorSpan(getResources().getColor(R.color.default_gray_dark)));
        return builder;
    }

    @Override
    public int getPage4WorkMeetingList() {
        return getRVListPageNum();
    }

    @Override
    public int getPageSize4WorkMeetingList() {
        return getRVListPageSize();
    }

    @Override
    public void onLoadingMoreDatas() {
        // Load-more and refresh send the same request; which page comes back depends on the page
        // number the getters report at that moment.
        presenter.submit();
    }

    @Override
    public void onRefreshListView() {
        presenter.submit();
    }
}
