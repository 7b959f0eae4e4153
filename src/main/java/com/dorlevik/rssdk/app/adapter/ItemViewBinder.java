package com.dorlevik.rssdk.app.adapter;

/**
 * ItemViewFactory的抽象基类，子类实现createView与bindView
 */
public abstract class ItemViewBinder<T> implements ItemViewFactory<T> {
}
