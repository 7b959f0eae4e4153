/*
 * Input bar that combines a MentionsEditText, a send button, an emoji toggle and a paged emoji
 * panel. The panel is built like EmotionBaseView's but wired straight to this view's own text
 * field. The constructor inflates a fixed layout, wires the views, builds pages of 20 emojis each
 * followed by a delete cell, and attaches them to the pager and indicator. Emoji taps insert an
 * image span at the cursor, and delete taps remove the last emoji or character. The send button
 * hands the text to the OnSendListener given through setOnSendClickListener.
 */
package com.dorlevik.mobilefieldwork.ui.module.emotions;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.dorlevik.rssdk.view.viewpagerindicator.CirclePageIndicator;
import com.dorlevik.speconsultation.R;

import app.util.FileOpenUtils;

import emotion.EmojiHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 表情输入框
 */
public class EmotionEditView extends LinearLayout implements OnClickListener {
    public Context context;

    public LayoutInflater inflater = null;

    public EmojiHelper emotionData = null;
    public MentionsEditText editText = null;
    public Button sendButton = null;
    public ImageView emotionToggle = null;
    public ViewPager viewPager = null;
    public CirclePageIndicator indicator = null;
    public List<GridView> pages;

    public OnSendListener sendListener;

    public FrameLayout emotionLayout;

    public EmotionEditView(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.context = context;
        this.emotionData = EmojiHelper.getInstance(context);
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Inflation must come first: initViews looks up children of this layout, initPages uses
        // the inflater and helper set above, and initIndicator needs both the pages and the pager.
        inflater.inflate(R.layout.view_workcircle_emotion_edit_layout, this, true);
        initViews();
        initPages();
        initIndicator();
    }

    // 清空内容
    public void clearInput() {
        // Empties the whole field, unlike the grid's delete cell, which removes only the last
        // item.
        if (editText != null)
            editText.clearText();
    }

    /**
     * 生成表情列表
     */
    public final List<Map<String, Integer>> buildEmotionList() {
        List<Map<String, Integer>> list = new ArrayList<>();
        for (int k : emotionData.getEmotionResIds()) {
            Map<String, Integer> map = new HashMap<>();
            map.put("emotion_image", k);
            list.add(map);
        }
        return list;
    }


    /**
     * 隐藏键盘并隐藏本视图
     */
    public void hideEmotions() {
        // Hides the keyboard and this entire view, not just the emoji panel.
        FileOpenUtils.hideKeyboard(context, editText);
        setVisibility(View.GONE);
    }

