/*
 * Opens the upgrade prompt by calling checkVersion(false) on the VersionUpdateManager singleton,
 * so everything shown comes from that manager's own state.
 */
package com.dorlevik.mobilefieldwork.view;

import android.app.Activity;

import com.dorlevik.mobilefieldwork.module.version.VersionUpdateManager;
import com.dorlevik.mobilefieldwork.ui.me.bean.VersionUpdateBean;

/**
 * 新版本提示：VersionUpdateManager 的升级对话框（它持有的新版本记录，没有时先向服务器检查），由它下载安装
 */
public class UpdateDialog {
    public static void show(Activity activity, VersionUpdateBean bean) {
        VersionUpdateManager.Companion.getManager().checkVersion(false);
    }
}
