/*
 * Thin subclass of the platform Switch that adds only the inflation constructor and passes its
 * attributes straight through.
 */
package com.dorlevik.rssdk.view.slideswitch;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 滑动开关
 */
public class Switch extends android.widget.Switch {
    public Switch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
