package com.dorlevik.mobilefieldwork.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.MenuInflater;

import com.dorlevik.mobilefieldwork.ui.base.RTTitleBarBaseActivity;

/**
 * 项目页面基类：标题栏基类之上补充加载框、返回处理等常用方法
 */
public class BaseActivity extends RTTitleBarBaseActivity {
    protected Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        initData();
    }

    /**
     * 初始化数据，onCreate之后调用（此时尚未设置布局）
     */
    protected void initData() {
    }

    @Override
    public void onBackPressed() {
        handleBack();
    }

    /**
     * 返回处理：子类可拦截返回键与标题栏返回
     */
    protected void handleBack() {
        finishWithResult();
    }

    /**
     * 结束页面：子类先设置返回结果再调用super
     */
    protected void finishWithResult() {
        super.onBackPressed();
    }

    public MenuInflater getToolbarMenuInflater() {
        return getMenuInflater();
    }

    public void dismissLoadingDialog() {
        dissLoadingDialog();
    }

    public void showLoading() {
        showLoadingDialog();
    }

    public void dismissLoading() {
        dissLoadingDialog();
    }

    public void showToastRes(int resId) {
        showToast(resId);
    }

    protected void runDelayed(Runnable runnable, long delayMillis) {
        postDelay(runnable, delayMillis);
    }
}
