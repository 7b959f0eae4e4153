/*
 * Stores emotions as their text codes with an ImageSpan drawn over them. insertEmotion writes the
 * code at the cursor and spans it, and deleteEmotion removes either a whole spanned emotion or one
 * character before the cursor. getRealString returns the plain text with the codes, not the
 * images.
 */
package com.dorlevik.mobilefieldwork.view.emotions;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.widget.EditText;

public class MentionsEditText extends EditText {

    public MentionsEditText (Context context, AttributeSet set) {
        super(context, set);
    }

    /**
     * Takes the last span the editable reports between the start and the cursor, and returns it
     * only if that span reaches the cursor.
     */
    private Object getNowSpan() {
        int selectEnd = this.getSelectionEnd();

        Object[] spans = this.getEditableText().getSpans(0, selectEnd, Object.class);
        if (spans != null && spans.length > 0) {
            Object objSpan = spans[spans.length - 1];
            if (getEditableText().getSpanEnd(objSpan) >= selectEnd) {
                return objSpan;
            }
        }
        return null;
    }

    /**
     * 将str插入到光标位置，若没有光标，则插入到尾部
     * @return 当前光标位置
     */
    public int insertText(String str) {
        int index = this.getSelectionEnd();
        // A cursor at or past the end appends; for "ab" with the cursor at 2, the text is appended
        // and 2 is returned as the insertion start.
        if (index < 0|| index >= this.getEditableText().length()) {
            this.append(str);
        } else {
            this.getEditableText().insert(index, str);
        }
        return index;
    }

    /**
     * 清空EditText中的文本内容
     */
    public void clearText() {
        this.setText("");
    }

    /**
     * 将表情添加到输入框中
     *
     * @param emotionName          表情名称
     * @param drawable 表情缩略图
     */
    public void insertEmotion(String emotionName, Drawable drawable) {
        int start = insertText(emotionName);

        if (drawable != null) {
            int end = start + emotionName.length();
            // Exclusive-exclusive flags keep text typed at either edge outside the image span.
            getEditableText().setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    /**
     * 删除表情文本内容
     */
    public void deleteEmotion() {
        if (getEditableText().length() <= 0) {
            return;
        }

        int start;
        int end;
        Editable editable;

        Object obj = getNowSpan();
        // An image span at the cursor is deleted as a unit: for a seven-character code spanned 0
        // to 7 with the cursor at 7, the span is dropped and characters 0 to 7 are removed in one
        // call.
        if (obj != null && obj instanceof ImageSpan) {
            start = getEditableText().getSpanStart(obj);
            end = getEditableText().getSpanEnd(obj);

            this.getEditableText().removeSpan(obj);
            editable = this.getEditableText();
        } else {
            start = this.getSelectionEnd() - 1;
            end = this.getSelectionEnd();
            // 光标位于开头时没有可删除的字符
            if (start < 0) {
                return;
            }

            editable = this.getEditableText();
        }
        editable.delete(start, end);
    }

    /**
     * 获取EditText中需要提交的表情文本内容
     */
    public String getRealString() {
        String realString = this.getEditableText().toString();
        return realString;
    }
}
