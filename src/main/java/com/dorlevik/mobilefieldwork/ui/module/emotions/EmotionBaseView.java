/*
 * Base panel that lays out every emoji from EmojiHelper in pages of 20. Each page is a GridView
 * inside a ViewPager with a dot indicator, and each page ends in a delete cell. The constructor
 * inflates the subclass's layout, finds the pager, indicator and panel, builds the pages and
 * attaches them, in that order because each step uses what the one before made. Taps reach the
 * subclass through insertEmotion and clearInput, so each subclass decides which input field
 * receives them.
 */
package com.dorlevik.mobilefieldwork.ui.module.emotions;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.SimpleAdapter;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.dorlevik.rssdk.view.viewpagerindicator.CirclePageIndicator;
import com.dorlevik.speconsultation.R;

import emotion.EmojiHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 功能模块base
 */
public abstract class EmotionBaseView extends LinearLayout {

    public Context context;

    public LayoutInflater inflater = null;

    public EmojiHelper emotionData = null;
    public ViewPager viewPager = null;
    public CirclePageIndicator indicator = null;
    public List<GridView> pages;

    public FrameLayout emotionLayout;

    public EmotionBaseView(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.context = context;
        this.emotionData = EmojiHelper.getInstance(context);
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // getLayoutId runs here, inside the superclass constructor, before subclass field
        // initializers have run, so an implementation can only rely on constants.
        inflater.inflate(getLayoutId(), this, true);
        initViews();
        initPages();
        initIndicator();
    }

    public abstract int getLayoutId();

    public abstract void insertEmotion(String name, Drawable drawable);

    public abstract void clearInput();

    /**
     * 生成表情列表
     */
    public final List<Map<String, Integer>> buildEmotionList() {
        List<Map<String, Integer>> list = new ArrayList<>();
        // Builds one map per resource id, keyed by emotion_image to match the SimpleAdapter
        // binding below, in the order of the helper's id array.
        for (int k : emotionData.getEmotionResIds()) {
            Map<String, Integer> map = new HashMap<>();
            map.put("emotion_image", k);
            list.add(map);
        }
        return list;
    }

    /**
     * 初始化Pager
     */
    public final void initPages() {
        this.pages = new ArrayList<>();

        final List<Map<String, Integer>> emotionList = buildEmotionList();
        int itemCountPerPage = 20;
        // The page count is the ceiling of the names length over 20: 45 names give 2 full pages
        // plus 1 for the remainder, and no names give no pages. The slices come from the id list,
        // so the names and ids are expected to line up index by index.
        int maxPage = (emotionData.getEmotionNames().length / itemCountPerPage);
        if (emotionData.getEmotionNames().length % itemCountPerPage != 0) {
            maxPage += 1;
        }

        for (int i = 0; i < maxPage; i++) {
            GridView gridView = (GridView) inflater.inflate(R.layout.base_gridview, this, false);

            List<Map<String, Integer>> tempList = new ArrayList<>();
            int toIndex = (i + 1) * itemCountPerPage;
            // The final page ends at the list size instead of a full 20. With 45 items it takes
            // indices 40 to 44.
            if (i == maxPage - 1) { //越界
                toIndex = emotionList.size();
            }
            tempList.addAll(emotionList.subList(i * itemCountPerPage, toIndex));

            // Every page, full or partial, gets a delete icon appended after its emojis, so a full
            // page has 21 cells.
            Map<String, Integer> lastMap = new HashMap<>();
            lastMap.put("emotion_image", R.mipmap.icon_emotion_delete);

            tempList.add(lastMap);

            SimpleAdapter simpleAdapter = new SimpleAdapter(context, tempList,
                    R.layout.layout_emotions_editview_item,
                    new String[]{"emotion_image"},
                    new int[]{R.id.emotions_editview_img});

            gridView.setAdapter(simpleAdapter);
            // The page index stored as the tag is read back in the click handler to turn a cell
            // position into a global emoji index.
            gridView.setTag(i);
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    int pageIndex = (int) parent.getTag(); // 页码
                    int i = (pageIndex * 20) + position;   // 下标
                    // A delete cell is either position 20 on a full page, whose index spills into
                    // the next page with remainder 0, or the slot just after the last emoji, whose
                    // index equals the names length. With 45 names, page 0 position 20 gives 20
                    // and page 2 position 5 gives 45, and both delete.
                    if (i / 20 != pageIndex && i % 20 == 0 ||
                            i == emotionData.getEmotionNames().length) {
                        clearInput();
                    } else {
                        Drawable drawable = context.getResources().getDrawable(emotionData.getEmotionResIds()[i]);
                        drawable.setBounds(0, 0, emotionData.getEmotionSize(), emotionData.getEmotionSize());
                        insertEmotion(emotionData.getEmotionNames()[i], drawable);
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
        // The adapter is set before the indicator is bound to the pager, so the indicator sees the
        // page count.
        EmotionBasePagerAdapter adapter = new EmotionBasePagerAdapter(pages);
        viewPager.setAdapter(adapter);
        indicator.setViewPager(viewPager);
        indicator.setPageColor(Color.parseColor("#757575"));
        indicator.setFillColor(Color.WHITE);
    }

    public final void initViews() {
        viewPager = (ViewPager) findViewById(R.id.emotion_viewpager);
        indicator = (CirclePageIndicator) findViewById(R.id.emotion_indicator);
        emotionLayout = (FrameLayout) findViewById(R.id.workcircle_emotion_layout);
    }

    // pager adapter
    public class EmotionBasePagerAdapter extends PagerAdapter {
        public List<GridView> pages = new ArrayList<>();

        public EmotionBasePagerAdapter(List<GridView> pages) {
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
