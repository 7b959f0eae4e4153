/*
 * Emoji panel for the share module that drives a MentionsEditText supplied from outside through
 * setEditText rather than owning one. Grid inserts and deletes go to that field, and the toggle
 * swaps between the emoji panel and the keyboard. Methods using the field return quietly while
 * none is set, except getEditStr, which needs it.
 */
package com.dorlevik.mobilefieldwork.ui.module.emotions;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.dorlevik.speconsultation.R;

import app.util.FileOpenUtils;

/**
 * 提供给【分享】模块使用
 */
public class EmotionShareView extends EmotionBaseView {

    public MentionsEditText editText;

    public EmotionShareView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Looked up after super has inflated the layout. The declaration's null initializer has
        // already run by this point, so this assignment is the one that stays.
        emotionToggle = (ImageView) findViewById(R.id.workcircle_emotion_img);
        emotionToggle.setOnClickListener(new OnClickListener() {
            // 开启或关闭表情插入
            @Override
            public void onClick(View v) {
                // An open panel closes and the keyboard rises, while a closed panel opens with the
                // keyboard lowered.
                if (emotionLayout.isShown()) {
                    toggleEmotions();
                } else {
                    showEmotions();
                }
            }
        });
    }

    public ImageView emotionToggle = null;

    @Override
    public int getLayoutId() {
        return R.layout.view_workcircle_emotion_share_layout;
    }

    // 删除最后一项内容
    @Override
    public void clearInput() {
        if (editText == null) {
            return;
        }
        editText.deleteLast();
    }

    // 输入表情
    @Override
    public void insertEmotion(String name, Drawable drawable) {
        if (editText == null) {
            return;
        }
        editText.insertImage(name, drawable);
    }

    /**
     * Requires setEditText to have been called first, because it reads the field without a null
     * check.
     */
    public String getEditStr() {
        return editText.getRealString();
    }

    /**
     * Reports the emoji panel's visibility, not that of this whole view.
     */
    public int getEmotionEditViewVisibility() {
        return emotionLayout.getVisibility();
    }

    public void setEditText(MentionsEditText editText) {
        this.editText = editText;
    }

    /**
     * 隐藏键盘和表情
     */
    public void hideEmotions() {
        if (editText == null) {
            return;
        }
        FileOpenUtils.hideKeyboard(context, editText);
        emotionLayout.setVisibility(View.GONE);
    }

    /**
     * 隐藏键盘并显示表情
     */
    public void showEmotions() {
        if (editText == null) {
            return;
        }

        FileOpenUtils.hideKeyboard(context, editText);
        emotionLayout.setVisibility(VISIBLE);
    }

    // 隐藏表情并显示键盘
    public void toggleEmotions() {
        if (editText == null) {
            return;
        }

        emotionLayout.setVisibility(View.GONE);
        FileOpenUtils.showKeyboard(context, editText);
    }

}
