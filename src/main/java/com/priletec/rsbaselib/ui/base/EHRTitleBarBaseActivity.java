/*
 * Wraps each content view of an activity in a title-bar root managed by a TitlebarController. Each
 * setContentView variant hands the content to the controller (a layout id is inflated into its
 * stub, a View is set directly), installs the controller's root view as the activity content, then
 * applies the activity title and points the left button at onBackPressed. Lifecycle callbacks
 * forward to the controller: attach after super.onCreate, onStart on resume, onStop on pause and
 * detach after destroy. The other setters pass title bar text, colors, icons and listeners to the
 * controller.
 */
package com.priletec.rsbaselib.ui.base;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.titlebar.TitlebarController;

/**
 * @description Baseactivity带有 titlebar
 */

public class EHRTitleBarBaseActivity extends EHRBaseActivity {
    /**
     * The controller is created with the activity. Subclasses call super.onCreate first, so attach
     * runs before their setContentView.
     */
    private TitlebarController mRsBaseUIController = new TitlebarController();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Attaching after super.onCreate and before a subclass's own setup lets setContentView
        // find an attached controller.
        mRsBaseUIController.attach(this, savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mRsBaseUIController.detach();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The controller's stop and start follow pause and resume, not the activity's onStop and
        // onStart.
        mRsBaseUIController.onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mRsBaseUIController.onStart();
    }

    public void requestTitlebarView(boolean isVisible) {
        mRsBaseUIController.setTitlebarVisible(isVisible);
    }

    public void setActionBarTitle(int resid) {
        setTitlebarTitleText(resid);
    }

    @Override
    public void setContentView(int layoutResId) {
        mRsBaseUIController.inflateContentStub(layoutResId);
        // The window receives the controller's root rather than the layout itself, so the content
        // sits under the title bar.
        super.setContentView(mRsBaseUIController.getRootView());
        // The title is set up only after the root is installed, and it runs again on every
        // setContentView call.
        setupTitlebarTitle();
    }

    public void setTitlebarLeftIconBackgroundResource(int resid) {
        mRsBaseUIController.setTitlebarLeftIconBackgroundResource(resid);
    }

    public void setTitlebarLeftIconVisibility(int visibility) {
        mRsBaseUIController.setTitlebarLeftIconVisibility(visibility);
    }

    public void setTitlebarLeftOnClickListener(View.OnClickListener listener) {
        mRsBaseUIController.setTitlebarLeftOnClickListener(listener);
    }

    public void setTitlebarRight2IconBackgroundResource(int resid) {
        mRsBaseUIController.setTitlebarRight2IconBackgroundResource(resid);
    }

    public void setTitlebarRight2OnClickListener(@NonNull View.OnClickListener listener) {
        mRsBaseUIController.setTitlebarRight2OnClickListener(listener);
    }

    public void setTitlebarRight2Text(int resid) {
        mRsBaseUIController.setTitlebarRight2Text(resid);
    }

    public void setTitlebarRight2TextColor(int resid) {
        mRsBaseUIController.setTitlebarRight2TextColor(resid);
    }

    public void setTitlebarRightIconBackgroundResource(int resid) {
        mRsBaseUIController.setTitlebarRightIconBackgroundResource(resid);
    }

    public void setTitlebarRightOnClickListener(View.OnClickListener listener) {
        mRsBaseUIController.setTitlebarRightOnClickListener(listener);
    }

    public void setTitlebarRightText(int resid) {
        mRsBaseUIController.setTitlebarRightText(resid);
    }

    public void setTitlebarRightTextColor(int resid) {
        mRsBaseUIController.setTitlebarRightTextColor(resid);
    }

    public void setTitlebarTitleText(int resid) {
        mRsBaseUIController.setTitlebarTitleText(resid);
    }

    public void setTitlebarTitleTextColor(int color) {
        mRsBaseUIController.setTitlebarTitleTextColor(color);
    }

    public void setTitlebarViewBackgroundColor(int color) {
        mRsBaseUIController.setTitlebarViewBackgroundColor(color);
    }

    private void setupTitlebarTitle() {
        // Only a non-empty activity title is applied; otherwise the title bar keeps its current
        // text.
        if (!TextUtils.isEmpty(getTitle())) {
            setTitlebarTitleText(getTitle());
        }
        // This replaces any left listener set earlier, so a custom back handler must be set after
        // setContentView.
        setTitlebarLeftOnClickListener(view -> onBackPressed());
    }

    public void setActionBarTitle(String title) {
        setTitlebarTitleText(title);
    }

    public void setTitlebarRight2Text(@NonNull CharSequence title) {
        mRsBaseUIController.setTitlebarRight2Text(title);
    }

    public void setTitlebarRightText(CharSequence title) {
        mRsBaseUIController.setTitlebarRightText(title);
    }

    public void setTitlebarTitleText(@Nullable CharSequence title) {
        // A null title is ignored and the current text is kept.
        if (title != null) {
            mRsBaseUIController.setTitlebarTitleText(title);
        }
    }

    @NonNull
    public TextView getTitlebaMiddleTextView() {
        return mRsBaseUIController.getMiddleTextView();
    }

    @Override
    public void setContentView(View contentView) {
        // A View given without params fills the parent in both width and height.
        this.setContentView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void setContentView(View contentView, ViewGroup.LayoutParams layoutParams) {
        mRsBaseUIController.setContentView(contentView);
        super.setContentView(mRsBaseUIController.getRootView(), layoutParams);
        setupTitlebarTitle();
    }
}
