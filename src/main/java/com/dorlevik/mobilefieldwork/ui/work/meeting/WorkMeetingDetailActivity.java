/*
 * Shows one meeting's details in a three-page pager (detail, sign list, readers) and lets the
 * meeting's creator start, end, edit or delete it. onCreate reads the meeting id from the intent,
 * builds the pages and bottom buttons, and sends a detail request. onFinish4MeetingInfoDetail
 * stores the returned bean and decides which controls are shown. Start, end and delete share one
 * update request: the target value goes into the status field before the request and is handed
 * over through getStatus4MeetingStatusUpdate. On success that value is copied into the bean, and
 * the field is reset to -1 after the update finishes. The edit and sign screens are started for a
 * result, and an OK result reloads the details.
 */
package com.dorlevik.mobilefieldwork.ui.work.meeting;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.dorlevik.mobilefieldwork.ui.base.RTTitleBarBaseActivity;
import com.dorlevik.mobilefieldwork.ui.work.meeting.bean.WorkMeetingListItemBean;
import com.dorlevik.mobilefieldwork.ui.work.meeting.fragment.WorkMeetingDetailFragment;
import com.dorlevik.mobilefieldwork.ui.work.meeting.fragment.WorkMeetingReaderFragment;
import com.dorlevik.mobilefieldwork.ui.work.meeting.fragment.WorkMeetingSignListFragment;
import com.dorlevik.rssdk.view.viewpagerindicator.TabPageIndicator;
import com.dorlevik.speconsultation.R;

import app.ui.OnDialogClickListener;
import app.meeting.MeetingDetailRequest;
import app.meeting.MeetingStatusUpdateRequest;
import app.meeting2.MeetingInfoDetailCallback;
import app.meeting2.MeetingStatusUpdateCallback;
import app.util2.IntentExtras;
import app.util2.ViewFinder;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the callback for both meeting requests, so the getters and the two onFinish methods
 * below are how those requests and this screen exchange data.
 */
public class WorkMeetingDetailActivity extends RTTitleBarBaseActivity implements View.OnClickListener, MeetingInfoDetailCallback, MeetingStatusUpdateCallback {
    /**
     * viewpager控件
     */
    public ViewPager viewPager = null;
    /**
     * fragment数据集合
     */
    public List<Fragment> fragments = null;
    /**
     * 指示器控件
     */
    public TabPageIndicator tabIndicator = null;
    /**
     * Reads the shared fragments list, so it is created only after that list is filled.
     */
    public WorkMeetingDetailPagerAdapter pagerAdapter = null;

    /**
     * 底部按钮区域
     */
    public RelativeLayout bottomLayout = null;
    public TextView editButton = null;
    public TextView startButton = null;
    public TextView deleteButton = null;

    /**
     * Both requests get this activity as context and callback in onCreate.
     */
    public MeetingDetailRequest infoPresenter = null;
    public MeetingStatusUpdateRequest statusPresenter = null;

    /**
     * Stays null until a detail load returns a bean; edit and start clicks do nothing while it is
     * null.
     */
    public WorkMeetingListItemBean meetingBean = null;
    public String meetingId = null;
    /**
     * Holds the target status of a pending update; while nothing is pending,
     * getStatus4MeetingStatusUpdate yields the text "-1".
     */
    public int status = -1;//-1:未设置，操作失败或完成后重置为-1

