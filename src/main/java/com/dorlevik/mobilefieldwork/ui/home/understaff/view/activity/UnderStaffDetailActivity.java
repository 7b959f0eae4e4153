package com.dorlevik.mobilefieldwork.ui.home.understaff.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.dorlevik.mobilefieldwork.ui.BaseActivity;
import com.dorlevik.mobilefieldwork.ui.BasePresenter;
import com.dorlevik.mobilefieldwork.ui.contacts.ContactDetailActivity;
import com.dorlevik.mobilefieldwork.ui.home.understaff.beans.MsgNumMsgBean;
import com.dorlevik.mobilefieldwork.ui.home.understaff.beans.PersonKqBean;
import com.dorlevik.mobilefieldwork.ui.module.org.bean.OrgWeekDeptTreeBean;
import com.dorlevik.mobilefieldwork.ui.msg.bean.SysMsgRemindListBean;
import com.dorlevik.mobilefieldwork.ui.work.dailyweek.daily.WorkDailyListActivity;
import com.dorlevik.mobilefieldwork.ui.work.dailyweek.week.WorkWeekListActivity;
import com.dorlevik.mobilefieldwork.utils.EXTRA;
import app.util2.DateUtils;
import app.util2.ImageLoader;
import app.util2.ViewFinder;
import com.dorlevik.mobilefieldwork.view.SingleEditLayout;
import com.dorlevik.rssdk.bean.RsBaseListField;
import com.dorlevik.speconsultation.R;

import java.lang.reflect.Type;

import app.util2.JsonUtils;
import unnamed.KqRecordPresenter;
import unnamed.KqRecordView;
import unnamed.LoginRecordPresenter;
import unnamed.LoginRecordView;

/**
 * Detail screen for one staff member from the intent. It shows the last login time and one
 * attendance record, and opens that person's contact card, daily reports or weekly reports. The
 * two presenters report back through the LoginRecordView and KqRecordView methods below.
 */
