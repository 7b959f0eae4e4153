/*
 * Edit text where each emoji is stored as its name text covered by an ImageSpan, so getRealString
 * yields plain text while the screen shows images. insertImage places the name at the cursor
 * through insertText and then spans it. deleteLast uses getNowSpan to remove a whole emoji at
 * once, or otherwise a single character.
 */
package com.dorlevik.mobilefieldwork.ui.module.emotions;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * 支持插入表情图片的输入框
 */
public class MentionsEditText extends AppCompatEditText {

    public MentionsEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private Object getNowSpan() {
        int selectionEnd = getSelectionEnd();
        // Collects spans of every type up to the cursor and keeps the last one returned only if it
        // reaches the cursor. For example, a 4-character name spanned over 2 to 6, with the cursor
        // at 6, is returned.
        Object[] spans = getEditableText().getSpans(0, selectionEnd, Object.class);
        if (spans != null && spans.length > 0) {
            Object object = spans[spans.length - 1];
            int spanEnd = getEditableText().getSpanEnd(object);
            // 代表当前的选择范围为最新span所在的范围，这里存在的问题是：当输入最后一个span之后，你输入一串文字，这时候无论你怎么点击删除
            // 都不会出现逐字删除的效果
            // 原因是输入文字没有设置span所以一直找到的都是最后一个span
            if (spanEnd >= selectionEnd) {
                return object;
            }
        }
        return null;
    }

    /***
     * 清空内容
     */
    public void clearText() {
        setText("");
    }

    /**
     * 删除末尾或者删除最新的一项内容span
     */
    public void deleteLast() {
        if (getEditableText().length() > 0) {
            Object nowSpan = getNowSpan();
            if (nowSpan != null) {
                // Spans of other types fall back to deleting one character before the cursor.
                if (nowSpan instanceof ImageSpan) {
                    int start = getEditableText().getSpanStart(nowSpan);
                    int end = getEditableText().getSpanEnd(nowSpan);
                    // 如果满足上面条件，则删除当前span，同时删除内容
                    getEditableText().removeSpan(nowSpan);
                    // Deleting the span's whole range removes the name in one step, so the span 2
                    // to 6 leaves only the first two characters.
                    getEditableText().delete(start, end);
                } else {
                    // 逐字删除EditText文字
                    if (getSelectionEnd() > 0) {
                        getEditableText().delete(getSelectionEnd() - 1, getSelectionEnd());
                    }
                }
            } else {// 没有span直接删改
                // 逐字删除EditText文字
                if (getSelectionEnd() > 0) {
                    getEditableText().delete(getSelectionEnd() - 1, getSelectionEnd());
                }
            }
        }
    }

    /**
     * 在当前光标处插入内容
     */
    public void insertImage(String name, Drawable drawable) {
        int insertIndex = insertText(name);
        if (insertIndex < 0) {
            // A negative start means there was no cursor and insertText appended, so the name
            // begins at the new length minus its own length.
            insertIndex = getEditableText().length() - name.length();
        }
        if (drawable != null) {
            // The span is exclusive at both ends, so text typed right before or after the emoji is
            // not absorbed into its image.
            getEditableText().setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM), insertIndex,
                    insertIndex + name.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    /**
     * 在当前光标处插入内容
     */
    public int insertText(String text) {
        int selectionEnd = getSelectionEnd();
        int startIndex = selectionEnd;
        // A cursor at or past the end appends, and the returned start equals the old length. For a
        // 5-character text that is 5, where the appended text begins.
        if (startIndex < 0 || startIndex >= getEditableText().length()) {
            // 在末尾
            append(text);
        } else {
            // 在中间
            getEditableText().insert(startIndex, text);
        }
        return startIndex;
    }

    /**
     * 取出字符串情况
     */
    public String getRealString() {
        return getEditableText().toString();
    }

}
