/*
 * Lays out up to four images of a post inside a 100dp by 100dp box as a custom RelativeLayout.
 * setImages picks a layout from the image count, capped at four: one image fills the box, two
 * split it into side-by-side halves, three put a tall half on the left and two quarter tiles
 * stacked on the right, and four form a 2x2 grid. Every tile is a centre-cropped ImageView with
 * the default picture as its background, placed by fixed ids and RIGHT_OF/BELOW rules with 2px
 * gaps, and its URL is loaded through ImageLoader. With no images a single empty full-size tile is
 * added instead.
 */
package com.dorlevik.mobilefieldwork.ui.contacts;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dorlevik.speconsultation.R;

import app.util2.ImageLoader;
import app.util2.ScreenUtils;

public class ContactShareListImgView extends RelativeLayout {
    public Context context = null;

    public ContactShareListImgView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        setBackgroundResource(R.color.rs_white);
    }

    /**
     * Each tile is a fresh view; the default picture set as background shows wherever the loaded
     * image does not cover.
     */
    private ImageView getImageView() {
        ImageView view = new ImageView(context);
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        view.setBackgroundResource(R.drawable.ic_default_picture);
        return view;
    }

    /**
     * Width and height are both 100dp, so the box is square and halves are 50dp.
     */
    private int getlayoutHeight() {
        int height = ScreenUtils.dpToPx(context, 100);
        return height;
    }

    private int getlayoutWidth() {
        int width = ScreenUtils.dpToPx(context, 100);
        return width;
    }

    public final void loadImage(String url, ImageView view) {
        ImageLoader.loadImage(view, url);
    }

    public final void layoutOneImage(String[] images) {
        int width = getlayoutWidth();
        int height = getlayoutHeight();

        ImageView img1 = getImageView();
        img1.setId(R.id.contact_share_img_id_1);
        LayoutParams layoutParams1 = new LayoutParams(width, height);
        layoutParams1.addRule(ALIGN_PARENT_TOP);
        addView(img1, layoutParams1);
        loadImage(images[0], img1);
    }

    public final void layoutTwoImages(String[] images) {
        int width = getlayoutWidth();
        int height = getlayoutHeight();

        ImageView img1 = getImageView();
        img1.setId(R.id.contact_share_img_id_1);
        // Two tiles each take half the width and the full height.
        LayoutParams layoutParams1 = new LayoutParams(width / 2, height);
        layoutParams1.addRule(ALIGN_PARENT_TOP);
        addView(img1, layoutParams1);
        loadImage(images[0], img1);

        ImageView img2 = getImageView();
        img2.setId(R.id.contact_share_img_id_2);
        LayoutParams layoutParams2 = new LayoutParams(width / 2, height);
        layoutParams2.addRule(ALIGN_PARENT_TOP);
        // RIGHT_OF points at img1's id, which is why each tile gets an id before it is added.
        layoutParams2.addRule(RIGHT_OF, R.id.contact_share_img_id_1);
        addView(img2, layoutParams2);
        // The margin is set after addView on the same params object the view holds, so it still
        // takes effect at the next layout.
        layoutParams2.setMargins(2, 0, 0, 0);
        loadImage(images[1], img2);
    }

    public final void layoutThreeImages(String[] images) {
        int width = getlayoutWidth();
        int height = getlayoutHeight();

        ImageView img1 = getImageView();
        img1.setId(R.id.contact_share_img_id_1);
        LayoutParams layoutParams1 = new LayoutParams(width / 2, height);
        layoutParams1.addRule(ALIGN_PARENT_TOP);
        addView(img1, layoutParams1);
        loadImage(images[0], img1);

        ImageView img2 = getImageView();
        img2.setId(R.id.contact_share_img_id_2);
        // The two right-hand tiles are quarter size, stacked beside the full-height left tile.
        LayoutParams layoutParams2 = new LayoutParams(width / 2, height / 2);
        layoutParams2.addRule(ALIGN_PARENT_TOP);
        layoutParams2.addRule(RIGHT_OF, R.id.contact_share_img_id_1);
        addView(img2, layoutParams2);
        layoutParams2.setMargins(2, 0, 0, 0);
        loadImage(images[1], img2);

        ImageView img3 = getImageView();
        img3.setId(R.id.contact_share_img_id_3);
        LayoutParams layoutParams3 = new LayoutParams(width / 2, height / 2);
        // img3 sits below img2 in the right column, with a 2px gap above and to its left.
        layoutParams3.addRule(BELOW, R.id.contact_share_img_id_2);
        layoutParams3.addRule(RIGHT_OF, R.id.contact_share_img_id_1);
        layoutParams3.setMargins(2, 2, 0, 0);
        addView(img3, layoutParams3);
        loadImage(images[2], img3);
    }

    public final void layoutFourImages(String[] images) {
        int width = getlayoutWidth();
        int height = getlayoutHeight();

        ImageView img1 = getImageView();
        img1.setId(R.id.contact_share_img_id_1);
        // Four quarter tiles: img1 and img2 form the top row, img3 and img4 the bottom row, each
        // below img1.
        LayoutParams layoutParams1 = new LayoutParams(width / 2, height / 2);
        layoutParams1.addRule(ALIGN_PARENT_TOP);
        addView(img1, layoutParams1);
        loadImage(images[0], img1);

        ImageView img2 = getImageView();
        img2.setId(R.id.contact_share_img_id_2);
        LayoutParams layoutParams2 = new LayoutParams(width / 2, height / 2);
        layoutParams2.addRule(ALIGN_PARENT_TOP);
        layoutParams2.addRule(RIGHT_OF, R.id.contact_share_img_id_1);
        addView(img2, layoutParams2);
        layoutParams2.setMargins(2, 0, 0, 0);
        loadImage(images[1], img2);

        ImageView img3 = getImageView();
        img3.setId(R.id.contact_share_img_id_3);
        LayoutParams layoutParams3 = new LayoutParams(width / 2, height / 2);
        layoutParams3.addRule(BELOW, R.id.contact_share_img_id_1);
        layoutParams3.setMargins(0, 2, 0, 0);
        addView(img3, layoutParams3);
        loadImage(images[2], img3);

        ImageView img4 = getImageView();
        img4.setId(R.id.contact_share_img_id_4);
        LayoutParams layoutParams4 = new LayoutParams(width / 2, height / 2);
        layoutParams4.addRule(BELOW, R.id.contact_share_img_id_1);
        layoutParams4.addRule(RIGHT_OF, R.id.contact_share_img_id_3);
        layoutParams4.setMargins(2, 2, 0, 0);
        addView(img4, layoutParams4);
        loadImage(images[3], img4);
    }

    public void setImages(String[] images) {
        // Null or empty input adds one full-size placeholder tile with no URL loaded.
        if (null == images || 0 == images.length) {
            int width = getlayoutWidth();
            int height = getlayoutHeight();

            ImageView img1 = getImageView();
            img1.setId(R.id.contact_share_img_id_1);
            LayoutParams layoutParams1 = new LayoutParams(width, height);
            layoutParams1.addRule(ALIGN_PARENT_TOP);
            addView(img1, layoutParams1);
        } else {
            // Counts above four are capped, e.g. seven URLs give the four-tile grid filled from
            // the first four.
            int count = images.length > 4 ? 4 : images.length;
            if (1 == count) {
                layoutOneImage(images);
            } else if (2 == count) {
                layoutTwoImages(images);
            } else if (3 == count) {
                layoutThreeImages(images);
            } else if (4 == count) {
                layoutFourImages(images);
            } else {
                // 不可能走到这里
                layoutOneImage(images);
            }
        }

    }

}