    /**
     * 初始化Pager
     */
    public final void initPages() {
        pages = new ArrayList<>();

        final List<Map<String, Integer>> emotionList = buildEmotionList();
        int itemCountPerPage = 20;
        // Uses the same ceiling paging as the base view: 20 names give exactly 1 page, and 21 give
        // 2 pages with one emoji on the second.
        int maxPage = (emotionData.getEmotionNames().length / itemCountPerPage);
        if (emotionData.getEmotionNames().length % itemCountPerPage != 0) {
            maxPage += 1;
        }

        for (int i = 0; i < maxPage; i++) {
            GridView gridView = (GridView) inflater.inflate(R.layout.base_gridview, this, false);

            List<Map<String, Integer>> tempList = new ArrayList<>();
            int toIndex = (i + 1) * itemCountPerPage;
            if (i == maxPage - 1) { //越界
                toIndex = emotionList.size();
            }
            tempList.addAll(emotionList.subList(i * itemCountPerPage, toIndex));

            Map<String, Integer> lastMap = new HashMap<>();
            lastMap.put("emotion_image", R.mipmap.icon_emotion_delete);

            // The delete icon is added last on every page, so its position equals that page's
            // emoji count.
            tempList.add(lastMap);

            SimpleAdapter simpleAdapter = new SimpleAdapter(context, tempList,
                    R.layout.layout_emotions_editview_item,
                    new String[]{"emotion_image"},
                    new int[]{R.id.emotions_editview_img});

            gridView.setAdapter(simpleAdapter);
            gridView.setTag(i);
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    int pageIndex = (int) parent.getTag(); // 页码
                    int i = (pageIndex * 20) + position;   // 下标
                    // A delete cell is either position 20 on a full page or the slot after the
                    // last emoji. With exactly 20 names, page 0 position 20 gives index 20, which
                    // meets both conditions.
                    if (i / 20 != pageIndex && i % 20 == 0 ||
                            i == emotionData.getEmotionNames().length) {
                        editText.deleteLast();
                    } else {
                        Drawable drawable = context.getResources().getDrawable(emotionData.getEmotionResIds()[i]);
                        // Bounds are set to the helper's square emoji size because an ImageSpan
                        // draws the drawable at its bounds.
                        drawable.setBounds(0, 0, emotionData.getEmotionSize(), emotionData.getEmotionSize());
                        editText.insertImage(emotionData.getEmotionNames()[i], drawable);
                    }
                }
            });
            pages.add(gridView);
        }
    }

    /**
     * 初始化Indicator
     */
    public final void initIndicator() {
        EmotionEditPagerAdapter adapter = new EmotionEditPagerAdapter(pages);
        viewPager.setAdapter(adapter);
        indicator.setViewPager(viewPager);
        indicator.setPageColor(Color.parseColor("#757575"));
        indicator.setFillColor(Color.WHITE);
    }

    public final void initViews() {
        viewPager = findViewById(R.id.emotion_viewpager);
        indicator = findViewById(R.id.emotion_indicator);
        editText = findViewById(R.id.workcircle_emotion_edit);

        sendButton = findViewById(R.id.workcircle_emotion_conntent_send_btn);
        emotionToggle = findViewById(R.id.workcircle_emotion_img);
        emotionLayout = findViewById(R.id.workcircle_emotion_layout);

        // Both buttons share this view's onClick, which branches on the view id.
        sendButton.setOnClickListener(this);
        emotionToggle.setOnClickListener(this);
    }

    /**
     * 显示键盘并显示本视图
     */
    public void showEmotions() {
        // Shows the keyboard and this whole view, and the emoji panel keeps whatever visibility it
        // had.
        FileOpenUtils.showKeyboard(context, editText);
        setVisibility(View.VISIBLE);

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.workcircle_emotion_conntent_send_btn) {// 表情发送按钮
            // Only emptiness is checked, so text made of spaces is still sent. getRealString
            // includes each emoji's name text, since the images are spans over those names.
            if (TextUtils.isEmpty(editText.getRealString())) {
                Toast.makeText(context, R.string.rs_base_null_content, Toast.LENGTH_SHORT).show();
                return;
            }

            // Without a listener the tap has no effect, and the field is not cleared here after
            // sending.
            if (sendListener != null) {
                sendListener.onSend(editText.getRealString());
            }
        } else if (v.getId() == R.id.workcircle_emotion_img) {// 表情按钮
            // The panel and keyboard swap so that only one shows: an open panel closes and the
            // keyboard rises, otherwise the keyboard is lowered before the panel appears.
            if (emotionLayout.isShown()) {// 显示表情，点击隐藏
                emotionLayout.setVisibility(GONE);
                FileOpenUtils.showKeyboard(context, editText);
            } else {// 隐藏表情
                FileOpenUtils.hideKeyboard(context, editText);
                emotionLayout.setVisibility(VISIBLE);// 显示表情
            }
        }
    }

    /**
     * 设置输入框提示语
     *
     * @param hint 提示语
     */
    public void setHint(String hint) {
        if (editText != null) {
            editText.setHint(hint);
        }
    }

    public void setOnSendClickListener(OnSendListener sendListener) {
        this.sendListener = sendListener;
    }

    /**
     * Receives the full field text, emoji names included, when send is tapped with non-empty
     * content.
     */
    public interface OnSendListener {
        public void onSend(String result);
    }

    // pager adapter
    public class EmotionEditPagerAdapter extends PagerAdapter {
        public List<GridView> pages = new ArrayList<>();

        public EmotionEditPagerAdapter(List<GridView> pages) {
            this.pages = pages;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(pages.get(position));
        }

        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(pages.get(position));
            return pages.get(position);
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }
    }

}
