/*
 * The caller sets the page count, but the images come from a fixed list of four, so counts above
 * four repeat the images in order. Each page is a fragment that picks its image from the position
 * stored in its arguments. BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT resumes only the visible page.
 */
package com.dorlevik.mobilefieldwork.ui.guide;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.dorlevik.speconsultation.R;

/**
 * 引导页：每页一张引导图
 */
public class GuidePagerAdapter extends FragmentPagerAdapter {
    private static final int[] PAGES = {R.drawable.guide_page_1, R.drawable.guide_page_2,
            R.drawable.guide_page_3, R.drawable.guide_page_4};
    private final int count;

    public GuidePagerAdapter(FragmentManager fm, int count) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.count = count;
    }

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public Fragment getItem(int position) {
        Bundle args = new Bundle();
        // The index is kept in the arguments rather than a field, so it is still there when the
        // framework recreates the fragment.
        args.putInt("page", position);
        Fragment page = new PageFragment();
        page.setArguments(args);
        return page;
    }

    public static class PageFragment extends Fragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            ImageView image = new ImageView(inflater.getContext());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // The index wraps: with count 6, position 5 gives 5 % 4 = 1, the second image.
            image.setImageResource(PAGES[requireArguments().getInt("page") % PAGES.length]);
            return image;
        }
    }
}
