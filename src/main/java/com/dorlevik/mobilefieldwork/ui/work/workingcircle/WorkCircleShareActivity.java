/*
 * Collects a work-circle post (text, an optional location from WqbLocationActivity and optional
 * photos) and sends it when the title-bar save button is tapped. submitShare checks the text and
 * shows a loading dialog. If the photo grid holds items it uploads them first, and
 * onFileUploadSuccess stores the returned savePath before calling share(); otherwise it shares at
 * once. The ShareRequest is built with this activity, whose ShareDataSource getters supply the
 * text, location fields and photo URL. onShareFinish closes the dialog and, when isModify is true,
 * finishes with RESULT_OK.
 */
package com.dorlevik.mobilefieldwork.ui.work.workingcircle;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.dorlevik.mobilefieldwork.module.fileupload.FileUploadBean;
import com.dorlevik.mobilefieldwork.ui.base.RTTitleBarBaseActivity;
import com.dorlevik.mobilefieldwork.ui.module.emotions.EmotionShareView;
import com.dorlevik.mobilefieldwork.ui.module.emotions.MentionsEditText;
import com.dorlevik.mobilefieldwork.ui.view.PhotoGridView;
import com.dorlevik.mobilefieldwork.ui.work.workingcircle.bean.LbsLocationBean;
import com.dorlevik.speconsultation.R;

import app.http.RequestCallback;
import app.share.ShareRequest;
import app.upload.FileUploader;
import app.util2.IntentExtras;
import app.util2.ViewFinder;
import work.circle.callback.ShareDataSource;

/**
 * <p>
 * Title:分享界面
 * </p>
 */
public class WorkCircleShareActivity extends RTTitleBarBaseActivity implements FileUploader.UploadListener, ShareDataSource, View.OnClickListener {
    public EmotionShareView emotionShareView = null;
    public MentionsEditText contentEdit = null;
    public PhotoGridView photoGridView = null;
    public TextView locationView = null;

    /**
     * Holds the ShareRequest built in onCreate; its share() is called from both submitShare and
     * onFileUploadSuccess.
     */
    public RequestCallback uploader = null;
    public FileUploader sharePresenter = null;

    /**
     * Stays null until the picker returns RESULT_OK, so every location getter below has a fallback
     * for null.
     */
    public LbsLocationBean locationBean = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.work_activity_circle_share);
        /***************初始化标题栏*****************/
        setTitlebarRightIconBackgroundResource(R.drawable.actionbar_icon_save);
        setTitlebarRightOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                submitShare();

            }
        });

        // Both helpers take this activity as callback target, and submitShare needs both to exist
        // before it runs.
        uploader = new ShareRequest(this, this);
        sharePresenter = new FileUploader(this, this);

        locationView = ViewFinder.findWithClick(this, R.id.workcircle_emotion_location_tv, this);

        photoGridView = ViewFinder.find(this, R.id.workcircle_emotion_pic_gridview);

        emotionShareView = findViewById(R.id.work_workcircle_emo);
        contentEdit = findViewById(R.id.workcircle_emotion_share_edit);

        // The emotion panel must know its target EditText before it is shown, or picked emotions
        // have nowhere to go.
        emotionShareView.setEditText(contentEdit);
        //需设置SetEditText对象
        emotionShareView.setVisibility(View.VISIBLE);
    }


    /**
     * 提交分享信息
     */
    public final void submitShare() {
        // The text is trimmed, so input made only of spaces counts as empty: the hint toast
        // appears and nothing is sent.
        final String content = contentEdit.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            showToast(R.string.work_circle_share_content_hint);
            return;
        }
        showLoadingDialog();
        // A null or empty photo list both go straight to share(), with photoUrl still null.
        if (photoGridView.getDatas() != null && photoGridView.getDatas().size() > 0) {
            //先上传图片信息
            sharePresenter.uploadFileList(photoGridView.getDatas());
        } else {
            uploader.share();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // 257: result of the location picker
        if (257 == requestCode) {
            // WqbLocationActivity sets RESULT_OK in returnLocation. A cancelled picker keeps the
            // previous locationBean and label.
            if (RESULT_OK == resultCode && intent != null) {
                // The picked bean replaces the old one whole, and the label is refreshed from its
                // address string.
                locationBean = ((LbsLocationBean) intent.getSerializableExtra(IntentExtras.EXTRA_DATA));
                locationView.setText(getShareAddr());
            }

        } else {
            // Any other request code is handed to the photo grid's own picker handling.
            photoGridView.onPickResult(requestCode, resultCode, intent);
        }
        super.onActivityResult(requestCode, resultCode, intent);
    }


    @Override
    public void onFileUploadSuccess(FileUploadBean fileUploadBean) {
        new StringBuilder().append("FileUploadBean = ").append(fileUploadBean.toString());
        // photoUrl must be set before share() so that getSharePhotoUrl returns the uploaded path.
        photoUrl = fileUploadBean.savePath;
        uploader.share();
    }

    @Override
    public void onFileUploadFailure(int position) {
        // On upload failure the post is not sent and the typed text stays in place.
        dissLoadingDialog();
        showToast(R.string.rs_image_upload_failure);
    }

    @Override
    public String getShareContent() {
        return contentEdit.getText().toString().trim();
    }

    @Override
    public String getShareLocType() {
      // With no location chosen the type is "0", while latitude, longitude and address are empty
      // strings.
      return locationBean==null?"0":locationBean.getLocationType();
    }

    @Override
    public String getShareLatitude() {
        return locationBean==null?"":String.valueOf(locationBean.getLatitude());
    }

    @Override
    public String getShareLongitude() {
        return locationBean==null?"":String.valueOf(locationBean.getLongitude());
    }

    @Override
    public String getShareAddr() {
        return locationBean==null?"":locationBean.getLocationStr();
    }

    @Override
    public void onShareFinish(boolean isModify) {
        dissLoadingDialog();
        // When isModify is false only the dialog closes, so the user can retry with the same
        // input.
        if (isModify) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        // Only the location label registers this listener; request code 257 routes the picker's
        // result to onActivityResult.
        if (v.getId() == R.id.workcircle_emotion_location_tv) {
            Intent intent = new Intent(this, WqbLocationActivity.class);
            startActivityForResult(intent, 257);
        }
    }


    /**
     * Null until an upload succeeds.
     */
    public String photoUrl;

    @Override
    public String getSharePhotoUrl() {
        return photoUrl;
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open emotion panel and leaves the screen only when that panel is
        // not visible.
        if (emotionShareView.getEmotionEditViewVisibility() == View.VISIBLE) {
            emotionShareView.hideEmotions();
            return;
        }
        super.onBackPressed();
    }
}
