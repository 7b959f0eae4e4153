/*
 * Shows a list of image paths or URLs as a grid of thumbnails and, unless browse mode is set, adds
 * a trailing add tile. Photos arrive through addPhoto, setPhotos or onActivityResult, and each of
 * these changes the inner PhotoAdapter's list and then notifies it. The host activity must forward
 * its results to onActivityResult. Tapping a photo opens the preview through IntentNavigator,
 * while tapping the add tile calls the registered OnAddPicClickListener or opens the FileChooser.
 * onMeasure sets the height from the row count, so the grid grows with its content.
 */
package com.dorlevik.mobilefieldwork.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.dorlevik.mobilefieldwork.utils.EXTRA;
import com.dorlevik.mobilefieldwork.utils.BitmapSaver;
import app.filedownload.IntentNavigator;
import com.dorlevik.rssdk.app.adapter.ItemViewFactory;
import com.dorlevik.speconsultation.R;

import java.util.List;

import unnamed.FileChooser;
import app.util2.ViewFinder;
import log.AppLogger;

/**
 * <p>
 * 多张图片显示控件
 * <p>
 * <p>
 * <b>添加/刷新图片请调用 onActivityResult(),addPhoto(),setPhotos()等实现</b>
 * <p>
 * 控件高度会随着子项图片数量自适应增加
 */
public class PhotoGridView extends GridView implements AdapterView.OnItemClickListener {
    private Context context = null;
    private PhotoAdapter adapter = null;
    private ImageLoader imageLoader = null;
    private FileChooser photoPicker = null;

    /**
     * The setNumColumns override keeps this in step with GridView, because onMeasure reads the
     * column count from this field.
     */
    private int numColumns = 4;//默认4列
    /**
     * Read by both the click handler and the adapter; when false, the adapter reports one extra
     * item for the add tile.
     */
    private boolean isBrowse = false;//如果不为图片浏览状态，则默认最后一项为添加按钮

    private OnAddPicClickListener addPicClickListener = null;

    /**
     * Height of one row in pixels: the image dimension plus twice the rs_media dimension, used by
     * onMeasure.
     */
    private final int imageSize;

    public PhotoGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only the standard numColumns attribute is read; when it is absent the default of 4 is
        // kept, and the value goes through setNumColumns so the field is updated too.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.numColumns});
        setNumColumns(a.getInt(0, numColumns));
        a.recycle();
        this.context = context;
        this.imageSize = (int) (getResources().getDimension(R.dimen.photo_gridview_image_size) + getResources().getDimension(R.dimen.rs_media) * 2);

        imageLoader = ImageLoader.getInstance();
        // The cast needs the view to be created with an Activity context; any other Context throws
        // ClassCastException here.
        photoPicker = new FileChooser((Activity) context);

