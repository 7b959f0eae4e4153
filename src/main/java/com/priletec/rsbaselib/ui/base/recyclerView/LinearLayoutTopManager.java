/*
 * Linear layout manager whose smooth scrolls end with the target item at the top of the list. Each
 * smoothScrollToPosition call builds a LinearTopSmoothScroller in place of the default scroller
 * and starts it.
 */
package com.priletec.rsbaselib.ui.base.recyclerView;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class LinearLayoutTopManager extends LinearLayoutManager {


    public LinearLayoutTopManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public LinearLayoutTopManager(Context context) {
        super(context);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        // A fresh scroller is built on every call, and the state argument is not used; only the
        // target position matters.
        RecyclerView.SmoothScroller scroller = new LinearTopSmoothScroller(recyclerView.getContext());
        scroller.setTargetPosition(position);
        startSmoothScroll(scroller);
    }
}
