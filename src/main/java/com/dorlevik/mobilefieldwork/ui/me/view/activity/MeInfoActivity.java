/*
 * Displays the signed-in user's profile from a ContactDetailBean passed in the launching intent
 * and lets the user replace the avatar. Tapping the head area starts MeUserPhtotActivity for a
 * result, passing the current photo. The returned FileUploadBean updates the bean and the view,
 * starts ImUploader, and sends the new image link to the IM profile through TIMFriendshipManager.
 * The link is kept in the avatar view's tag so that onAvatarUploaded can later write it into the
 * bean, userPrefs, the IM user info and the cached JSON. The ProfileView getters read from the
 * same bean, so contactDetail must be set before they are called.
 */
package com.dorlevik.mobilefieldwork.ui.me.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.dorlevik.mobilefieldwork.ui.BaseActivity;
import com.dorlevik.mobilefieldwork.ui.bean.FileUploadBean;
import com.dorlevik.mobilefieldwork.ui.contacts.bean.ContactDetailBean;
import com.dorlevik.mobilefieldwork.utils.EXTRA;
import app.util2.ImageLoader;
import com.dorlevik.mobilefieldwork.view.SingleEditLayout;
import com.dorlevik.speconsultation.R;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMFriendshipManager;

import java.util.HashMap;

import org.json.JSONObject;

import unnamed.CacheUtils;
import unnamed.ImHelper;
import unnamed.ImUploader;
import app.util2.JsonUtils;
import log.AppLogger;
import unnamed.ProfileView;
import app.util2.ViewFinder;

/**
 * <p>Title:通讯录详情页面</p>
 */
public class MeInfoActivity extends BaseActivity implements View.OnClickListener, ProfileView {

    private ImageView avatarView;
    private SingleEditLayout belongUnitLayout;
    private SingleEditLayout deptLayout;
    private SingleEditLayout bossNameLayout;
    private SingleEditLayout postLayout;
    private SingleEditLayout livePlaceLayout;
    private SingleEditLayout mobileLayout;
    private SingleEditLayout signatureLayout;

    private ImageLoader avatarLoader = null;
    private ContactDetailBean contactDetail = null;
    private ImUploader imUploader = null;

    /**
     * Returns without changes when no bean arrived. Otherwise it copies each field into its row
     * and loads the avatar, passing the user name along with the photo.
     */
    private void fillInfo() {
        if (contactDetail == null) return;
        avatarLoader.loadAvatar(avatarView, contactDetail.getUserPhoto(), contactDetail.getUserName());
        belongUnitLayout.setText(contactDetail.getBelongUnitOrgName());
        deptLayout.setText(contactDetail.getDeptName());
        bossNameLayout.setText(contactDetail.getBossName());
        postLayout.setText(contactDetail.getPostName());
        livePlaceLayout.setText(contactDetail.getLivePlace());
        mobileLayout.setText(contactDetail.getMobile());
        signatureLayout.setText(contactDetail.getSignature());
    }

    @Override
    public String getAvatarUrl() {
        return contactDetail.getUserPhoto();
    }

    @Override
    public String getBirthday() {
        return contactDetail.getBirthday();
    }

    /**
     * Acts only on success with a non-empty tag, which onActivityResult sets to the uploaded link.
     * The bean then takes that link, the rows are refilled, RESULT_OK tells the caller the profile
     * changed, the IM user info is refreshed, and the stored avatar URL is updated. If cached JSON
     * exists, imageUrl in its result object is set to the same link and the JSON is saved back.
     * With no cache, the method stops after the preferences step.
     */
    @Override
    public void onAvatarUploaded(boolean success) {
        dismissLoading();
        if (!success) return;
        String href = (String) avatarView.getTag();
        if (TextUtils.isEmpty(href)) {
            return;
        }
        contactDetail.setUserPhoto(href);
        fillInfo();
        this.setResult(RESULT_OK);
        ImHelper.setImUserInfo(this, userPrefs.getAccount(), userPrefs.getToken());
        // shared setting
        userPrefs.setAvatarUrl(href);
        // cache
        String cacheJson = CacheUtils.getCacheJson(this);
        if (TextUtils.isEmpty(cacheJson)) return;
        JSONObject json = JsonUtils.parseJson(cacheJson);
        JSONObject result = json.optJSONObject("result");
        JsonUtils.putJsonValue(result, "imageUrl", href);
        CacheUtils.saveCacheJson(this, json.toString());
    }

    @Override
    public String getSignature() {
        return contactDetail.getSignature();
    }

    @Override
    public String getMobile() {
        return contactDetail.getMobile();
    }

    /**
     * Handles only RESULT_OK replies to request 258, the code onClick uses for the photo screen.
     * The bean first gets savePath while the view and the IM profile get hrefUrl. Later,
     * onAvatarUploaded replaces the bean's photo with the hrefUrl taken from the tag.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (RESULT_OK != resultCode) return;
        if (258 == requestCode && data != null) {
            FileUploadBean fileUploadBean = (FileUploadBean) data.getSerializableExtra(EXTRA.b);
            if (fileUploadBean != null) {
                contactDetail.setUserPhoto(fileUploadBean.savePath);
                // avatar
                avatarView.setTag(fileUploadBean.hrefUrl);
                avatarLoader.loadAvatar(avatarView, fileUploadBean.hrefUrl, contactDetail.getUserName());
                // upload
                imUploader.upload();

                HashMap<String, Object> profileMap = new HashMap<>();
                profileMap.put("Tag_Profile_IM_Image", fileUploadBean.hrefUrl);
                // The IM profile call only logs its outcome. A failure here does not change the
                // bean, the view or the upload.
                TIMFriendshipManager.getInstance().modifySelfProfile(profileMap, new TIMCallBack() {

                    @Override
                    public void onError(int i, String s) {
                        AppLogger.info("modifySelfProfile err code = " + i + ", desc = " + s);
                    }

                    @Override
                    public void onSuccess() {
                        AppLogger.info("modifySelfProfile success");
                    }
                });
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Does nothing until a bean exists, because the photo screen is given the current photo
        // from it.
        if (v.getId() == R.id.me_info_head_layout) {
            if (contactDetail == null) return;
            Intent intent = new Intent(this, MeUserPhtotActivity.class);
            intent.putExtra(EXTRA.b, contactDetail.getUserPhoto());
            startActivityForResult(intent, 258);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.me_info_activity);
        if (getIntent() != null) {
            contactDetail = (ContactDetailBean) getIntent().getSerializableExtra(EXTRA.b);
        }
        avatarLoader = ImageLoader.getInstance(context);
        // ImUploader is given this activity, which implements ProfileView through the getters
        // above and the onAvatarUploaded callback.
        imUploader = new ImUploader(this, this);

        ViewFinder.findViewWithClickListener(this, R.id.me_info_head_layout, this);
        avatarView = ViewFinder.findView(this, R.id.me_info_head_img);
        belongUnitLayout = ViewFinder.findView(this, R.id.me_info_belongUnitOrgName);
        deptLayout = ViewFinder.findView(this, R.id.me_info_deptName);
        bossNameLayout = ViewFinder.findView(this, R.id.me_info_bossname);
        postLayout = ViewFinder.findView(this, R.id.me_info_postName);
        livePlaceLayout = ViewFinder.findView(this, R.id.me_info_liveplace);
        mobileLayout = ViewFinder.findView(this, R.id.me_info_mobile);
        signatureLayout = ViewFinder.findView(this, R.id.me_info_signature);
        // Called last, after every row view has been found, because it writes into all of them.
        fillInfo();
    }
}