        setSelector(new ColorDrawable(Color.TRANSPARENT));
        adapter = new PhotoAdapter(LayoutInflater.from(context), null);
        setAdapter(adapter);
        setOnItemClickListener(this);
    }

    private void refreshAdapter() {
        adapter.notifyDataSetChanged();
    }

    /**
     * 选图及图片浏览的返回处理
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are ignored for every request code.
        if (Activity.RESULT_OK != resultCode) return;

        switch (requestCode) {
            case 17:
            case 18:
                // Request codes 17 and 18 are handed to the FileChooser, which returns the chosen
                // file path; an empty or null result adds nothing.
                String fileStr = photoPicker.onActivityResult(requestCode, resultCode, data);

                if (!TextUtils.isEmpty(fileStr)) {
                    addPhoto(fileStr);
                }
                break;
            case 261:
                if (null != data) {
                    @SuppressWarnings("unchecked")
                    List<String> photoList = (List<String>) data.getSerializableExtra(EXTRA.PHOTO_LIST);// 返回的图片列表

                    // Code 261 replaces the whole list with the one sent back, so photos removed
                    // during the preview disappear here as well.
                    setPhotos(photoList);// 刷新界面
                }
                break;
        }
    }

    /**
     * 添加图片
     */
    public void addPhoto(String photoUrl) {
        if (null == adapter) return;
        adapter.addData(photoUrl);
        refreshAdapter();
    }

    public void setPhotos(List<String> photoList) {
        if (null == adapter) return;
        adapter.setData(photoList);
        refreshAdapter();
    }

    @Override
    public int getCount() {
        // Counts only photos, unlike adapter.getCount, which adds the add tile; a list that was
        // never set counts as 0.
        if (null == adapter.getData()) return 0;
        return adapter.getData().size();
    }

    public List<String> getDatas() {
        return adapter.getData();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The add tile is the last adapter position only outside browse mode, so every other tap,
        // and any tap while browsing, opens the preview at the tapped index; the last argument is
        // true outside browse mode.
        if (isBrowse || !(position == (adapter.getCount() - 1))) {// 图片浏览状态或非添加项，进入图片浏览
            IntentNavigator.previewPhotosAt(context, adapter.getData(), position, !isBrowse);
        } else {
            if (null == addPicClickListener) {// 未设置添加事件
                // With no listener registered the built-in chooser is shown, and its result
                // returns through onActivityResult.
                photoPicker.showChooser();
            } else {
                addPicClickListener.onAddPicClick();
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int column = numColumns;// 记录列数

        // With no photos the default GridView measuring is used, even though the add tile may
        // still be shown.
        if (null == getDatas() || 0 == getDatas().size() || 0 == column) {// adapter没有数据或者列数为0
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            // Rows are a ceiling division over the adapter count, which includes the add tile: 5
            // photos in edit mode give 6 items, and with 4 columns (6 - 1) / 4 + 1 = 2 rows.
            int line = ((adapter.getCount() - 1) / column) + 1;// 行数
            // Adding 0.5 before the int cast rounds the value; for 2 rows this is 2 * imageSize
            // plus the top and bottom padding.
            int height = (int) (line * imageSize + 0.5f) + getPaddingTop() + getPaddingBottom();

            AppLogger.debug("mAdapter.getCount() = " + adapter.getCount() + ", line = " + line + ", height = " + height);
            // The limit passed down is line times this height, as an AT_MOST bound.
            super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(line * height,
                    MeasureSpec.AT_MOST));
        }
    }

    /**
     * 设置是否为浏览模式,如果是,则没有"Add"按钮
     */
    public void setIsBrowse(boolean isBrowse) {
        this.isBrowse = isBrowse;
    }

    @Override
    public void setNumColumns(int numColumns) {
        AppLogger.debug("setNumColumns. = " + numColumns);
        this.numColumns = numColumns;
        super.setNumColumns(numColumns);
    }

    public interface OnAddPicClickListener {
        void onAddPicClick();
    }

    public void setOnAddPicClickListener(OnAddPicClickListener addPicClickListener) {
        this.addPicClickListener = addPicClickListener;
    }

    /**
     * <b>PhotoGridView适配器</b>
     */
    class PhotoAdapter extends com.dorlevik.rssdk.app.adapter.BaseListAdapter<String> {

        public PhotoAdapter(LayoutInflater inflater, ItemViewFactory<String> factory) {
            super(inflater, factory);
        }

        @Override
        public int getCount() {
            // In browse mode the count equals the list size; otherwise one more position is
            // reported so getView can draw the add tile.
            if (isBrowse) {
                return super.getCount();
            } else {// 非浏览状态，最后一项为"+"
                return super.getCount() + 1;
            }

        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;

            if (null == convertView) {
                convertView = LayoutInflater.from(context).inflate(R.layout.photo_gridview_item_layout, null);
                viewHolder = new ViewHolder();
                viewHolder.image = (ImageView) ViewFinder.findView(convertView, R.id.photo_gridview_item_img);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            // This calls the adapter's own getCount, which includes the add tile, so the check
            // matches the last position only in edit mode.
            if (!isBrowse && position == (getCount() - 1)) {// 最后一项为添加按钮
                viewHolder.image.setImageResource(R.drawable.icon_add_pic_bg);
            } else {
                // Any path containing "http" is treated as remote and loaded through the shared
                // ImageLoader; everything else is decoded as a local file.
                if (getItem(position).contains("http")) {
                    imageLoader.displayImage(getItem(position), viewHolder.image);
                } else {
                    Bitmap tmp = BitmapSaver.loadBitmap(getItem(position), 100, 100);

                    if (null != tmp) {
                        viewHolder.image.setImageBitmap(tmp);
                    } else {
                        // A local file that cannot be decoded shows the default picture instead of
                        // keeping the recycled view's previous image.
                        viewHolder.image.setImageResource(R.drawable.ic_default_picture);// 默认显示
                    }
                }
            }

            return convertView;
        }

        private class ViewHolder {
            ImageView image;
        }

    }
}
