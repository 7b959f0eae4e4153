/*
 * Item decoration that draws nothing and lets the callback fill each child's offsets rect; the
 * RecyclerView applies that rect as spacing around the child.
 */
package com.priletec.rsbaselib.ui.base.recyclerView;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import recycler.RecyclerViewItemCallback;

/**
 * 列表项间隔，由回调的getRVItemOffsets决定
 */
public class EHRBaseRVItemDivider extends RecyclerView.ItemDecoration {
    private final RecyclerViewItemCallback callback;

    public EHRBaseRVItemDivider(RecyclerViewItemCallback callback) {
        this.callback = callback;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        callback.getRVItemOffsets(outRect, view, parent, state);
    }
}
