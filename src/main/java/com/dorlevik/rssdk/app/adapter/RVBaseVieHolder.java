/*
 * A RecyclerView holder that keeps only the item view; callers look up child views themselves.
 */
package com.dorlevik.rssdk.app.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 只包装条目View的ViewHolder
 */
public class RVBaseVieHolder extends RecyclerView.ViewHolder {
    public RVBaseVieHolder(View itemView) {
        super(itemView);
    }
}
