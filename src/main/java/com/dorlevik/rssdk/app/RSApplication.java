/*
 * Abstract Application base that runs shared setup only in the app's main process, then calls the
 * subclass hook onApplicationCreate. isMainProcess matches the current pid and the package name
 * against the running process list. onCreate returns early when that check fails, so neither the
 * setup nor the hook runs in other processes. onTerminate clears CacheHelper.
 */
package com.dorlevik.rssdk.app;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;

import java.util.Iterator;
import java.util.List;

import storage.PrefsStore;

import util.ActivityResultHelper;
import app.util2.AppContext;
import app.util2.CacheHelper;

/**
 * 【必须】：此自定义的Appliction必须要求子类进行继承并重写相应的方法
 */
public abstract class RSApplication extends Application {

    /**
     * 作用：进行相关初始化工作
     */
    public void initMmkv() {
        String defaultDir = PrefsStore.Companion.rootDir(getApplicationContext());
    }

    /**
     * 【必须】：当前进程是否是程序主进程
     *
     * @param context
     * @return
     */
    public final boolean isMainProcess(Context context) {
        ActivityManager am = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE));
        List<ActivityManager.RunningAppProcessInfo> processInfo = am.getRunningAppProcesses();
        // Without a process list the check cannot confirm anything, so it reports that this is not
        // the main process.
        if (processInfo == null) {
            return false;
        }
        String mainProcess = context.getPackageName();
        int myPid = android.os.Process.myPid();
        Iterator<ActivityManager.RunningAppProcessInfo> iterator = processInfo.iterator();
        while (iterator.hasNext()) {
            ActivityManager.RunningAppProcessInfo subInfo = iterator.next();
            // A process counts as main only when its pid is ours and its name equals the package
            // name, so a secondary process named like "pkg:remote" fails the name match.
            if (subInfo.pid == myPid && subInfo.processName.equals(mainProcess)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // 1. 判断是否为程序主进程(防止其它进程中再次执行相同的初始化)
        if (!isMainProcess(this)) {
            return;
        }

        // 2. 配置全局Context，在此将其赋值,方便在代码逻辑的任何部分都使用且是使用的同一个Context
        AppContext.getInstance().setContext(getApplicationContext());
        // 3. 初始化使用使用MMKV中间包装类，进行默认的相关预设值
        initMmkv();
        // 4. 初始化ActivityResultHelper主要用于Fragment/Activity相关页面请求操作的复用
        ActivityResultHelper.init(this);

        onApplicationCreate();
    }

    /*
     * 作用：进行相关初始化工作
     */
    public abstract void onApplicationCreate();

    @Override
    public void onTerminate() {
        super.onTerminate();
        CacheHelper.clear();
    }

}
