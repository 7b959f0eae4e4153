/*
 * Builds one radio button per colour in code, tinting each with its colour and storing that colour
 * as the button's tag. The selected colour is therefore read back from the checked button's tag,
 * not from an index.
 */
package com.dorlevik.rssdk.ui.imageedit.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

/**
 * 文字颜色选择：每个颜色一个单选按钮，默认选中第一个
 */
public class IMGColorGroup extends RadioGroup {
    private static final int[] COLORS = {Color.WHITE, Color.BLACK, Color.RED, Color.YELLOW, Color.GREEN, Color.BLUE};

    public IMGColorGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        for (int color : COLORS) {
            RadioButton button = new RadioButton(context);
            // Generated ids give check() and getCheckedRadioButtonId() a unique id for each
            // button.
            button.setId(View.generateViewId());
            button.setTag(color);
            button.setButtonTintList(ColorStateList.valueOf(color));
            addView(button);
        }
        // Checking the first button at construction means a selection exists from the start.
        check(getChildAt(0).getId());
    }

    public int getCheckColor() {
        View checked = findViewById(getCheckedRadioButtonId());
        // When nothing is checked, white, the first colour, is returned.
        return checked == null ? COLORS[0] : (Integer) checked.getTag();
    }

    /** 选中与该颜色相同的按钮；没有相同颜色时不变 */
    public void setCheckColor(int color) {
        for (int i = 0; i < getChildCount(); i++) {
            // Compares the colour int exactly, so a colour that differs in any channel, alpha
            // included, matches no button.
            if ((Integer) getChildAt(i).getTag() == color) {
                check(getChildAt(i).getId());
                return;
            }
        }
    }
}