    @Override
    public void onCreate(Bundle savedInsanceState) {
        super.onCreate(savedInsanceState);
        setContentView(R.layout.work_meeting_detail_activity);
        // Shows the sign action before any details arrive; onFinish4MeetingInfoDetail later keeps
        // or clears it based on status and invitees.
        setTitlebarSignAction("签到");

        if (getIntent() != null) {
            // meetingId stays null if the extra is missing; it is passed to two of the fragments
            // and returned to both requests.
            meetingId = getIntent().getStringExtra(IntentExtras.EXTRA_DATA);
        }

        infoPresenter = new MeetingDetailRequest(this, this);
        statusPresenter = new MeetingStatusUpdateRequest(this, this);

        viewPager = (ViewPager) ViewFinder.findView(this, R.id.work_meeting_detail_viewpager);
        tabIndicator = findViewById(R.id.work_meeting_detail_indicator);

        // The order fixes the page positions: index 0 must be the detail fragment, because
        // onFinish4MeetingInfoDetail binds data through fragments.get(0).
        fragments = new ArrayList<Fragment>();
        fragments.add(new WorkMeetingDetailFragment());
        fragments.add(WorkMeetingSignListFragment.newInstance(meetingId));
        fragments.add(WorkMeetingReaderFragment.newInstance(meetingId));
        pagerAdapter = new WorkMeetingDetailPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);

        // Attached only after the pager has its adapter, since the indicator builds its tabs from
        // that adapter's page titles.
        tabIndicator.setViewPager(viewPager);

        // bottom
        bottomLayout = (RelativeLayout) ViewFinder.findView(this, R.id.work_meeting_detail_bottom_layout);
        editButton = (TextView) ViewFinder.findViewAndSetClick(this, R.id.work_meeting_detail_edit_tv, this);
        startButton = (TextView) ViewFinder.findViewAndSetClick(this, R.id.work_meeting_detail_start_tv, this);
        deleteButton = (TextView) ViewFinder.findViewAndSetClick(this, R.id.work_meeting_detail_del_tv, this);

        setButtonIcon(editButton, R.drawable.work_crm_cus_contact_edit, R.string.work_meeting_detail_edit_hint);
        setButtonIcon(startButton, R.drawable.work_meeting_start_icon, R.string.work_meeting_detail_start_hint);
        setButtonIcon(deleteButton, R.drawable.work_crm_delete, R.string.work_meeting_detail_del_hint);

