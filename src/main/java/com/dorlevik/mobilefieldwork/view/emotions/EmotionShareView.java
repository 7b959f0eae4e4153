/*
 * Lets an emoji panel from the base class feed an external MentionsEditText supplied by
 * setEditText, and swaps that panel with the soft keyboard when the emoji button is tapped. Until
 * an edit text is set, inserting, deleting and every panel toggle return without effect.
 */
package com.dorlevik.mobilefieldwork.view.emotions;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import app.filedownload.AppUtils;
import com.dorlevik.speconsultation.R;

public class EmotionShareView extends EmotionBaseView {
    private ImageView imageButton = null;
    private MentionsEditText editText;

    public EmotionShareView(Context context, AttributeSet attrs) {
        super(context, attrs);

        imageButton = (ImageView) findViewById(R.id.workcircle_emotion_img);
        imageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // emotionEditView and context are inherited; the button flips the panel according
                // to whether it is currently shown on screen.
                if(emotionEditView.isShown()){
                    hidePanel();
                }else {
                    showPanel();
                }
            }
        });
    }

    @Override
    int getLayoutId() {
        // Layout resource for the base class; the constructor's lookup of workcircle_emotion_img
        // expects this layout to supply that button.
        return R.layout.view_workcircle_emotion_share_layout;
    }

    public void setEditText(MentionsEditText editText) {
        this.editText = editText;
    }

    /**
     * 在光标处插入表情
     */
    @Override
    void insertEmotion(String text, Drawable drawable) {
        if (editText == null) {
            return;
        }
        editText.insertEmotion(text, drawable);
    }

    /**
     * 在当前光标位置删除一个字符
     */
    @Override
    void deleteEmotion() {
        if (editText == null) {
            return;
        }
        editText.deleteEmotion();
    }

    /**
     * 隐藏表情面板并显示键盘
     */
    public void hidePanel() {
        if (editText == null) {
            return;
        }
        // The panel is hidden before the keyboard opens, mirroring showPanel, which closes the
        // keyboard first.
        emotionEditView.setVisibility(GONE);
        AppUtils.showSoftInput(context, editText);
    }

    /**
     * 隐藏键盘并显示表情布局
     */
    public void showPanel() {
        if (editText == null) {
            return;
        }
        AppUtils.hideSoftInput(context, editText);
        emotionEditView.setVisibility(VISIBLE);
    }

    /**
     * 隐藏键盘与表情布局
     */
    public void switchToKeyboard() {
        if (editText == null) {
            return;
        }
        AppUtils.hideSoftInput(context, editText);
        emotionEditView.setVisibility(GONE);
    }

    /**
     * 获取输入框表情解析后的文本内容
     */
    public String getEditStr(){
        return editText.getRealString();
    }

    /**
     * 返回是否隐藏(被其它控件盖住不算)
     */
    public int getEmotionEditViewVisibility(){
        // Returns View.VISIBLE, INVISIBLE or GONE as set on the panel.
        return emotionEditView.getVisibility();
    }
}
