/*
 * Shows a directory user's profile and offers message, call and work-circle actions for them.
 * onCreate reads the user id and a flag from the intent, binds the views, makes the daily and
 * work-circle buttons visible when the flag is true, and asks a ContactDetailPresenter to load;
 * getOtherUserId4ContactDetail supplies the id through the ContactDetailCallback interface. The
 * loaded bean arrives in onFinish4ContactDetailBean, which fills the text fields and keeps it in
 * contactDetail. The click actions do nothing until that bean is present.
 */
package com.dorlevik.mobilefieldwork.ui.contacts;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.filedownload.ChatNavigator;
import app.filedownload.IntentNavigator;
import app.callback.ContactDetailCallback;
import app.util.FileOpenUtils;
import app.util.ImageCache;
import app.util2.IntentExtras;
import app.util2.ViewFinder;

import com.dorlevik.mobilefieldwork.ui.base.RTTitleBarBaseActivity;
import com.dorlevik.mobilefieldwork.ui.contacts.bean.ContactDetailBean;
import com.dorlevik.speconsultation.R;

import contactdetail.ContactDetailPresenter;

/**
 * 部门树用户详情
 */
public class DeptTreeUserDetailActivity extends RTTitleBarBaseActivity implements View.OnClickListener, ContactDetailCallback {
    public ImageView headerImg = null;
    public TextView usernameTv = null;
    public TextView postNameTv = null;
    public TextView mobileTv = null;
    public TextView emailTv = null;
    public TextView belongUnitTv = null;
    public TextView deptNameTv = null;
    public TextView bossNameTv = null;

    public ContactDetailPresenter presenter = null;
    public ImageCache imageLoader = null;

    /**
     * User to display, from the EXTRA_DATA intent extra.
     */
    public String otherUserId = null;
    /**
     * Null until a detail load returns a bean; onClick checks it before acting.
     */
    public ContactDetailBean contactDetail = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dept_tree_user_detail_activity);
        boolean isShowBtn = false;
        if (null != getIntent()) {
            otherUserId = getIntent().getStringExtra(IntentExtras.EXTRA_DATA);
            // Raw "extra_boolean" extra, false when absent.
            isShowBtn = getIntent().getBooleanExtra("extra_boolean", false);
        }
        imageLoader = ImageCache.getInstance();
        presenter = new ContactDetailPresenter(this, this);

        headerImg = ViewFinder.findView(this, R.id.dept_tree_user_detail_header_img);
        usernameTv = ViewFinder.findView(this, R.id.dept_tree_user_detail_username_tv);
        postNameTv = ViewFinder.findView(this, R.id.dept_tree_user_detail_user_postname_tv);
        mobileTv = ViewFinder.findView(this, R.id.dept_tree_user_detail_mobile_tv);
        emailTv = ViewFinder.findView(this, R.id.dept_tree_user_detail_email_tv);
        belongUnitTv = ViewFinder.findView(this, R.id.dept_tree_user_detail_belongunit_tv);
        deptNameTv = ViewFinder.findView(this, R.id.dept_tree_user_detail_deptname_tv);
        bossNameTv = ViewFinder.findView(this, R.id.dept_tree_user_detail_bossname_tv);

        ViewFinder.findViewWithListener(this, R.id.dept_tree_user_detail_msg_tv, this);
        ViewFinder.findViewWithListener(this, R.id.dept_tree_user_detail_call_tv, this);
        View dailyTv = ViewFinder.findViewWithListener(this, R.id.dept_tree_user_detail_daily_tv, this);
        View workCircleTv = ViewFinder.findViewWithListener(this, R.id.dept_tree_user_detail_workcircle_tv, this);
        // The buttons are only ever made visible here; when the flag is false their layout
        // visibility stays as it is.
        if (isShowBtn) {
            dailyTv.setVisibility(View.VISIBLE);
            workCircleTv.setVisibility(View.VISIBLE);
        }
        showLoadingDialog();
        presenter.loadData();
    }

    @Override
    public void onFinish4ContactDetailBean(ContactDetailBean detail) {
        // The dialog is dismissed before the null check so a failed load still clears it.
        dissLoadingDialog();
        if (null == detail) {
            return;
        }
        contactDetail = detail;

        usernameTv.setText(detail.getUserName());
        postNameTv.setText(detail.getPostName());
        mobileTv.setText(detail.getMobile());
        emailTv.setText(detail.geteMail());
        deptNameTv.setText(detail.getDeptName());
        belongUnitTv.setText(detail.getBelongUnitOrgName());
        bossNameTv.setText(detail.getBossName());
        imageLoader.loadImage(headerImg, detail.getUserPhoto(), detail.getUserName());
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.dept_tree_user_detail_msg_tv) {
            if (null != contactDetail) {
                ChatNavigator.openC2cChat(this, contactDetail.getChatId(), contactDetail.getUserName());
            }
        } else if (id == R.id.dept_tree_user_detail_call_tv) {
            if (null == contactDetail) {
                return;
            }
            // An empty or missing mobile number shows a toast instead of dialing.
            if (TextUtils.isEmpty(contactDetail.getMobile())) {
                showToast(R.string.contact_detail_mobile_null);
            } else {
                FileOpenUtils.callPhone(this, contactDetail.getMobile());
            }
        } else if (id == R.id.dept_tree_user_detail_daily_tv) {

        } else if (id == R.id.dept_tree_user_detail_workcircle_tv) {
            if (null != contactDetail) {
                // Opens the share list for this user, passing their id and signature.
                IntentNavigator.openContactShareList(this, contactDetail.getUserId(), contactDetail.getSignature());
            }
        }
    }

    @Override
    public String getOtherUserId4ContactDetail() {
        return otherUserId;
    }
}
