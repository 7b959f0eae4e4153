package com.dorlevik.mobilefieldwork.ui;

/**
 * 页面持有的请求处理者：request()发起请求，结果回调给页面
 */
public interface BasePresenter {
    void request();
}
