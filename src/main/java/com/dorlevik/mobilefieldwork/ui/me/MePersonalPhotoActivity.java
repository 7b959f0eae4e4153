/*
 * Replaces the user's avatar in two network steps. The title bar button opens the picker, limited
 * to one image, and onActivityResult uploads the chosen file through FileUploader. FileUploader's
 * success callback stores the result in uploaded and posts its savePath to updateUserPhoto through
 * HttpRequestHandler. This activity listens to both, so onSuccess and onError belong to the second
 * request only. The loading dialog stays up from the start of the upload until one of the three
 * end callbacks dismisses it.
 */
package com.dorlevik.mobilefieldwork.ui.me;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import com.dorlevik.http.error.RsHttpError;
import com.dorlevik.mobilefieldwork.module.fileupload.FileUploadBean;
import com.dorlevik.mobilefieldwork.ui.base.RTTitleBarBaseActivity;
import com.dorlevik.mobilefieldwork.utils.AppConfigClient;
import com.dorlevik.rssdk.ui.imageselector.bean.RsImage;
import com.dorlevik.speconsultation.R;
import com.priletec.rsbaselib.utils.event.RsEventManager;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

import app.download.request.HttpRequest;
import app.http.RequestCallback;
import app.request.HttpRequestHandler;
import app.upload.FileUploader;
import app.util.ImageLoader;
import app.util2.ImagePicker;
import app.util2.IntentExtras;
import app.util2.JsonUtils;
import app.util2.ViewFinder;

/**
 * 个人头像：整屏显示 EXTRA_DATA 给出的头像地址；“更换”选一张新照片（拍照或相册），上传后存为用户头像，
 * 并以 event_me_notification / sub_key_me_personal_face_url 通知个人信息与“我的”页
 */
public class MePersonalPhotoActivity extends RTTitleBarBaseActivity implements FileUploader.UploadListener, RequestCallback {
    private ImagePicker imagePicker;
    private FileUploader fileUploader;
    private HttpRequestHandler http;
    private FileUploadBean uploaded; // 已上传的新头像

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.me_personal_photo_activity);
        ImageView photoView = (ImageView) ViewFinder.findView(this, R.id.me_personal_photo_img);
        ImageLoader.Loader.load(photoView, getIntent().getStringExtra(IntentExtras.EXTRA_DATA), R.mipmap.ic_default_head_pic_bg);
        imagePicker = new ImagePicker(this);
        imagePicker.setMaxCount(1);
        fileUploader = new FileUploader(this, this);
        http = new HttpRequestHandler(this, this);
        setTitlebarRightText(R.string.me_personal_photo_change_txt);
        setTitlebarRightOnClickListener(v -> imagePicker.openGallery());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        List<RsImage> images = imagePicker.resolveResults(requestCode, resultCode, data);
        // An empty result returns before the dialog or any upload starts, leaving the screen
        // unchanged.
        if (images.isEmpty()) return;
        showLoadingDialog(R.string.rs_base_uploading);
        // Only the first image is sent; the picker's limit of one means none are dropped.
        fileUploader.uploadFile(images.get(0).getPath());
    }

    @Override
    public void onFileUploadSuccess(FileUploadBean bean) {
        // This is set before the second request starts because onSuccess reads hrefUrl from it and
        // has no other source for the new address.
        uploaded = bean;
        // 与旧版个人信息页一样，服务器上存上传后的 savePath
        JSONObject body = new JSONObject();
        JsonUtils.put(body, "userId", mOAUser.getUserId());
        JsonUtils.put(body, "userPhoto", bean.savePath);
        HttpRequest.RequestBuilder builder = new HttpRequest.RequestBuilder("/DorlevikPlatform/MobileInterface/ios.mb?method=updateUserPhoto");
        builder.setBody(body.toString());
        http.execute(builder);
    }

    @Override
    public void onFileUploadFailure(int count) {
        // The count argument is not used; every upload failure ends the flow with the same
        // message.
        dissLoadingDialog();
        showToast(R.string.rs_image_upload_failure);
    }

    @Override
    public void onSuccess(String result) {
        dissLoadingDialog();
        // The local copy and the event use hrefUrl, whereas the server was sent savePath.
        AppConfigClient.getInstance().updateImageUrl(uploaded.hrefUrl);
        HashMap<String, Object> eventData = new HashMap<>();
        eventData.put("sub_key_me_personal_face_url", uploaded.hrefUrl);
        // Listeners get the new address under a map key equal to the sub key, and then the screen
        // closes.
        RsEventManager.Companion.getInstanceLazy().dispatchEvent("event_me_notification", "sub_key_me_personal_face_url", eventData);
        finish();
    }

    @Override
    public void onError(RsHttpError error) {
        dissLoadingDialog();
        // A failed photo update after a successful upload shows the same upload-failure text.
        showToast(R.string.rs_image_upload_failure);
    }
}
