/*
 * Adds loading, toast, dialog, delayed-UI and permission-result helpers to a base fragment. The
 * loading dialog is only created in onViewCreated, so the show and dismiss loading calls do
 * nothing before that point. runDelayed waits on a new Timer thread and then hands the work to the
 * activity's UI thread, dropping it if the activity is gone or finishing; postVisibility is built
 * on it. Each confirmation dialog variant ends in showCustomDialog, and permission results are
 * reduced to one granted flag passed to onPermissionResult.
 */
package com.priletec.rsbaselib.ui.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.dorlevik.rssdk.app.fragment.RsBaseFragment;

import app.ui.LoadingDialog;
import app.ui.NotifyDialog;
import app.ui.OnDialogClickListener;
import app.res4.StringResIds;
import app.util.FileOpenUtils;
import app.util.ToastUtil;

import java.util.Timer;
import java.util.TimerTask;

public class EHRBaseFragment extends RsBaseFragment {
    /**
     * Null until onViewCreated runs; a fresh instance, bound to the activity of that moment,
     * replaces it each time the view is created.
     */
    public LoadingDialog loadingDialog = null;

    /**
     * 判断是否使用Loading框
     * */
    public boolean isLoadingEnabled() {
        // Subclasses can override this; the base answer is false.
        return false;
    }
    
    /**
     * 生命周期日志，默认不输出
     */
    public final void logLifecycle(String str) {
    }

    @Override
    public void showToastRes(int message) {
        // getString needs the fragment to be attached to resolve the resource id.
        ToastUtil.showShortToast(getString(message));
    }
    
    /**
     * 关闭Loading
     */
    public void dismissLoading() {
        // The null check covers calls made before onViewCreated, and the isShowing check makes a
        // repeated dismiss do nothing.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * 延迟执行
     * */
    public void runDelayed(final Runnable run, final long delayMillis) {
        // The activity is checked now and again on the timer thread, because it can finish while
        // the delay runs.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }

        // TimerTask runs on the Timer's own background thread, so the runnable must be handed to
        // the UI thread through runOnUiThread.
        new Timer().schedule(new TimerTask() {
            @Override
            public void run() {
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                getActivity().runOnUiThread(run);
            }
        }, delayMillis);
    }

    /**
     * 异步延迟显示状态
     * */
    public void postVisibility(final View view, final int visibility) {
        if (view == null) {
            return;
        }
        // Even with a delay of 0, the change passes through the Timer thread and then the UI
        // thread, so it lands after this method returns; it is dropped if the activity is gone or
        // finishing.
        runDelayed(new Runnable() {
            @Override
            public void run() {
                view.setVisibility(visibility);
            }
        }, 0);
    }
    
    /**
     * 显示Loading
     */
    public void showLoading() {
        // Nothing happens while a loading dialog is already showing.
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }
    
    /**
     * 显示指定信息Loading
     */
    public void showLoadingMessageRes(int message) {
        // As with showLoading, a message sent while the dialog is visible is not applied to it.
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.showMessage(message);
        }
    }

    /**
     * 显示指定信息Loading
     */
    public void showLoadingMessage(String message) {
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.showMessage(message);
        }
    }

    /**
     * 显示权限申请提示
     * */
    public void showPermissionTip(int message) {
        EHRBaseFragment.this.showPermissionDialog(EHRBaseFragment.this.getString(message));
    }

    /**
     * 显示权限申请提示
     * */
    public void showPermissionDialog(String message) {
        // The positive button opens the activity's permission settings, and the negative button
        // only closes the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(message);
        builder.setPositiveButton(StringResIds.rs_manual_permission, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                FileOpenUtils.openPermissionSettings(getActivity());
            }
        });
        builder.setNegativeButton(StringResIds.rs_base_cancel, null);
        builder.show();
    }

    /**
     * 显示确认提示框
     */
    public void showDialogRes(int message, boolean isTips, OnDialogClickListener callback) {
        // Cancelable defaults to true, so the back key or a touch outside can close the dialog.
        showDialogResCancelable(message, isTips, true, callback);
    }

    /**
     * 显示确认提示框
     */
    public void showDialogResCancelable(int messageRes, boolean isTips, boolean isCanceled, OnDialogClickListener callback) {
        showCustomDialog(getString(messageRes), null, null, isTips, isCanceled, callback);
    }

    /**
     * Passes null button texts from the shorter overloads straight to NotifyDialog; isTips hides
     * the cancel button, and isCanceled sets both back-key and outside-touch dismissal. Shows
     * nothing when the fragment is detached.
     */
    public void showCustomDialog(String message, String positive, String negative, boolean isTips, boolean isCanceled, OnDialogClickListener callback) {
        if (getActivity() == null) {
            return;
        }
        NotifyDialog dialog = new NotifyDialog(getActivity());
        dialog.setCancelHidden(isTips);
        dialog.setMessage(message);
        dialog.setConfirmText(positive);
        dialog.setCancelText(negative);
        dialog.setListener(callback);
        dialog.getDialog().setCancelable(isCanceled);
        dialog.getDialog().setCanceledOnTouchOutside(isCanceled);
        dialog.show();
    }

    /**
     * 显示确认提示框
     */
    public void showDialog(String message, boolean isTips, OnDialogClickListener callback) {
        showDialogCancelable(message, isTips, true, callback);
    }

    /**
     * 显示确认提示框
     */
    public void showDialogCancelable(String message, boolean isTips, boolean isCanceled, OnDialogClickListener callback) {
        showCustomDialog(message, null, null, isTips, isCanceled, callback);
    }

    /**
     * 显示消息
     */
    public void showToast(String message) {
        ToastUtil.showShortToast(message);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        logLifecycle("onActivityCreated.");
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        logLifecycle("onCreate.");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        logLifecycle("onCreateView.");
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        logLifecycle("onDestroy.");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        logLifecycle("onDestroyView.");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        logLifecycle("onDetach.");
    }

    @Override
    public void onPause() {
        super.onPause();
        logLifecycle("onPause.");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // 无结果视为拒绝
        int permissionGranted = PackageManager.PERMISSION_DENIED;

        // An empty results array keeps DENIED. For example, {GRANTED, DENIED} stops at index 1 and
        // gives false, while {GRANTED, GRANTED} runs to the end and gives true.
        if (grantResults.length > 0) {
            permissionGranted = PackageManager.PERMISSION_GRANTED;
            for (int result : grantResults) {
                if (PackageManager.PERMISSION_DENIED == result) {
                    permissionGranted = result;
                    break;
                }
            }
        }

        // Any value other than PERMISSION_DENIED counts as granted.
        if (PackageManager.PERMISSION_DENIED == permissionGranted) {
            onPermissionResult(requestCode, false);
        } else {
            onPermissionResult(requestCode, true);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        logLifecycle("onResume.");
    }

    @Override
    public void onStart() {
        super.onStart();
        logLifecycle("onStart.");
    }

    @Override
    public void onStop() {
        super.onStop();
        logLifecycle("onStop.");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        logLifecycle("onViewCreated.");

        // A new dialog is built each time the view is created; the instance it replaces is not
        // dismissed here.
        loadingDialog = new LoadingDialog(getActivity());
    }

    /**
     * 回传权限申请结果
     * */
    public void onPermissionResult(int requestCode, boolean isGrant) {

    }
}