public class UnderStaffDetailActivity extends BaseActivity implements
        View.OnClickListener, LoginRecordView, KqRecordView {
    private ImageLoader imageLoader;

    private OrgWeekDeptTreeBean staffBean;

    private BasePresenter loginRecordPresenter = null;
    private BasePresenter kqRecordPresenter = null;

    private ImageView headImg;
    private SingleEditLayout loginRecordLayout = null;
    private SingleEditLayout userInfoLayout = null;
    private View dailyLayout = null;
    private View weekLayout = null;

    private TextView kqDateTxt=null, kqSbStatusTxt = null, kqXbStatusTxt = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_understaff_detail_activity);

        loginRecordPresenter = new LoginRecordPresenter(context, this);
        kqRecordPresenter = new KqRecordPresenter(context, this);

        // initViews must run before the two loads: it sets staffBean, which getUserId and
        // getKqUserId read, and the views that the callbacks write to.
        initViews();
        bindListeners();

        loadLoginRecords();
        loadKqRecords();
    }

    /**
     * Both ids are resources. itemLayout must contain the menu head image and title text ids, or
     * findViewById returns null and the setters throw.
     */
    private void setMenuItem(View itemLayout, int headServer, int titleServer) {
        ImageView headImg = (ImageView) itemLayout.findViewById(R.id.under_staff_detail_menu_head_igv);
        headImg.setImageResource(headServer);

        TextView msgNumTxt = (TextView) itemLayout.findViewById(R.id.under_staff_detail_menu_title_txt);
        msgNumTxt.setText(titleServer);
    }

    private void initViews() {
        imageLoader = ImageLoader.getInstance(context);
        // Precondition: the launching intent carries extras with an OrgWeekDeptTreeBean under
        // EXTRA.b. Without extras, getExtras() returns null and this throws; another type fails
        // the cast.
        staffBean = (OrgWeekDeptTreeBean) getIntent().getExtras().get(EXTRA.b);

        headImg = (ImageView) ViewFinder.findView(this, R.id.under_staff_detail_head_img);
        loginRecordLayout = (SingleEditLayout) ViewFinder.findView(this, R.id.under_staff_detail_login_record_sedt);
        userInfoLayout = (SingleEditLayout) ViewFinder.findView(this, R.id.under_staff_detail_userinfo_sedt);
        dailyLayout = ViewFinder.findView(this, R.id.under_staff_detail_daily_layout);
        weekLayout = ViewFinder.findView(this, R.id.under_staff_detail_week_layout);
        kqSbStatusTxt = (TextView) ViewFinder.findView(this, R.id.under_staff_detail_kq_sb_txt);
        kqXbStatusTxt = (TextView) ViewFinder.findView(this, R.id.under_staff_detail_kq_xb_txt);
        kqDateTxt = (TextView) ViewFinder.findView(this, R.id.under_staff_detail_kq_date_txt);

        imageLoader.loadHeadImage(headImg, staffBean.userPhoto, staffBean.user_name);
        setMenuItem(dailyLayout, R.drawable.home_tab_icon_home_daily_paper, R.string.under_staff_detail_daily);
        setMenuItem(weekLayout, R.drawable.home_tab_icon_affairs_ios, R.string.under_staff_detail_week);
    }

    private void bindListeners() {
        userInfoLayout.setOnClickListener(this);
        dailyLayout.setOnClickListener(this);
        weekLayout.setOnClickListener(this);
    }

    /**
     * The sender fields are those of the staff member shown here, not the viewer. The create time
     * is formatted with yyyy-MM-dd HH:mm:ss each time a row is tapped.
     */
    private SysMsgRemindListBean buildSenderMessage() {
        SysMsgRemindListBean msg = new SysMsgRemindListBean();
        msg.setCreateTime(DateUtils.formatNow("yyyy-MM-dd HH:mm:ss"));
        msg.setSenderUserId(staffBean.user_id);
        msg.setSenderUserName(staffBean.user_name);
        return msg;
    }

    private void loadLoginRecords() {
        // Only the login-record load shows the loading indicator; the attendance load starts
        // without one.
        showLoading();
        loginRecordPresenter.request();
    }

    private void loadKqRecords() {
        kqRecordPresenter.request();
    }

    /**
     * Both this and getKqUserId return the staff member's id, so the two presenters query the same
     * person.
     */
    @Override
    public String getUserId() {
        return staffBean.user_id;
    }

    @Override
    public void onLoginRecordLoaded(MsgNumMsgBean bean) {
        // The label text and the login time are joined with no separator.
        loginRecordLayout.setTitle(getResources().getString(R.string.under_staff_detail_login_time) + bean.getLoginTime());
        updateLoginRecordView();
    }

    @Override
    public void onKqRecordLoaded(String json) {
        Type type = new TypeToken<RsBaseListField<PersonKqBean>>() {
        }.getType();
        // A null result, a null list or an empty list all fall through and leave the attendance
        // views unchanged. Otherwise only the first record is shown.
        RsBaseListField<PersonKqBean> field = (RsBaseListField<PersonKqBean>) JsonUtils.fromJson(json, type);
        if (field != null && field.result != null && field.result.size() > 0) {
            PersonKqBean tmp = field.result.get(0);

            kqSbStatusTxt.setText(tmp.getSbStatus1());
            kqXbStatusTxt.setText(tmp.getXbStatus1());
            kqDateTxt.setText(tmp.getDate());
        }
    }

    @Override
    public void onKqRecordEmpty() {

    }

    /**
     * Start and end date come from the same call with the same pattern, so the attendance query
     * covers a single day.
     */
    @Override
    public String getStartDate() {
        return DateUtils.formatNow("yyyy-MM-dd");
    }

    @Override
    public String getEndDate() {
        return DateUtils.formatNow("yyyy-MM-dd");
    }

    @Override
    public String getKqUserId() {
        return staffBean.user_id;
    }

    @Override
    public void onClick(View v) {
        // Only the three views registered in bindListeners call this method, so one of the cases
        // always sets the target class.
        Intent intent = new Intent();
        Class<?> cls = null;
        switch (v.getId()) {
            case R.id.under_staff_detail_userinfo_sedt:
                cls = ContactDetailActivity.class;
                intent.setClass(context, cls);
                // The contact card receives the id and the name as two separate extras. The daily
                // and weekly lists instead receive a message bean under EXTRA.b.
                intent.putExtra(EXTRA.b, staffBean.user_id);
                intent.putExtra("extra_data1", staffBean.user_name);
                break;
            case R.id.under_staff_detail_daily_layout:
                cls = WorkDailyListActivity.class;
                intent.putExtra(EXTRA.b, buildSenderMessage());
                intent.setClass(context, cls);
                break;
            case R.id.under_staff_detail_week_layout:
                cls = WorkWeekListActivity.class;
                intent.putExtra(EXTRA.b, buildSenderMessage());
                intent.setClass(context, cls);
                break;
        }
        startActivity(intent);
    }
}
