/*
 * Shows photo items in a grid of four columns by default, each with an image and a selection
 * checkbox. setDatas hands the list to an adapter whose binder loads each image through the shared
 * ImageLoader and wires its checkbox. Ticking a box sets the item's flag, adds the item to or
 * removes it from PhotoSelectionManager, and then notifies the optional callback. Browse mode
 * hides the checkboxes, and onMeasure can size the grid from its row count.
 */
package com.dorlevik.mobilefieldwork.ui.work.sitemanage.ui;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.dorlevik.mobilefieldwork.ui.work.sitemanage.bean.PhotoInfoBean;
import app.util.FileIconUtil;
import com.dorlevik.rssdk.app.adapter.BaseListAdapter;
import com.dorlevik.rssdk.app.adapter.ItemViewBinder;
import com.dorlevik.speconsultation.R;

import java.util.List;

import unnamed.PhotoSelectionManager;
import app.util2.ViewFinder;

public class PhotoManageGridView extends GridView {

	/**
	 * Called after a checkbox change has already updated the item and PhotoSelectionManager.
	 */
	public interface PhotoManageCallBack {

		void onSelectChanged();

	}

	private Context context = null;
	private BaseListAdapter<PhotoInfoBean> adapter = null;
	private ImageLoader imageLoader = null;
	private PhotoManageCallBack callBack = null;

	private int numColumns = 4;
	private int itemSize;
	private boolean fixedHeightFlag = true;
	private boolean heightEnabled = true;
	private boolean browseMode = false;

	public PhotoManageGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setNumColumns(numColumns);

		this.context = context;
		// Cell size in pixels is the image dimension plus twice the rs_media dimension, and
		// onMeasure uses it for each row.
		this.itemSize = (int) (this.context.getResources().getDimension(R.dimen.photo_gridview_image_size) + 2 * this.context.getResources().getDimension(R.dimen.rs_media));

		imageLoader = ImageLoader.getInstance();
		setSelector(new ColorDrawable(0)); // 将默认选择器设为透明
		adapter = new BaseListAdapter<PhotoInfoBean>(LayoutInflater.from(context), new PhotoGridAdapter());
		setAdapter(adapter);
	}

	class PhotoGridAdapter extends ItemViewBinder<PhotoInfoBean> {

		@Override
		public View createView(LayoutInflater inflater, int position, PhotoInfoBean itemData) {
			return inflater.inflate(R.layout.patrol_task_gridview_item, null);
		}

		@Override
		public void bindView(View convertView, int position, final PhotoInfoBean itemData) {
			ImageView imageView = ViewFinder.findView(convertView, R.id.photo_gridview_item_img);
			CheckBox chkbox = ViewFinder.findView(convertView, R.id.photo_gridview_item_select_cb);

			if (FileIconUtil.getMimeType(itemData.getPath()).startsWith("image")) {
				if (itemData.getPath().contains("http")) {// 网络地址
					imageLoader.displayImage(itemData.getPath(), imageView);
				} else {// 本地地址
					imageLoader.displayImage("file://" + itemData.getPath(), imageView);
				}
			}

			chkbox.setVisibility(browseMode ? View.GONE : View.VISIBLE);
			// Views are recycled, so the old listener is removed before setChecked; otherwise
			// restoring this item's state would fire the previous item's listener and change that
			// item's selection.
			chkbox.setOnCheckedChangeListener(null);
			chkbox.setChecked(itemData.getIsSelect());
			chkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					itemData.setIsSelect(isChecked);

					if (isChecked)
						PhotoSelectionManager.add(itemData);
					else
						PhotoSelectionManager.remove(itemData);

					if (callBack != null) {
						callBack.onSelectChanged();
					}

				}
			});
		}
	}

	public void refresh() {
		adapter.notifyDataSetChanged();
		invalidate();
	}

	public void setDatas(List<PhotoInfoBean> datas) {
		if (adapter == null)
			return;

		adapter.setData(datas);
		refresh();
	}

	@Override
	public int getCount() {
		// Counts the adapter's list, giving 0 when none has been set.
		return adapter.getData() == null ? 0 : adapter.getData().size();
	}

	public List<PhotoInfoBean> getDatas() {
		return adapter.getData();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int childCount = numColumns;
		if (getDatas() == null || getDatas().size() == 0 || childCount == 0 || !heightEnabled) {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
			return;
		}

		if (heightEnabled) {
			// Row count rounded up: 9 items in 4 columns gives (9-1)/4+1 = 3.
			int xNew = (getCount() - 1) / childCount + 1; // 行数
			int height = (int) (itemSize * xNew + 0.5F);
			height = xNew * (height + getPaddingTop() + getPaddingBottom());
			// AT_MOST caps the grid at the computed height but still lets it measure smaller.
			super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST));
		}
	}


	/**
	 * Read only in bindView, so call refresh for cells already shown to pick it up.
	 */
	public void setBrowser(boolean browserType) {
		browseMode = browserType;
	}

	@Override
	public void setNumColumns(int numColumns) {
		// Keeps this field in step with GridView so onMeasure divides by the current column count.
		this.numColumns = numColumns;
		super.setNumColumns(numColumns);
	}

	public void setPhotoManageCallBack(PhotoManageCallBack callBack) {
		this.callBack = callBack;
	}

	/**
	 * When false, onMeasure falls back to the default GridView measurement.
	 */
	public void setisSetHeight(boolean flag) {
		heightEnabled = flag;
	}

}
