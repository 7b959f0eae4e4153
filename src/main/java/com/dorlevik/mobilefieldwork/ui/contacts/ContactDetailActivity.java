/*
 * Shows one contact's profile. onCreate reads the target user id from the launching intent and
 * binds the views. It then creates the presenter and starts loading, and the loaded bean arrives
 * in onFinish4ContactDetailBean, which fills the header and field rows. The bean is kept in
 * userBean, and the message, call and share-list actions stay inactive until it is set. The id
 * read from the intent is what getOtherUserId4ContactDetail hands back, so it is assigned before
 * load() is called.
 */
package com.dorlevik.mobilefieldwork.ui.contacts;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import app.util2.IntentExtras;
import app.util2.ViewFinder;
import app.callback.ContactDetailCallback;
import app.filedownload.ChatNavigator;
import app.filedownload.IntentNavigator;
import app.util.FileOpenUtils;
import app.util.ImageCache;

import com.dorlevik.mobilefieldwork.ui.base.RTTitleBarBaseActivity;
import com.dorlevik.mobilefieldwork.ui.contacts.bean.ContactDetailBean;
import com.dorlevik.mobilefieldwork.view.SingleEditLayout;
import com.dorlevik.speconsultation.R;

import contactdetail.ContactDetailPresenter;

/**
 * 功能：联系人信息查看界面
 */

public class ContactDetailActivity extends RTTitleBarBaseActivity
        implements ContactDetailCallback, View.OnClickListener {

    // header
    public ImageView headerImg = null;
    public TextView nameText = null;
    public TextView signatureText = null;

    // body
    public TextView showSwitchText = null;
    public SingleEditLayout companyLayout = null;
    public SingleEditLayout shareLayout = null;
    public SingleEditLayout mobileLayout = null;
    public SingleEditLayout postLayout = null;
    public SingleEditLayout bossLayout = null;
    public SingleEditLayout emailLayout = null;

    public ImageCache imageLoader = null;
    public ContactDetailPresenter presenter = null;

    public String otherUserId = null;
    /**
     * Stays null until a non-null result arrives; each action in onClick and the share-row
     * listener checks it, so taps made before loading finishes do nothing.
     */
    public ContactDetailBean userBean = null;

    /**
     * 目标用户信息加载成功，刷新UI
     */
    @Override
    public void onFinish4ContactDetailBean(ContactDetailBean userBean) {
        // The loading dialog is dismissed before the null check, so an empty result still clears
        // it; in that case userBean and the views keep whatever they held before.
        dissLoadingDialog();
        if (userBean == null) {
            return;
        }

        this.userBean = userBean;

        imageLoader.loadImage(headerImg, userBean.getUserPhoto(), userBean.getUserName());
        nameText.setText(userBean.getUserName());
        signatureText.setText(userBean.getSignature());

        companyLayout.setText(userBean.getBelongUnitOrgName());
        // The share row shows the contact's name formatted into a string resource rather than data
        // from the bean.
        shareLayout.setText(getString(R.string.contact_detail_work_share_content, userBean.getUserName()));
        mobileLayout.setText(userBean.getMobile());
        postLayout.setText(userBean.getPostName());
        bossLayout.setText(userBean.getBossName());
        emailLayout.setText(userBean.geteMail());
    }

    /**
     * 初始化UI
     */
    public final void initView() {
        headerImg = (ImageView) ViewFinder.findView(this, R.id.contact_detail_header_img);
        nameText = (TextView) ViewFinder.findView(this, R.id.contact_detail_name_tv);
        signatureText = (TextView) ViewFinder.findView(this, R.id.contact_detail_signature_tv);

        showSwitchText = (TextView) ViewFinder.findViewWithClick(this, R.id.contact_detail_show_swicth_tv, this);
        TextView msgText = (TextView) ViewFinder.findViewWithClick(this, R.id.contact_detail_msg_tv, this);
        ViewFinder.findViewWithClick(this, R.id.contact_detail_call_tv, this);

        companyLayout = (SingleEditLayout) ViewFinder.findView(this, R.id.contact_detail_company_sedit);
        shareLayout = (SingleEditLayout) ViewFinder.findView(this, R.id.contact_detail_share_sedit);
        mobileLayout = (SingleEditLayout) ViewFinder.findView(this, R.id.contact_detail_mobile_sedit);
        postLayout = (SingleEditLayout) ViewFinder.findView(this, R.id.contact_detail_post_name_sedit);
        bossLayout = (SingleEditLayout) ViewFinder.findView(this, R.id.contact_detail_boss_name_sedit);
        emailLayout = (SingleEditLayout) ViewFinder.findView(this, R.id.contact_detail_email_sedit);

        // 外包人员隐藏私信
        if (mOAUser.isOutsourcingUser()) {
            // The message button is removed from the layout (GONE) for outsourcing users, so its
            // click branch cannot be reached for them.
            msgText.setVisibility(View.GONE);
        }

        shareLayout.setOnSelectListener(new SingleEditLayout.SingleEditSelectListener() {
            @Override
            public void onSelect(EditText editText) {
                if (userBean != null) {
                    // 跳转到联系人工作分享列表界面
                    IntentNavigator.openContactShareList(ContactDetailActivity.this, userBean.getUserId(), userBean.getSignature());
                }
            }
        });
    }

    /**
     * 点击事件处理
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();

        if (id == R.id.contact_detail_show_swicth_tv) { // 展开/收起更多信息
            // The post row's visibility serves as the expanded/collapsed state and the boss and
            // email rows copy it; e.g. if post is GONE, all three become VISIBLE and the label
            // switches to "hide more".
            int visibility = postLayout.getVisibility();
            if (View.GONE == visibility) {
                visibility = View.VISIBLE;
                showSwitchText.setText(R.string.contact_detail_hide_more);
            } else {
                visibility = View.GONE;
                showSwitchText.setText(R.string.contact_detail_show_more);
            }

            postLayout.setVisibility(visibility);
            bossLayout.setVisibility(visibility);
            emailLayout.setVisibility(visibility);
        } else if (id == R.id.contact_detail_msg_tv) { // 私信
            // 跳转至聊天界面
            if (userBean != null) {
                ChatNavigator.openC2cChat(this, userBean.getUserId(), userBean.getUserName());
            }
        } else if (id == R.id.contact_detail_call_tv) { // 拨打手机
            if (userBean != null) {
                // A null or empty mobile number shows a toast instead of starting a call.
                if (TextUtils.isEmpty(userBean.getMobile())) {
                    showToast(R.string.contact_detail_mobile_null);
                } else {
                    FileOpenUtils.callPhone(getApplicationContext(), userBean.getMobile());
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.contact_detail_activity);
        {
            if (getIntent() != null) {
                // With no intent, otherUserId stays null and is handed to the presenter as is.
                otherUserId = getIntent().getStringExtra(IntentExtras.EXTRA_DATA);
            }
            // Views are bound before the presenter exists, so onFinish4ContactDetailBean always
            // finds its fields set; imageLoader is likewise assigned before load() starts.
            initView();
            {
                imageLoader = ImageCache.getInstance();
                presenter = new ContactDetailPresenter(this, this);
                {
                    showLoadingDialog();
                    presenter.load();
                }
            }
        }
    }

    @Override
    public String getOtherUserId4ContactDetail() {
        // Returns the id read from the intent in onCreate, possibly null.
        return otherUserId;
    }
}
