/*
 * Draws a vertical index strip of '#' and A–Z and turns touches on it into letter selections.
 * dispatchTouchEvent maps the touch height to a letter index, stores it in selectedIndex and
 * redraws; onDraw highlights that index and greys the background while pressed. Each newly touched
 * letter is reported in lower case to the listener and shown large in a centred popup, which is
 * dismissed shortly after the finger lifts.
 */
package com.priletec.rsbaselib.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import sdkres.SdkColorResIds;

import app.res4.DrawableResIds;

import app.util2.ScreenUtils;

public class BladeView extends View {
    /**
     * 显示的字母表
     */
    public String[] letters = {"#", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N",
            "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};
    /**
     * 选中的index
     */
    public int selectedIndex = -1;
    /**
     * 画笔
     */
    public Paint paint = new Paint();
    /**
     * 被按下的标记
     */
    public boolean pressed = false;

    public interface OnItemClickListener {
        void onItemClick(String letter);
    }

    public OnItemClickListener listener;

    /**
     * 设置监听事件
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public BladeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public BladeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 按下的字母提示控件
     */
    public TextView hintView;
    /**
     * 显示的弹出框
     */
    public PopupWindow popupWindow;
    /**
     * Created with the looper of the thread that constructs the view, and used only to queue the
     * delayed popup dismissal.
     */
    public Handler handler = new Handler();
    public Runnable dismissRunnable = new Runnable() {

        @Override
        public void run() {
            if (popupWindow != null)
                popupWindow.dismiss();
        }
    };

    /**
     * Waits 50 ms after release before hiding the popup.
     */
    private void dismissPopupDelayed() {
        handler.postDelayed(dismissRunnable, 50L);
    }

    /**
     * 滑动或点击时调用此方法
     */
    private void onLetterSelected(int current) {
        // The popup appears only when a listener is registered. The listener gets the letter in
        // lower case, so index 5 sends "e" and '#' stays '#'.
        if (null != listener) {
            listener.onItemClick(letters[current].toLowerCase());
            showLetterPopup(current);
        }
    }

    /**
     * 显示弹窗
     */
    private void showLetterPopup(int current) {
        // The hint TextView and a 100 dp square popup are created on first use and reused for
        // later letters.
        if (popupWindow == null) {
            handler.removeCallbacks(dismissRunnable);
            hintView = new TextView(getContext());
            hintView.setBackgroundResource(DrawableResIds.shape_bladeview_pressed_bg);
            hintView.setTextColor(Color.WHITE);
            hintView.setTextSize(50f);
            hintView.setGravity(Gravity.CENTER);
            int width = ScreenUtils.dpToPx(getContext(), 100f);
            popupWindow = new PopupWindow(hintView, width, width);
        }
        String hit;
        if (current == 0) {
            hit = "#";
        } else {
            // Index 0 is '#'; any other index counts from 'A' (char code 65), so index 5 gives
            // 'E'. This matches letters only while that array keeps this order.
            hit = Character.toString((char) (current + 65 - 1));
        }
        hintView.setText(hit);
        // A popup already on screen is just updated with the new text rather than shown again.
        if (popupWindow.isShowing()) {
            popupWindow.update();
        } else {
            popupWindow.showAtLocation(this.getRootView(), Gravity.CENTER, 0, 0);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        final int action = event.getAction();
        final float y = event.getY();
        final int oldSelectedIndex = selectedIndex;
        // Maps the touch height evenly onto the letters: with a height of 540 and 27 letters, y =
        // 100 gives (int)(100 / 540 * 27) = 5, the 'E' slot.
        final int current = (int) (y / getHeight() * letters.length);
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                pressed = true;
                // Only a change of slot fires the listener, so a finger held still on one letter
                // reports it once.
                if (oldSelectedIndex != current) {
                    // Touches above or below the strip produce indexes outside the array and are
                    // ignored.
                    if (current >= 0 && current < letters.length) {
                        onLetterSelected(current);
                        selectedIndex = current;
                        invalidate();
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (oldSelectedIndex != current) {
                    if (current >= 0 && current < letters.length) {
                        onLetterSelected(current);
                        selectedIndex = current;
                        invalidate();
                    }
                }
                break;
            // Lifting or cancelling clears the selection and schedules the popup dismissal.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                pressed = false;
                selectedIndex = -1;
                dismissPopupDelayed();
                invalidate();
                break;
        }
        // Returns true for every event, so this view keeps receiving the whole gesture.
        return true;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (pressed) {
            // 如果按下，添加背景
            canvas.drawColor(Color.parseColor("#BFBFBF"));
        }
        // This 10 dp value is used as the text size below.
        int gap = ScreenUtils.dpToPx(getContext(), 10f);
        int height = getHeight();
        int width = getWidth();
        // Each letter gets an equal whole-pixel slot; leftover pixels stay unused at the bottom.
        int singleHeight = (height) / letters.length;
        for (int i = 0; i < letters.length; i++) {
            paint.setColor(Color.parseColor("#3399FF"));
            paint.setFakeBoldText(true);
            paint.setTextSize(gap);
            paint.setAntiAlias(true);
            if (i == selectedIndex) {
                paint.setColor(getResources().getColor(SdkColorResIds.rs_blue));
            }
            // Centres each letter horizontally and places its baseline about three quarters of the
            // way down its slot (singleHeight / 1.3).
            float xPos = (width) / 2 - paint.measureText(letters[i]) / 2;
            float yPos = singleHeight * i + singleHeight / 1.3f;
            canvas.drawText(letters[i], xPos, yPos, paint);
            // Clears the highlight colour and other settings, which is why the loop sets them all
            // again for every letter.
            paint.reset();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }


}
