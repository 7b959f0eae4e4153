/*
 * Activity base with helpers for delayed UI work, permission requests and toasts. postDelay runs a
 * task on the UI thread after a delay unless the activity is finishing. The request-code overload
 * of requestPermission asks the framework only for permissions not yet granted. The callback
 * overloads hand the request to ActivityResultHelper. The showToast overloads without a duration
 * use a short one.
 */
package com.dorlevik.rssdk.app;

import android.content.pm.PackageManager;
import android.util.Pair;
import android.widget.Toast;

import androidx.activity.result.ActivityResultCallback;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import util.ActivityResultHelper;

/**
 * AppCompatActivity的子类且对于一些常用的操作代码进行封装，方便使用：后续功能可以扩展
 */
public class RsBaseActivity extends AppCompatActivity {

    /**
     * 作用：延时指定时间后执行某段任务
     *
     * @param runnable
     * @param delayMillis
     */
    public void postDelay(Runnable runnable, long delayMillis) {
        if (isFinishing()) {
            return;
        }
        // Each call makes its own Timer whose task runs on the timer's thread, so the runnable is
        // posted back with runOnUiThread.
        new Timer().schedule(new TimerTask() {
            @Override
            public void run() {
                // Checked again at fire time because the activity may have started finishing
                // during the delay.
                if (isFinishing()) {
                    return;
                }
                runOnUiThread(runnable);
            }
        }, delayMillis);
    }

    /**
     * 描述：请求权限
     *
     * @param permissions
     * @param requestCode 请求码
     */
    public boolean requestPermission(String[] permissions, int requestCode) {
        // Returns true only when every listed permission is already granted; an empty array also
        // yields true.
        boolean status = true;
        if (isFinishing()) {
            // A finishing activity returns false without requesting anything.
            return false;
        }
        // 将权限转为集合
        List<String> plist = new ArrayList<String>();
        for (String item : permissions) {
            if (ContextCompat.checkSelfPermission(getApplicationContext(), item) != PackageManager.PERMISSION_GRANTED) {
                plist.add(item);
            }
        }
        // Example: for {CAMERA, RECORD_AUDIO} with CAMERA granted, only RECORD_AUDIO is requested
        // and false is returned; the outcome arrives later through onRequestPermissionsResult with
        // requestCode.
        if (plist.size() > 0) {
            String[] denies = new String[plist.size()];
            for (int i = 0; i < plist.size(); i++) {
                denies[i] = plist.get(i);
            }
            status = false;
            // 没有权限，申请权限
            ActivityCompat.requestPermissions(this, denies, requestCode);
        }
        return status;
    }

    /**
     * @描述：显示Toast提示
     */
    public void showToast(int msgId) {
        showToast(msgId, Toast.LENGTH_SHORT);
    }

    /**
     * @描述：显示Toast提示
     */
    public void showToast(String msg) {
        showToast(msg, Toast.LENGTH_SHORT);
    }

    /**
     * 显示Toast提示
     *
     * @param msgId:提示信息的Id
     * @param duration:显示时长
     */
    public void showToast(int msgId, int duration) {
        Toast.makeText(this, msgId, duration).show();
    }

    /**
     * 显示Toast提示
     *
     * @param msg:提示信息
     * @param duration:显示时长
     */
    public void showToast(String msg, int duration) {
        Toast.makeText(this, msg, duration).show();
    }

    /**
     * @param permission：权限
     * @描述：单次请求权限
     */
    public void requestPermission(String permission, ActivityResultCallback<Pair<Boolean, Map<String, Boolean>>> callback) {
        // Wraps the single permission in a one-element array so both callback overloads share the
        // ActivityResultHelper path.
        requestPermission(new String[]{permission}, callback);
    }

    /**
     * @param permissions
     * @描述：多次请求权限（进行封装提高使用简洁度）
     */
    public void requestPermission(String[] permissions, ActivityResultCallback<Pair<Boolean, Map<String, Boolean>>> callback) {
        ActivityResultHelper.getInstance().requestPermissions(this, permissions, callback);
    }

}
