/*
 * Shows PhotoInfoBean items in a four-column photo grid through a ViewHolderAdapter, whose
 * PhotoItemBinder inflates and binds each cell. Callers pass a list to setDatas, which hands it to
 * the adapter and refreshes the grid. Toggling a cell's checkbox writes the selection back into
 * that bean and reports it to the PhotoManageCallBack, if one is set. When autoHeight is on,
 * onMeasure sizes the grid from the item count, the column count and itemSize, and browser mode
 * hides the checkboxes.
 */
package com.dorlevik.mobilefieldwork.ui.work.xunjian.utils;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;

import com.dorlevik.mobilefieldwork.ui.work.sitemanage.bean.PhotoInfoBean;
import com.dorlevik.speconsultation.R;

import java.util.List;

import app.list.adapter.BaseListAdapter2;
import app.list.adapter.ViewHolderAdapter;

import app.util2.FileUtils;
import app.util2.ImageLoader;
import app.util2.ViewFinder;

public class PatrolPhotoManageGridView extends GridView {

    public Context context = null;

    public ViewHolderAdapter<PhotoInfoBean> adapter = null;

    public PhotoManageCallBack photoManageCallBack = null;

    public PatrolPhotoManageGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Goes through the override below, so columns and the grid's own column count start out
        // equal.
        setNumColumns(4);
        this.context = context;
        // One cell's edge is the image size plus rs_media on both sides, and onMeasure uses it as
        // the row height. Field initializers such as itemSize = 0 run before this constructor
        // body, so the value set here stands.
        itemSize = (int) (this.context.getResources().getDimension(R.dimen.photo_gridview_image_size)
                + this.context.getResources().getDimension(R.dimen.rs_media) * 2.0f);

        // Colour 0 is fully transparent, so touching a cell draws no highlight.
        this.setSelector(new ColorDrawable(0));

        adapter = new ViewHolderAdapter<>(LayoutInflater.from(context), new PhotoItemBinder());

        this.setAdapter(adapter);
    }

    public void refresh() {
        adapter.notifyDataSetChanged();
        invalidate();
    }

    public void setDatas(List<PhotoInfoBean> picDatas) {
        if (adapter == null)
            return;

        adapter.setDatas(picDatas);

        refresh();
    }

    @Override
    public int getCount() {
        // Counts the adapter's list, or returns 0 when no list has been set.
        return adapter.getDatas() == null ? 0 : adapter.getDatas().size();
    }

    public List<PhotoInfoBean> getDatas() {
        return adapter.getDatas();
    }

    public int columns = 4;
    public boolean selectable = true;
    public boolean autoHeight = true;
    public boolean browser = false;

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 计算gridview的高度
        int col = columns;
        //没有数据返回
        if (getDatas() == null || getDatas().size() == 0 || col == 0) {
            // Also taken when columns is 0, which would otherwise divide by zero in the row count
            // below.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        if (autoHeight) {
            if (autoHeight) {
                // Rounds up: 5 items in 4 columns give (5-1)/4+1 = 2 rows, and 4 items give 1 row.
                int row = (getCount() - 1) / col + 1; // 求行数
                int vSpace = getPaddingTop() + getPaddingBottom();
                // With itemSize 100, 2 rows and 20 px of vertical padding this gives (200 + 20) *
                // 2 = 440. It is passed as an AT_MOST bound, so the grid may measure smaller than
                // that but not taller.
                int hh = ((int) (itemSize * row + 0.5f) + vSpace) * row;
                super.onMeasure(widthMeasureSpec,
                        MeasureSpec.makeMeasureSpec(hh, MeasureSpec.AT_MOST));
            }
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    public int itemSize = 0;

    /**
     * Turns the content-based height in onMeasure on or off; the new value is read at the next
     * measure.
     */
    public void setisSetHeight(boolean b) {
        autoHeight = b;
    }

    /**
     * This flag is read only in bindView, so cells that are already bound keep their checkbox
     * visibility until refresh() rebinds them.
     */
    public void setBrowser(boolean browser) {
        this.browser = browser;

    }

    public interface PhotoManageCallBack {
        void onPhotoSelected(PhotoInfoBean photoInfoBean);
    }

    public void setPhotoManageCallBack(PhotoManageCallBack photoManageCallBack) {
        this.photoManageCallBack = photoManageCallBack;
    }

    /**
     * Keeps columns, which onMeasure divides by, in step with the grid's real column count.
     */
    @Override
    public void setNumColumns(int columns) {
        this.columns = columns;
        super.setNumColumns(columns);
    }

    public class PhotoItemBinder extends BaseListAdapter2<PhotoInfoBean> {

        @Override
        public View createView(LayoutInflater layoutInflater, int positionInAdapter, final PhotoInfoBean item) {
            return layoutInflater.inflate(R.layout.patrol_task_gridview_item, null);
        }

        @Override
        public void bindView(View convertView, int positionInAdapter, final PhotoInfoBean item) {
            final ImageView photo_gridview_item_img = ViewFinder.find(convertView, R.id.photo_gridview_item_img);
            final CheckBox photo_gridview_item_select_cb = ViewFinder.find(convertView, R.id.photo_gridview_item_select_cb);

            // Only paths whose MIME type starts with image are loaded into the ImageView.
            String type = FileUtils.getMimeType(item.getPath());
            if (type.startsWith("image")) {
                ImageLoader.display(photo_gridview_item_img, item.getPath());
            }
            //如果是显示模式，cb隐藏
            photo_gridview_item_select_cb.setVisibility(browser ? View.GONE : View.VISIBLE);
            // The state is restored before the listener is attached, and the listener reacts only
            // to clicks, so setting it here never fires the callback.
            photo_gridview_item_select_cb.setChecked(item.getIsSelect());
            //CB点击事件
            photo_gridview_item_select_cb.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (photo_gridview_item_select_cb.isChecked()) {
                        //根据cb的状态更新选中标记
                        item.setIsSelect(true);
                    } else {
                        item.setIsSelect(false);
                    }

                    if (photoManageCallBack != null) {
                        photoManageCallBack.onPhotoSelected(item);
                    }
                }
            });
        }
    }
}
