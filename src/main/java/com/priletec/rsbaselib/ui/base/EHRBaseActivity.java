/*
 * Base activity that gives subclasses shared dialog, toast, permission and delayed-UI helpers. A
 * LoadingDialog is created in onCreate and dismissed in onDestroy; before onCreate the loading
 * helpers do nothing because the field is still null. Every showNotifyDialog overload fills in
 * defaults and ends in the six-argument String version, which builds one NotifyDialog. Permission
 * results are reduced to a single boolean for resultForRequestPermissions, and postDelay runs work
 * on the UI thread after a Timer delay unless the activity is finishing.
 */
package com.priletec.rsbaselib.ui.base;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.priletec.rsbaselib.utils.ActivityHelper;
import com.dorlevik.rssdk.app.RsBaseActivity;

import app.ui.LoadingDialog;
import app.ui.NotifyDialog;
import app.ui.OnDialogClickListener;
import app.res4.StringResIds;
import app.util.FileOpenUtils;
import app.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class EHRBaseActivity extends RsBaseActivity {
    @Nullable
    private LoadingDialog mLoadingDialog = null;

    /**
     * setStatusBarColor only takes effect when the system-bar-background flag is set and
     * translucent status is cleared, so both are done first; the navigation bar stays translucent.
     */
    private void setStatusBarFullTransparent(Activity activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
    }

    /**
     * Looks up a resource id by name and type in this app's package; Resources.getIdentifier
     * returns 0 when no such resource exists.
     */
    public int getIdentifier(String name, String type) {
        return getResources().getIdentifier(name, type, getPackageName());
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lifeCycleLg("onCreate.");
        mLoadingDialog = new LoadingDialog(this);
    }

    /**
     * 检查并回到主界面
     */
    public void checkAndBackHome() {
        // Only when ActivityHelper does not report the app in the foreground does it go on to
        // jump2HomeActivity.
        if (ActivityHelper.Companion.getInstanceLazy().isForeground()) {
            return;
        }
        jump2HomeActivity();
    }

    /**
     * Empty hook that a subclass overrides to supply the home navigation triggered by
     * checkAndBackHome and onBackPressed.
     */
    public void jump2HomeActivity() {
        // 跳转首页
    }

    /**
     * 显示提示框
     */
    public void showNotifyDialog(String message, boolean isMust, OnDialogClickListener okListener) {
        // Defaults to canBack true and null button texts, which are passed through to NotifyDialog
        // unchanged.
        showNotifyDialog(message, isMust, true, okListener);
    }

    public void showManualPermissionDialog(final int alert) {
        showManualPermissionDialog(getString(alert));
    }
    public void showManualPermissionDialog(final String alert) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(alert);
        // The positive button opens the permission settings with the application context; the
        // negative button has no listener, so it only dismisses the dialog.
        builder.setPositiveButton(StringResIds.rs_manual_permission,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        FileOpenUtils.openPermissionSettings(getApplicationContext());
                    }

                });
        builder.setNegativeButton(StringResIds.rs_base_cancel, null);
        builder.show();
    }

    public void showNotifyDialog(String message, boolean isMust, boolean canBack, OnDialogClickListener okListener) {
        showNotifyDialog(message, null, null, isMust, canBack, okListener);
    }
    public void showNotifyDialog(String message, String okText, String cancelText, OnDialogClickListener okListener) {
        showNotifyDialog(message, okText, cancelText, true, okListener);
    }

    public void showNotifyDialog(String message, String okText, String cancelText, boolean isMust, OnDialogClickListener okListener) {
        showNotifyDialog(message, okText, cancelText, isMust, true, okListener);
    }

    public void showNotifyDialog(int messageId, boolean isMust, OnDialogClickListener okListener) {
        showNotifyDialog(messageId, isMust, true, okListener);
    }

    public void showNotifyDialog(int messageId, boolean isMust, boolean canBack, OnDialogClickListener okListener) {
        showNotifyDialog(getString(messageId), null, null, isMust, canBack, okListener);
    }

    public void showNotifyDialog(int messageId, int okTextId, int cancelTextId, boolean isMust, OnDialogClickListener okListener) {
        showNotifyDialog(messageId, okTextId, cancelTextId, isMust, true, okListener);
    }

    /**
     * All three ids are resolved with getString, so each must be a valid string resource or
     * getString throws.
     */
    public void showNotifyDialog(int messageId, int okTextId, int cancelTextId, boolean isMust, boolean canBack, OnDialogClickListener okListener) {
        showNotifyDialog(getString(messageId), getString(okTextId), getString(cancelTextId), isMust, canBack, okListener);
    }

    public void showNotifyDialog(String message, String okText, String cancelText, boolean isMust, boolean canBack, OnDialogClickListener okListener) {
        NotifyDialog notifyDialog = new NotifyDialog(this);
        // isMust is passed to setCancelHidden, and canBack controls both back-key cancelling and
        // outside-touch cancelling of the underlying dialog.
        notifyDialog.setCancelHidden(isMust);
        notifyDialog.setMessage(message);
        notifyDialog.setConfirmText(okText);
        notifyDialog.setCancelText(cancelText);
        notifyDialog.setListener(okListener);
        notifyDialog.getDialog().setCancelable(canBack);
        notifyDialog.getDialog().setCanceledOnTouchOutside(canBack);
        notifyDialog.show();
    }

    /**
     * *******************************************************************************
     * 提示:
     */
    @Override
    public void showToast(int strResId) {
        ToastUtil.showShortToast(getString(strResId));
    }

    @Override
    public void showToast(String message) {
        ToastUtil.showShortToast(message);
    }

    @Override
    public void showToast(int strResId, int duration) {
        // Both duration overloads show a long toast; the duration value itself is not read.
        ToastUtil.showLongToast(getString(strResId));
    }

    @Override
    public void showToast(String message, int duration) {
        ToastUtil.showLongToast(message);
    }

    /**
     * *******************************************************************************
     * 加载等待框
     */
    public void showLoadingDialog() {
        // Shows only when the dialog exists and is not already visible, so a second call while it
        // is showing does nothing.
        if (null != mLoadingDialog && !mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }
    }

    public void showLoadingDialog(String title) {
        if (null != mLoadingDialog && !mLoadingDialog.isShowing()) {
            mLoadingDialog.showMessage(title);
        }
    }
    public void showLoadingDialog(int messageId) {
        if (null != mLoadingDialog && !mLoadingDialog.isShowing()) {
            mLoadingDialog.showMessage(messageId);
        }
    }

    /**
     * Dismisses only a visible dialog, and does nothing before onCreate.
     */
    public void dissLoadingDialog() {
        if (null != mLoadingDialog && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    /**
     * Returns false when the activity is finishing or when any permission is not granted, and true
     * when all are granted, including for an empty array; it does not request anything itself.
     */
    public boolean hasPermission(String[] permissions) {
        if (isFinishing()) {
            return false;
        }
        List<String> needApplyPermissionsList = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(getApplicationContext(), permission) != PackageManager.PERMISSION_GRANTED) {
                needApplyPermissionsList.add(permission);
            }
        }
        if (!needApplyPermissionsList.isEmpty()) {
            String[] requestPermissionsList = new String[needApplyPermissionsList.size()];
            for (int i = 0; i < needApplyPermissionsList.size(); i++) {
                requestPermissionsList[i] = needApplyPermissionsList.get(i);
            }
            return false;
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // rCode starts at -1 (PackageManager.PERMISSION_DENIED) and takes each result in turn,
        // stopping at the first denial. For example, {0, -1, 0} stops at -1 and reports false, {0,
        // 0} ends at 0 and reports true, and an empty array leaves -1 and reports false.
        int rCode = -1 ;
        if (grantResults.length > 0) {
            for (int rc : grantResults){
                rCode = rc ;
                if(-1 == rc) {
                    break ;
                }
            }
        }

        if(-1 == rCode) {
            resultForRequestPermissions(requestCode, false);
        } else {
            resultForRequestPermissions(requestCode, true);
        }
    }

    /**
     * Empty hook that subclasses override to receive the combined outcome.
     */
    public void resultForRequestPermissions(int requestCode, boolean isSuccess) {
        // 权限获取回调
    }

    @Override
    protected void onDestroy() {
        // The loading dialog is dismissed before the activity's own teardown runs.
        dissLoadingDialog();
        super.onDestroy();
        lifeCycleLg("onDestroy.");
    }

    @Override
    protected void onStart() {
        super.onStart();
        lifeCycleLg("onStart.");
    }

    @Override
    protected void onResume() {
        super.onResume();
        lifeCycleLg("onResume.");
    }

    @Override
    protected void onPause() {
        super.onPause();
        lifeCycleLg("onPause.");
    }

    @Override
    protected void onStop() {
        super.onStop();
        lifeCycleLg("onStop.");
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        lifeCycleLg("onRestart.");
    }

    @Override
    public void onBackPressed() {
        // The home check runs before the default back handling finishes or pops this activity.
        checkAndBackHome();
        super.onBackPressed();
    }

    private void lifeCycleLg(String logStr) {
    }

    @Override
    public void postDelay(final Runnable runnable, long delay) {
        // Checked twice, here before scheduling and again when the timer fires, since the activity
        // may start finishing during the delay. Each call creates its own Timer, whose thread runs
        // the task after delay milliseconds and posts the runnable to the UI thread.
        if (isFinishing()) {
            return;
        }
        TimerTask task = new TimerTask() {
            public void run() {
                if (isFinishing()) {
                    return;
                }
                runOnUiThread(runnable);
            }
        };
        Timer timer = new Timer();
        timer.schedule(task, delay);
    }

    public void setViewVisibility(final View view, final int visibility) {
        // A null view is ignored; otherwise the change goes through postDelay with no delay, so it
        // is applied later on the UI thread and skipped if the activity is finishing.
        if (view != null) {
            postDelay(new Runnable() {
                @Override
                public void run() {
                    view.setVisibility(visibility);
                }
            }, 0);
        }
    }
}
