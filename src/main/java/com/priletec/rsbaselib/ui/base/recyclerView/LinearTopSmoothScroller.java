/*
 * Smooth scroller that stops with the target item at the start of the list, used by
 * LinearLayoutTopManager for its smooth scrolls.
 */
package com.priletec.rsbaselib.ui.base.recyclerView;

import android.content.Context;

import androidx.recyclerview.widget.LinearSmoothScroller;

public class LinearTopSmoothScroller extends LinearSmoothScroller {

    public LinearTopSmoothScroller(Context context) {
        super(context);
    }

    @Override
    public int getVerticalSnapPreference() {
        //让顶部滑动item与recyclerview 的顶部对齐
        return SNAP_TO_START;
    }
}
