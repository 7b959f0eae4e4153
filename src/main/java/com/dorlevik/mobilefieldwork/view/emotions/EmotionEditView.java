/*
 * Builds a text box with a paged emoji picker. The constructor inflates the layout, wires the send
 * and emoji-toggle buttons, splits the emotion images into pages of twenty GridViews, and hands
 * those pages to a ViewPager with a dot indicator. Tapping a cell inserts that emotion's text,
 * drawn as an image, into the MentionsEditText, and the last cell on each page deletes backwards.
 * The send button passes the box's raw text to the registered OnSendClickListener.
 */
package com.dorlevik.mobilefieldwork.view.emotions;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import app.filedownload.AppUtils;
import com.dorlevik.rssdk.view.viewpagerindicator.CirclePageIndicator;
import com.dorlevik.speconsultation.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EmotionEditView extends LinearLayout implements View.OnClickListener {

    /**
     * Emotion cells per page, not counting the delete cell added to every page; it drives both the
     * page count and the page-to-index arithmetic in the click handler.
     */
    private static final int emotionCountForPage = 20;

    public interface OnSendClickListener {
        /**
         * 点击发送按钮时回调，返回编辑的表情文本内容字符串
         */
        void onSend(String emojiStr);
    }

    private Context context = null;
    private LayoutInflater inflater = null;
    private MentionsEditText editText = null;
    /**
     * Source of emotion texts, image resource ids and display size; the click handler reads texts
     * and images at the same index, so the two arrays are expected to line up.
     */
    private EmotionData emotionData = null;

    private Button sendButton = null;
    private ImageView imageButton = null;
    private FrameLayout emotionLayout;

    private ViewPager viewPager =  null;
    private CirclePageIndicator indicator = null;

    private List<GridView> gridViews = null;

    /**
     * Leaves every field null and inflates nothing; only the two-argument constructor builds the
     * view.
     */
    public EmotionEditView(Context context) {
        super(context);
    }

    public EmotionEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.emotionData = EmotionData.getInstance(context);
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // attachToRoot true puts the layout's children directly under this LinearLayout, which is
        // why initViews can find them with findViewById on this view.
        inflater.inflate(R.layout.view_workcircle_emotion_edit_layout, this, true);

        // Order matters: initViews must find the views first, and buildGridViews must fill
        // gridViews before setupViewPager hands them to the adapter.
        initViews();
        buildGridViews();
        setupViewPager();
    }

    private void initViews() {
        viewPager = (ViewPager) findViewById(R.id.emotion_viewpager);
        indicator =  (CirclePageIndicator) findViewById(R.id.emotion_indicator);
        editText = (MentionsEditText) findViewById(R.id.workcircle_emotion_edit);
        sendButton = (Button) findViewById(R.id.workcircle_emotion_conntent_send_btn);
        imageButton = (ImageView) findViewById(R.id.workcircle_emotion_img);
        emotionLayout = (FrameLayout)findViewById(R.id.workcircle_emotion_layout) ;

        sendButton.setOnClickListener(this);
        imageButton.setOnClickListener(this);
    }

    private void setupViewPager() {
        EmotionGridPagerAdapter emotionPagerAdapter = new EmotionGridPagerAdapter(gridViews);
        viewPager.setAdapter(emotionPagerAdapter);
        indicator.setViewPager(viewPager);
        // Unselected dots are drawn grey and the current page's dot white.
        indicator.setPageColor(Color.parseColor("#757575"));
        indicator.setFillColor(Color.WHITE);
    }

    private void buildGridViews() {
        gridViews = new ArrayList<GridView>();
        final List<Map<String, Integer>> emotionList = buildEmotionList();

        // Ceiling division: 45 emotions give 45 / 20 = 2 with remainder 5, so three pages; exactly
        // 40 give no remainder and two pages; with no emotions no page is built.
        int remainder = emotionData.getEmotionTexts().length % emotionCountForPage;
        int maxPageCount = emotionData.getEmotionTexts().length / emotionCountForPage;
        if (remainder != 0) {
            maxPageCount += 1;
        }
        for (int pageIndex = 0; pageIndex < maxPageCount; pageIndex++) {
            // attachToRoot false: the pager adapter adds each grid to its container later.
            GridView gridView = (GridView) inflater.inflate(R.layout.base_gridview, this, false);

            List<Map<String, Integer>> emotionListForPage = new ArrayList<Map<String, Integer>>();
            int endIndex = (pageIndex + 1) * emotionCountForPage;
            // The last page runs to the end of the list, so with 45 emotions it holds indices 40
            // to 44 rather than a full twenty.
            if (pageIndex == maxPageCount - 1) {
                endIndex = emotionList.size();
            }
            emotionListForPage.addAll(emotionList.subList(pageIndex * emotionCountForPage, endIndex));

            //添加删除按钮到GridView尾部
            Map<String, Integer> deleteEmotion = new HashMap<String, Integer>();
            // The delete cell is always the final item: position 20 on a full page, or the
            // leftover count on the last page.
            deleteEmotion.put("emotion_image", R.drawable.icon_emotion_delete);
            emotionListForPage.add(deleteEmotion);

            gridView.setAdapter(new SimpleAdapter(context, emotionListForPage, R.layout.layout_emotions_editview_item,
                    new String[] {"emotion_image"}, new int[] {R.id.emotions_editview_img}));
            // The page number is stored on the grid so the click handler can recover which slice
            // of emotions it shows.
            gridView.setTag(R.id.bind_data, pageIndex);

            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    int pageIndex = (Integer) parent.getTag(R.id.bind_data);
                    int realIndex = (pageIndex * emotionCountForPage) + position;
                    // Detects the delete cell. On a full page it sits at position 20, so realIndex
                    // is (pageIndex + 1) * 20, a multiple of 20 that falls on the next page. On
                    // the last page realIndex equals the emotion count; for example, page 2
                    // position 5 with 45 emotions gives 45.
                    if ((realIndex / emotionCountForPage != pageIndex && realIndex % emotionCountForPage == 0)
                        || realIndex == emotionData.getEmotionTexts().length) {
                        editText.deleteEmotion();
                        return;
                    }

                    // Any other cell maps straight into the emotion arrays; the drawable is sized
                    // to a square of getEmotionSize before it is laid over the emotion's text.
                    Drawable drawable = context.getResources().getDrawable(emotionData.getEmotionImages()[realIndex]);
                    drawable.setBounds(0, 0, emotionData.getEmotionSize(), emotionData.getEmotionSize());
                    editText.insertEmotion(emotionData.getEmotionTexts()[realIndex], drawable);
                }
            });
            gridViews.add(gridView);
        }
    }

    /**
     * Wraps each image resource id in a one-key map for SimpleAdapter, keeping the order of
     * getEmotionImages so list position equals emotion index.
     */
    private List<Map<String, Integer>> buildEmotionList() {
        List<Map<String, Integer>> emotionList = new ArrayList<Map<String, Integer>>();

        for (int emotionImage : emotionData.getEmotionImages()) {
            Map<String, Integer> emotion = new HashMap<String, Integer>();
            emotion.put("emotion_image", emotionImage);
            emotionList.add(emotion);
        }
        return emotionList;
    }

    /**
     * Opens the soft keyboard for the text box and makes the whole view visible; hide reverses
     * both.
     */
    public void show2() {
        AppUtils.showSoftInput(context, editText);
        setVisibility(VISIBLE);
    }


    public void hide() {
        AppUtils.hideSoftInput(context, editText);
        setVisibility(GONE);
    }

    public void clearInput() {
        if (editText != null)
            editText.clearText();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.workcircle_emotion_conntent_send_btn) {
            // Empty text shows a short toast and is never sent; otherwise the raw text, emotion
            // codes included, goes to the listener if one is set.
            if(TextUtils.isEmpty(editText.getRealString())){
                Toast.makeText(context,R.string.rs_base_null_content,Toast.LENGTH_SHORT).show();
                return;
            }
            if (sendListener != null)
                sendListener.onSend(editText.getRealString());

        } else if (v.getId() == R.id.workcircle_emotion_img) {
            // Swaps the emoji panel and the keyboard: the keyboard is hidden before the panel
            // appears, and shown again once the panel is hidden.
            if(emotionLayout.isShown()){
                emotionLayout.setVisibility(GONE);
                AppUtils.showSoftInput(context, editText);
            }else {
                AppUtils.hideSoftInput(context, editText);
                emotionLayout.setVisibility(VISIBLE);
            }
        }
    }

    public void setHint(String text) {
        if (editText != null)
            editText.setHint(text);
    }

    public void setOnSendClickListener(OnSendClickListener sendListener) {
        this.sendListener = sendListener;
    }

    /**
     * Serves the prebuilt grids as pages without recreating them. instantiateItem adds the stored
     * grid and returns it as its own key, so isViewFromObject compares by identity, and
     * destroyItem only detaches the grid.
     */
    class EmotionGridPagerAdapter extends PagerAdapter {
        private List<GridView> pages = new ArrayList<GridView>();

        public EmotionGridPagerAdapter(List<GridView> pages) {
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
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    /**
     * Null until setOnSendClickListener is called; while null, the send button only runs its
     * empty-text check.
     */
    private OnSendClickListener sendListener;
}
