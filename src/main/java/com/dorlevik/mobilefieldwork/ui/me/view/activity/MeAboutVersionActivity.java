/*
 * Shows the installed version name and lets the user check for updates and read update notes. On
 * creation it shows a loading indicator and calls request() on a VersionCheckPresenter. Tapping
 * the update button shows loading again and calls request() on an UpdateChecker. Both are built
 * with this activity as their view and listener. Results arrive through showCheckResult and
 * showUpdateResult, and each dismisses the loading indicator before it writes to the views.
 */
package com.dorlevik.mobilefieldwork.ui.me.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dorlevik.mobilefieldwork.ui.BaseActivity;
import com.dorlevik.mobilefieldwork.ui.BasePresenter;
import com.dorlevik.mobilefieldwork.ui.me.bean.VersionUpdateBean;
import app.filedownload.AppUtils;
import com.dorlevik.mobilefieldwork.view.UpdateDialog;
import com.dorlevik.speconsultation.R;

import unnamed.UpdateChecker;
import unnamed.UpdateListener;
import unnamed.UpdateView;
import unnamed.VersionCheckPresenter;
import app.util2.ViewFinder;

/**
 * <p>关于版本</p>
 */
public class MeAboutVersionActivity extends BaseActivity implements View.OnClickListener, UpdateView, UpdateListener {
    /**
     * Typed as BasePresenter, so only request() is used. It holds the UpdateChecker that the
     * update button starts.
     */
    private BasePresenter updateTask; // update
    private BasePresenter checkTask;

    private TextView updateContentView = null;//更新日志
    private TextView versionLabelView = null;
    private TextView updateButton = null;//版本更新
    private TextView curVersionView = null;

    /**
     * Both version getters return the installed version code, not the version name, as a decimal
     * string.
     */
    @Override
    public String getCurrentVersion() {
        return String.valueOf(AppUtils.getVersionCode(this));
    }

    /**
     * A non-null bean means an update exists. The label then shows the installed version name
     * after its prefix text, the button offers the update, and the dialog opens only when apk size
     * is non-empty (the getter turns null into ""). A null bean is treated as up to date: a toast
     * is shown and both texts are reset.
     */
    @Override
    public void showCheckResult(VersionUpdateBean bean) {
        dismissLoading();
        // version check
        if (bean != null) {
            versionLabelView.setText(getResources().getString(R.string.me_about_version_code_txt)
                    + AppUtils.getVersionName(this));
            updateButton.setText(getResources().getString(R.string.me_about_version_to_update_txt));
            // check new version
            if (!"".equals(bean.getApk_size())) {
                UpdateDialog.show(this, bean);
            }
        } else {
            showToast(getResources().getString(R.string.me_about_version_new_txt));
            versionLabelView.setText(getResources().getString(R.string.me_about_version_new_txt));
            updateButton.setText(getResources().getString(R.string.me_about_check_new_version_txt));
        }
    }

    @Override
    public String getVersionForCheck() {
        return String.valueOf(AppUtils.getVersionCode(this));
    }

    /**
     * Shows the bean's update notes, or a fixed thank-you string when the bean is null.
     */
    @Override
    public void showUpdateResult(VersionUpdateBean bean) {
        dismissLoading();
        // result
        if (bean != null) {
            // update content
            updateContentView.setText(bean.getUpdate_content());
        } else {
            updateContentView.setText(getResources().getString(R.string.me_about_version_thank_txt));
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.me_about_version_update_tv) {
            showLoading();
            updateTask.request();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.me_about_version_activity);
        curVersionView = ViewFinder.findView(this, R.id.me_about_cur_version_code_txt);
        versionLabelView = ViewFinder.findView(this, R.id.me_about_version_update_label_tv);
        updateButton = ViewFinder.findView(this, R.id.me_about_version_update_tv);
        updateContentView = ViewFinder.findView(this, R.id.me_about_version_update_content);
        curVersionView.setText(AppUtils.getVersionName(this));
        updateButton.setOnClickListener(this);
        updateTask = new UpdateChecker(this, this);
        checkTask = new VersionCheckPresenter(this, this);
        // Every view and presenter is set up before the check request starts, because its result
        // writes into versionLabelView and updateButton.
        showLoading();
        checkTask.request();
    }
}
