package com.dorlevik.mobilefieldwork.ui.me;

import android.os.Bundle;
import android.widget.ImageView;

import com.dorlevik.mobilefieldwork.ui.base.RTTitleBarBaseActivity;
import com.dorlevik.speconsultation.R;

import app.util.ImageLoader;
import app.util2.IntentExtras;
import app.util2.ViewFinder;

/**
 * 个人头像：整屏显示 EXTRA_DATA 给出的头像地址
 */
public class MePersonalPhotoActivity extends RTTitleBarBaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.me_personal_photo_activity);
        ImageView photoView = (ImageView) ViewFinder.findView(this, R.id.me_personal_photo_img);
        ImageLoader.Loader.load(photoView, getIntent().getStringExtra(IntentExtras.EXTRA_DATA), R.mipmap.ic_default_head_pic_bg);
    }
}
