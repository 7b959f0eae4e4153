/*
 * Builds a form row with a title on the left and a value on the right, inflated from
 * layout_single_edit. The value is held in both an EditText and a TextView, and the
 * seContentTextEditable attribute picks which one is visible. The setters write both views so they
 * stay equal, and the getters read whichever one is shown. Tapping the read-only TextView calls
 * the OnSelectListener with the EditText, or falls back to a click on the whole row. The
 * constructor must inflate, then look up the children, then apply attributes, because the
 * attribute code writes into those children.
 */
package com.dorlevik.mobilefieldwork.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlevik.speconsultation.R;

import log.AppLogger;

/**
 * 左边标题，右边内容编辑框
 */
public class SingleEditLayout extends RelativeLayout {
    private Context context = null;

    private RelativeLayout container = null;
    private TextView titleView = null;
    private EditText contentEditText = null;
    private TextView contentTextView = null;

    private ImageView arrowImage = null;

    /**
     * When set, taps on the read-only value go here instead of to the row's own click listener.
     */
    private OnSelectListener selectListener = null;

    /**
     * Set once from attributes; it decides which child is visible and which one getContent and
     * getText read.
     */
    private boolean editMode = false;

    public SingleEditLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        inflate(context, R.layout.layout_single_edit, this);
        initViews();
        applyAttributes(attrs);
    }

    private void initViews() {
        container = (RelativeLayout) findViewById(R.id.single_edit_rl);
        titleView = (TextView) findViewById(R.id.single_edit_title_tv);
        contentEditText = (EditText) findViewById(R.id.single_edit_content_edit);
        arrowImage = (ImageView) findViewById(R.id.single_edit_arrow_right_img);

        // 非编辑状态内容显示控件
        contentTextView = (TextView) findViewById(R.id.single_edit_content_tv);
        contentTextView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                AppLogger.debug("contentText onClick.");
                // The listener receives the EditText, not the TextView that was tapped.
                if (null != selectListener) selectListener.onSelect(contentEditText);
                else SingleEditLayout.this.performClick(); // forms that listen on the row get the tap on its value too
            }
        });
    }

    /**
     * 属性设置
     */
    private void applyAttributes(AttributeSet attrs) {
        // 相关资源文件设置
        TypedArray ta = context.obtainStyledAttributes(attrs, com.dorlevik.mobilefieldwork.R.styleable.singleEditStyle);

        // The finally block recycles the TypedArray even if a lookup throws.
        try {
            // 背景
            Drawable drawable = ta.getDrawable(R.styleable.singleEditStyle_seBackground);
            // Without a seBackground drawable the container falls back to the white colour
            // resource.
            if (null != drawable) {
                container.setBackgroundDrawable(drawable);
            } else {
                container.setBackgroundResource(R.color.white);
            }

            // 标题文字设置--------------------------------------------------------------------------------------------
            // 标题文字颜色
            int titleColor = ta.getColor(R.styleable.singleEditStyle_seTitleColor, getResources().getColor(R.color.single_edit_title_color));
            titleView.setTextColor(titleColor);

            // 标题长度(em)
            int titleEms = ta.getInteger(R.styleable.singleEditStyle_seTitleEms, -1);
            // -1 is the default meaning the attribute was not given, in which case the title keeps
            // its width from the layout.
            if (-1 != titleEms) {
                titleView.setEms(titleEms);
            }

            // 标题字体大小设置
            int titleSize = ta.getDimensionPixelSize(R.styleable.singleEditStyle_seTitleSize, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 15, getResources().getDisplayMetrics()));
            // The dimension is already in pixels, so it is applied with COMPLEX_UNIT_PX to avoid
            // scaling it twice; the default is 15sp converted to pixels for the current display.
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSize);

            // 标题文字
            String titleText = ta.getString(R.styleable.singleEditStyle_seTitleText);
            titleView.setText(titleText);

            // 内容编辑框文字设置-------------------------------------------------------------------------------------------
            // 内容文字颜色
            int contentTextColor = ta.getColor(R.styleable.singleEditStyle_seContentTextColor, getResources().getColor(R.color.single_edit_content_color));
            contentEditText.setTextColor(contentTextColor);
            contentTextView.setTextColor(contentTextColor);// editText与textView文字颜色相同

            // 内容字体大小设置
            int contentSize = ta.getDimensionPixelSize(R.styleable.singleEditStyle_seContentTextSize, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 15, getResources().getDisplayMetrics()));
            contentEditText.setTextSize(TypedValue.COMPLEX_UNIT_PX, contentSize);
            contentTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, contentSize);

            // 内容文字
            String contentText = ta.getString(R.styleable.singleEditStyle_seContentTextValue);
            contentEditText.setText(contentText);//两个view都赋值
            contentTextView.setText(contentText);

            // 提示文字颜色，及提示文字
            int contentHintColor = ta.getColor(R.styleable.singleEditStyle_seContentTextHintColor, getResources().getColor(R.color.single_edit_content_hint_color));
            contentEditText.setHintTextColor(contentHintColor);
            contentTextView.setHintTextColor(contentHintColor);

            String contentHintText = ta.getString(R.styleable.singleEditStyle_seContentTextHintText);
            contentEditText.setHint(contentHintText);
            contentTextView.setHint(contentHintText);

            // 是否显示右箭头
            boolean isShowArrow = ta.getBoolean(R.styleable.singleEditStyle_seContentShowArrow, false);
            arrowImage.setVisibility(isShowArrow ? VISIBLE : GONE);

            // 是否为编辑框模式
            editMode = ta.getBoolean(R.styleable.singleEditStyle_seContentTextEditable, false);
            // Exactly one of the two value views is shown.
            if (editMode) {
                contentEditText.setVisibility(VISIBLE);
                contentTextView.setVisibility(GONE);
            } else {
                contentEditText.setVisibility(GONE);
                contentTextView.setVisibility(VISIBLE);
            }

            // 输入类型
            int inputType = ta.getInt(R.styleable.singleEditStyle_seContentInputType, contentEditText.getInputType());
            // The default is the EditText's current input type, so leaving out the attribute keeps
            // the type from the layout file.
            contentEditText.setInputType(inputType);
        } finally {
            ta.recycle();
        }
    }

    public void addTextWatcher(TextWatcher watcher) {
        // The watcher is attached to the EditText only, so it fires on that view's changes,
        // including those made by setText and setContent.
        if (null != contentEditText) contentEditText.addTextChangedListener(watcher);
    }

    public String getContent() {
        // Reads whichever view is visible and trims surrounding whitespace; getText returns the
        // same value.
        return (editMode ? contentEditText.getText().toString() : contentTextView.getText().toString()).trim();
    }

    /**
     * 获取内部的EditText
     */
    public EditText getContentEditText() {
        return contentEditText;
    }

    public String getText() {
        return (editMode ? contentEditText.getText().toString() : contentTextView.getText().toString()).trim();
    }

    @Deprecated
    public void setContent(String content) {
        // A null value is ignored instead of clearing the views; both views receive the text so
        // either mode shows it.
        if (null == content) return;

        contentEditText.setText(content);
        contentTextView.setText(content);
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Only the EditText is switched; the row and the read-only view keep their enabled state.
        contentEditText.setEnabled(enabled);
    }

    public void setOnSelectListener(OnSelectListener selectListener) {
        // Passing null restores the fallback in which a tap on the value clicks the row.
        this.selectListener = selectListener;
    }

    public void setText(String value) {
        // Same as setContent: null is ignored, and both views are written so they stay equal.
        if (null == value) return;

        contentEditText.setText(value);
        contentTextView.setText(value);
    }

    public void setTitle(String text) {
        titleView.setText(text);
    }

    // 当点击内容文字时调用
    public static interface OnSelectListener {
        /**
         * 当点击内容文字时调用
         *
         * @param editText
         */
        public void onSelect(EditText editText);
    }

    // 调用方使用的名称
    public static interface SingleEditSelectListener extends OnSelectListener {
    }
}
