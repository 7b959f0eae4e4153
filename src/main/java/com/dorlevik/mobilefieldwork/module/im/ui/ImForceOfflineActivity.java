/*
 * Shows a dialog-style screen that cannot be dismissed when the IM account has been forced
 * offline, and lets the user either confirm to log back in or cancel and log out. onCreate sizes
 * the window to 80% of the screen width, fills in the message from the intent and routes both
 * buttons to onClick. Confirm sends an OfflineRequest whose ImLoginView callback saves the
 * returned token and finishes with RESULT_OK. Cancel clears stored login info and opens the login
 * screen, either after a one-second delay when IM is not logged in or once TUIKit logout reports
 * back. Back presses and outside touches are ignored, so the buttons are how the user leaves.
 */
package com.dorlevik.mobilefieldwork.module.im.ui;

import android.app.Activity;
import android.os.Bundle;
import androidx.fragment.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorlevik.mobilefieldwork.module.im.view.ImLoginView;
import com.dorlevik.mobilefieldwork.utils.AccountManager;
import com.dorlevik.mobilefieldwork.utils.ActivityUtils;
import app.filedownload.AppUtils;
import com.dorlevik.mobilefieldwork.utils.EXTRA;
import com.dorlevik.speconsultation.R;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;

import java.util.Timer;
import java.util.TimerTask;

import unnamed.CacheUtils;
import unnamed.ImCacheHelper;
import unnamed.ImManager;
import log.AppLogger;
import unnamed.OfflineRequest;
import unnamed.ProgressHelper;
import app.util2.ViewFinder;

/**
 * 功能：被强制下线时显示的页面
 */
public class ImForceOfflineActivity extends FragmentActivity implements View.OnClickListener {
    /**
     * Shown just before the offline request is sent and dismissed when onImLoginResult arrives,
     * whatever the token.
     */
    private ProgressHelper progressHelper = null;
    /**
     * Read from the "extra_model" intent extra; in the code here it is only logged.
     */
    private EXTRA.EditModel editModel = null;
    protected ImManager imManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast truncates, e.g. a 1080 px wide screen gives 864 px.
        int windowWidth = (int) (AppUtils.getScreenWidth(this) * 0.8); // 宽度设置为屏幕的0.8
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(windowWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Inflated with no parent, so the width takes effect only through the LayoutParams passed
        // here.
        setContentView(getLayoutInflater().inflate(R.layout.im_force_offline_activity, null), params);
        // Together with the empty onBackPressed, this keeps the user from dismissing the dialog
        // without a button.
        setFinishOnTouchOutside(false);
        progressHelper = new ProgressHelper(this);
        imManager = ImManager.getInstance(this);
        // view初始化
        ViewFinder.setOnClick(this, R.id.dialog_im_force_offline_cancel_btn, this);
        ViewFinder.setOnClick(this, R.id.dialog_im_force_offline_confirm_btn, this);
        TextView dialogMessageTv = ViewFinder.findView(this, R.id.dialog_im_force_offline_content_tv);
        String content = getIntent().getStringExtra(EXTRA.DATA);
        editModel = (EXTRA.EditModel) getIntent().getSerializableExtra("extra_model");
        // A missing or empty message keeps the layout's own text.
        if (!TextUtils.isEmpty(content)) {
            dialogMessageTv.setText(content);
        }
        if (editModel != null) {
            AppLogger.debug("mModel = " + editModel.toString());
        }
    }

    private void logoutAndFinish() {
        // When IM is not logged in there is no TUIKit session to end, so cleanup runs on a 1000 ms
        // timer instead of a logout callback.
        if (!AccountManager.getInstance().isImLogin()) {
            runDelayed(new Runnable() {
                @Override
                public void run() {
                    AppLogger.debug("logout......");
                    CacheUtils.clearLoginInfo(ImForceOfflineActivity.this);
                    ActivityUtils.startLoginActivity(ImForceOfflineActivity.this);
                    AccountManager.getInstance().clear();
                    finish();
                }
            }, 1000);
        } else {
            // Both callbacks clear the login info, open the login screen and finish, so a failed
            // logout still takes the user to login.
            TUIKit.logout(new IUIKitCallBack() {
                @Override
                public void onError(String module, final int code, final String errorStr) {
                    AppLogger.debug("code=,errorStr=" + errorStr);
                    CacheUtils.clearLoginInfo(ImForceOfflineActivity.this);
                    ActivityUtils.startLoginActivity(ImForceOfflineActivity.this);
                    finish();
                }

                @Override
                public void onSuccess(Object data) {
                    CacheUtils.clearLoginInfo(ImForceOfflineActivity.this);
                    ActivityUtils.startLoginActivity(ImForceOfflineActivity.this);
                    finish();
                }
            });
        }
    }

    private void submitOfflineConfirm() {
        // The anonymous ImLoginView supplies the IM user id to the request and receives its
        // result.
        OfflineRequest offlineRequest = new OfflineRequest(ImForceOfflineActivity.this, new ImLoginView() {
            @Override
            public String getImUserId() {
                return imManager.getImUserId();
            }

            @Override
            public void onImLoginResult(String token) {
                progressHelper.dismissLoading();
                // With an empty token the loading indicator is already gone and the activity stays
                // open, so the user can press a button again.
                if (!TextUtils.isEmpty(token)) {
                    // Old IM cache is cleared before the new token is stored, so cached data from
                    // the previous session is not kept alongside the new token.
                    ImCacheHelper.clearCache(ImForceOfflineActivity.this);
                    CacheUtils.saveToken(ImForceOfflineActivity.this, token);
                    // RESULT_OK tells the activity that started this one that login was
                    // re-established.
                    setResult(Activity.RESULT_OK);
                    finish();
                }
            }
        });
        progressHelper.showLoading();
        offlineRequest.request();
    }

    /**
     * Each call creates its own Timer. The TimerTask runs on that timer's background thread, so
     * runOnUiThread moves the runnable back to the main thread before it touches UI or finishes
     * the activity.
     */
    private void runDelayed(final Runnable runnable, long interval) {
        Timer timer = new Timer();
        final TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(runnable);
            }
        };
        timer.schedule(timerTask, interval);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.dialog_im_force_offline_confirm_btn) {
            submitOfflineConfirm();
        } else if (id == R.id.dialog_im_force_offline_cancel_btn) {
            logoutAndFinish();
        }
    }

    /**
     * Left empty to swallow the back key, as the Chinese comment says.
     */
    @Override
    public void onBackPressed() {
        // 禁止按返回键
    }
}