        // The dialog is dismissed in onFinish4MeetingInfoDetail, including when the bean is null.
        showLoadingDialog();
        infoPresenter.request();
    }

    /**
     * 设置按钮图标
     */
    public final void setButtonIcon(TextView textview, int drawableId, int resStrId) {
        Drawable drawable = getResources().getDrawable(drawableId);
        // setCompoundDrawables uses the drawable's existing bounds, unlike the WithIntrinsicBounds
        // variant, so fixed 56x56 pixel bounds are set first; the icon is placed above the text.
        drawable.setBounds(0, 0, 56, 56);
        textview.setCompoundDrawables(null, drawable, null, null);
        textview.setText(resStrId);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The edit and sign screens share request code 0x102, so an OK result from either one
        // reloads the details and passes RESULT_OK on to this screen's caller.
        if (RESULT_OK == resultCode) {
            //编辑会议、签到->刷新
            setResult(RESULT_OK);
            showLoadingDialog();
            infoPresenter.request();
        }
    }

    public final void setTitlebarSignAction(final String text) {
        setTitlebarRightText(text);
        setTitlebarRightOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // An empty label marks the sign action as hidden, so clicks are ignored; the label
                // captured by this listener decides, not whatever the title shows later.
                if (TextUtils.isEmpty(text)) {
                    return;
                }
                Intent it = new Intent(WorkMeetingDetailActivity.this, WorkMeetingSignActivity.class);
                it.putExtra(IntentExtras.EXTRA_DATA, meetingId);
                startActivityForResult(it, 0x102);
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.work_meeting_detail_edit_tv) {
            if (meetingBean == null) {
                return;
            }
            Intent it = new Intent(this, WorkMeetingEditActivity.class);
            // The edit screen receives the whole loaded bean, not just the id.
            it.putExtra("extra_data1", meetingBean);
            startActivityForResult(it, 0x102);
        } else if (v.getId() == R.id.work_meeting_detail_start_tv) {
            if (meetingBean == null) {
                return;
            }
            // An ended meeting cannot be toggled; the user only gets a toast.
            if (WorkMeetingListItemBean.MEETING_STATUS.END.getValue() == meetingBean.status) {
                showToast(R.string.work_meeting_detail_end_txt);
                return;
            }
            // Toggles the state: a running meeting gets END as its target, and any other status,
            // such as NEW, gets STARTING. For example, a STARTING meeting puts END's value into
            // status before the request.
            if (WorkMeetingListItemBean.MEETING_STATUS.STARTING.getValue() == meetingBean.status) {
                status = WorkMeetingListItemBean.MEETING_STATUS.END.getValue();
            } else {
                status = WorkMeetingListItemBean.MEETING_STATUS.STARTING.getValue();
            }
            showLoadingDialog();
            statusPresenter.request();
        } else if (v.getId() == R.id.work_meeting_detail_del_tv) {
            // Delete asks for confirmation first; only the positive button sets the DEL target and
            // sends the update.
            showNotifyDialog(R.string.work_meeting_detail_del_title_txt, false, new OnDialogClickListener() {

                @Override
                public void onPositiveClick(Dialog dlg) {
                    //确认-删除
                    showLoadingDialog();
                    status = WorkMeetingListItemBean.MEETING_STATUS.DEL.getValue();
                    statusPresenter.request();
                }

                @Override
                public void onNegativeClick(Dialog dlg) {
                }
            });
        }
    }

    @Override
    public String getMeetingId4MeetingInfoDetail() {
        return meetingId;
    }

    @Override
    public String getMeetingId4MeetingStatusUpdate() {
        return meetingId;
    }

    @Override
    public String getStatus4MeetingStatusUpdate() {
        // Sends the pending target as text, for example the DEL value after a confirmed delete.
        return String.valueOf(status);
    }

    @Override
    public void onFinish4MeetingInfoDetail(WorkMeetingListItemBean bean) {
        dissLoadingDialog();
        // A null result only closes the dialog; any earlier bean and the current controls stay as
        // they were.
        if (bean == null) {
            return;
        }
        this.meetingBean = bean;

        // 底部区域: 创建人&&(新建或进行中)--显示
        if (mOAUser.getUserId().equals(meetingBean.operator) && (WorkMeetingListItemBean.MEETING_STATUS.NEW.getValue() == meetingBean.status || WorkMeetingListItemBean.MEETING_STATUS.STARTING.getValue() == meetingBean.status)) {
            bottomLayout.setVisibility(View.VISIBLE);
        } else {
            bottomLayout.setVisibility(View.GONE);
        }

        // 标题栏"签到"文字： 进行中&&被邀请人员--显示
        if (!TextUtils.isEmpty(meetingBean.inviteUserId) && meetingBean.inviteUserId.contains(mOAUser.getUserId()) && WorkMeetingListItemBean.MEETING_STATUS.STARTING.getValue() == meetingBean.status) {
            // inviteUserId is matched with contains, which tests for the user id as a substring of
            // the whole string.
            setTitlebarSignAction("签到");
        } else {
            setTitlebarSignAction("");
        }

        // 详情
        Fragment itemFragment = fragments.get(0);
        // The slot may hold the instance restored by instantiateItem rather than the one created
        // in onCreate, so the type is checked before binding.
        if (itemFragment instanceof WorkMeetingDetailFragment) {
            ((WorkMeetingDetailFragment) itemFragment).bindMeeting(bean);
        }

        // 底部-开始结束按钮标题
        if (WorkMeetingListItemBean.MEETING_STATUS.NEW.getValue() == meetingBean.status) {
            // NEW keeps the start icon; the else branch gives STARTING and END the end icon, and
            // any other status leaves the button as it was.
            setButtonIcon(startButton, R.drawable.work_meeting_start_icon, R.string.work_meeting_detail_start_hint);
        } else if (WorkMeetingListItemBean.MEETING_STATUS.END.getValue() == meetingBean.status || WorkMeetingListItemBean.MEETING_STATUS.STARTING.getValue() == meetingBean.status) {
            setButtonIcon(startButton, R.drawable.work_meeting_end_icon, R.string.work_meeting_detail_end_hint);
        }

    }

    @Override
    public void onFinish4MeetingStatusUpdate(boolean b) {
        dissLoadingDialog();
        // On failure the bean keeps its old status, and only the pending target is cleared.
        if (!b) {
            status = -1;//操作失败后重置
            return;
        }

        if (meetingBean == null) {//前提：已加载成功会议详情
            return;
        }
        // Every successful change, including a delete, tells the caller to refresh.
        setResult(RESULT_OK);

        // The bean is updated locally from the pending target instead of being reloaded from the
        // server.
        meetingBean.status = status;// 刷新会议数据

        // 删除
        if (WorkMeetingListItemBean.MEETING_STATUS.DEL.getValue() == meetingBean.status) {
            // A delete closes this screen right after the toast, so none of the steps below run.
            showToast(R.string.work_meeting_detail_del_txt);
            finish();
            return;
        }

        // 开始或结束会议
        if (WorkMeetingListItemBean.MEETING_STATUS.STARTING.getValue() == meetingBean.status) {
            showToast(R.string.work_meeting_detail_start_txt);
        } else if (WorkMeetingListItemBean.MEETING_STATUS.END.getValue() == meetingBean.status) {
            showToast(R.string.work_meeting_detail_end_txt);
        }

        setButtonIcon(startButton, R.drawable.work_meeting_end_icon, R.string.work_meeting_detail_end_hint);// 底部-开始结束按钮标题,开始->结束

        // 底部区域: 创建人&&(新建或进行中)--显示
        if (mOAUser.getUserId().equals(meetingBean.operator) && (WorkMeetingListItemBean.MEETING_STATUS.NEW.getValue() == meetingBean.status || WorkMeetingListItemBean.MEETING_STATUS.STARTING.getValue() == meetingBean.status)) {
            // Visibility is recomputed with the new status. For example, after an end the status
            // is END, so even the creator's bottom area is hidden.
            bottomLayout.setVisibility(View.VISIBLE);
        } else {
            bottomLayout.setVisibility(View.GONE);
        }

        // 标题栏"签到"文字： 进行中&&被邀请人员--显示
        if (!TextUtils.isEmpty(meetingBean.inviteUserId) && meetingBean.inviteUserId.contains(mOAUser.getUserId()) && WorkMeetingListItemBean.MEETING_STATUS.STARTING.getValue() == meetingBean.status) {
            // After a start, invited users get the sign action; after an end it is cleared.
            setTitlebarSignAction("签到");
        } else {
            setTitlebarSignAction("");
        }

        status = -1;// 操作成功后重置
    }

    public class WorkMeetingDetailPagerAdapter extends FragmentPagerAdapter {

        public String[] pageTitles = null;

        public WorkMeetingDetailPagerAdapter(FragmentManager fm) {
            super(fm);
            // Titles come from a string array indexed by page position, so it needs an entry for
            // each of the three fragments.
            pageTitles = getResources().getStringArray(R.array.work_meeting_detail_page_title);
        }

        @Override
        public int getCount() {
            return null == fragments ? 0 : fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls this only when its FragmentManager holds no fragment for
            // the position yet.
            return fragments.get(position);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Object item = super.instantiateItem(container, position);
            if (item instanceof Fragment) {
                // After the activity is recreated, the FragmentManager can hand back a restored
                // fragment without calling getItem. Writing that fragment back into the list keeps
                // fragments.get(0) pointing at the instance on screen, so bindMeeting reaches it.
                fragments.set(position, (Fragment) item);
            }
            return item;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            if (null != pageTitles) {
                return pageTitles[position];
            }
            return super.getPageTitle(position);
        }

    }
}
