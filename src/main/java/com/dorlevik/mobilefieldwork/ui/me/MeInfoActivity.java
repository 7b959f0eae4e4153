/*
 * Shows a contact's profile. onCreate takes a ContactDetailBean from the launching Intent, binds
 * the avatar and seven text rows, registers for avatar-change events and fills the rows through
 * refreshInfo. When the avatar event arrives, the new photo URL is written into the same bean and
 * the screen is refreshed, so the rows are always drawn from that one bean. Tapping the head area
 * opens MePersonalPhotoActivity with the current photo URL. The listener added in onCreate is
 * removed in onDestroy.
 */
package com.dorlevik.mobilefieldwork.ui.me;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.priletec.rsbaselib.utils.event.RsEventManager;
import com.dorlevik.mobilefieldwork.ui.base.RTTitleBarBaseActivity;
import com.dorlevik.mobilefieldwork.ui.contacts.bean.ContactDetailBean;
import com.dorlevik.mobilefieldwork.view.SingleEditLayout;
import com.dorlevik.speconsultation.R;

import app.util.ImageCache;

import event.RsEventListener;

import java.util.Map;

import app.util2.IntentExtras;
import app.util2.ViewFinder;

/**
 * 个人信息
 */
public class MeInfoActivity extends RTTitleBarBaseActivity implements View.OnClickListener, RsEventListener {
    // 数据提供类
    public ImageCache accountProvider = null;
    // 数据实体
    public ContactDetailBean contactDetail = null;

    public ImageView avatarView;
    public SingleEditLayout orgLayout;
    public SingleEditLayout deptLayout;
    public SingleEditLayout bossLayout;
    public SingleEditLayout postLayout;
    public SingleEditLayout livePlaceLayout;
    public SingleEditLayout mobileLayout;
    public SingleEditLayout signatureLayout;

    /**
     * Does nothing until a bean is present. Otherwise it uses accountProvider and every bound view
     * without checks, so onCreate must have set them first.
     */
    public final void refreshInfo() {
        if (contactDetail == null) return;

        // 用户头像
        accountProvider.loadImage(avatarView, contactDetail.getUserPhoto(), contactDetail.getUserName());
        // 单位
        orgLayout.setText(contactDetail.getBelongUnitOrgName());
        // 部门
        deptLayout.setText(contactDetail.getDeptName());
        // 直接上级
        bossLayout.setText(contactDetail.getBossName());
        // 岗位
        postLayout.setText(contactDetail.getPostName());
        // 常住地
        livePlaceLayout.setText(contactDetail.getLivePlace());
        // 手机号码
        mobileLayout.setText(contactDetail.getMobile());
        // 个性签名
        signatureLayout.setText(contactDetail.getSignature());
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.me_info_head_layout) {
            // With no bean there is no photo URL to pass, so the tap is ignored.
            if (contactDetail == null) return;

            Intent photoIntent = new Intent(this, MePersonalPhotoActivity.class);
            photoIntent.putExtra(IntentExtras.EXTRA_DATA, contactDetail.getUserPhoto());
            startActivity(photoIntent);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.me_info_activity);
        if (getIntent() != null) {
            // The cast expects the extra to be a ContactDetailBean. If the extra is missing, the
            // bean stays null and refreshInfo leaves the rows as the layout defines them.
            contactDetail = (ContactDetailBean) getIntent().getSerializableExtra(IntentExtras.EXTRA_DATA);
        }

        accountProvider = ImageCache.getInstance();

        ViewFinder.bindClickListener(this, R.id.me_info_head_layout, this);
        avatarView = (ImageView) ViewFinder.findView(this, R.id.me_info_head_img);
        orgLayout = (SingleEditLayout) ViewFinder.findView(this, R.id.me_info_belongUnitOrgName);
        deptLayout = (SingleEditLayout) ViewFinder.findView(this, R.id.me_info_deptName);
        bossLayout = (SingleEditLayout) ViewFinder.findView(this, R.id.me_info_bossname);
        postLayout = (SingleEditLayout) ViewFinder.findView(this, R.id.me_info_postName);
        livePlaceLayout = (SingleEditLayout) ViewFinder.findView(this, R.id.me_info_liveplace);
        mobileLayout = (SingleEditLayout) ViewFinder.findView(this, R.id.me_info_mobile);
        signatureLayout = (SingleEditLayout) ViewFinder.findView(this, R.id.me_info_signature);

        // item广播
        RsEventManager.Companion.getInstanceLazy().addListener("event_me_notification",
                "sub_key_me_personal_face_url",
                this);
        // Runs last because it needs the views bound and the image cache assigned above.
        refreshInfo();
    }

    @Override
    public void onDestroy() {
        // After the base teardown, the listener is removed using the same event name and sub key
        // pair given to addListener in onCreate, so the registration is undone exactly.
        super.onDestroy();

        // 注销item广播
        RsEventManager.Companion.getInstanceLazy().removeListener("event_me_notification",
                "sub_key_me_personal_face_url",
                this);
    }

    @Override
    public void onRsEventNotifyEvent(@NonNull String eventName, @NonNull String subKey, @Nullable Map<String, ?> eventData) {
        if ("event_me_notification".equals(eventName)) {// 本地消息广播
            if ("sub_key_me_personal_face_url".equals(subKey)) {
                if (eventData == null) return;

                // The sub key also serves as the map key that holds the new URL, and the cast
                // expects a String value.
                String newUrl = (String) eventData.get("sub_key_me_personal_face_url");
                // Without a bean, or with an empty URL, nothing changes. Otherwise the URL is
                // stored in the bean first, so the following refreshInfo reloads the avatar from
                // the new value rather than the old one.
                if (contactDetail != null && !TextUtils.isEmpty(newUrl)) {
                    contactDetail.setUserPhoto(newUrl);
                    accountProvider.loadImage(avatarView, newUrl, contactDetail.getUserName());
                    refreshInfo();
                }
            }
        }
    }
}
