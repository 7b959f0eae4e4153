/*
 * Shows a grid of photo thumbnails built from a list of path strings: entries containing "http"
 * load as network images, the rest are decoded from local files. In edit mode the adapter adds one
 * trailing cell showing an add icon; tapping it calls the registered OnAddPicClickListener, or
 * opens the gallery through ImagePicker when none is set, while tapping a photo opens a preview of
 * the whole list. Picked images come back only when the host forwards its activity result to
 * onPickResult, which appends or replaces paths and refreshes the adapter. onMeasure sizes the
 * height from the row count so the grid can sit in a scrolling parent.
 */
package com.dorlevik.mobilefieldwork.ui.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import app.filedownload.IntentNavigator;
import app.list.adapter.BaseInflaterAdapter;
import app.util.UrlUtil;
import app.util2.BitmapUtils;
import app.util2.ImageLoader;
import app.util2.ImagePicker;
import app.util2.IntentExtras;
import app.util2.ViewFinder;

import com.dorlevik.rssdk.ui.imageselector.bean.RsImage;
import com.dorlevik.speconsultation.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 添加图片列表
 * 
 */
public class PhotoGridView extends GridView implements
		AdapterView.OnItemClickListener {
	public Context context = null;
	public ImagePicker imagePicker = null;
	public PhotoAdapter adapter = null;
	public int numColumns = 4;
	public int itemSize;//总item大小
	/** 浏览模式不可编辑 */
	public boolean browseMode = false;

	public PhotoGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// This goes through the override below, so the numColumns field that onMeasure uses
		// matches the grid's XML column count (4 when none is set).
		TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.numColumns});
		setNumColumns(a.getInt(0, 4));
		a.recycle();
		this.context = context;
		// A cell is the photo image size plus twice the rs_media dimension; onMeasure multiplies
		// this by the row count.
		itemSize = (int) (getResources().getDimension(R.dimen.photo_gridview_image_size) + getResources().getDimension(R.dimen.rs_media)*2);
		// The context must be a FragmentActivity; any other context fails here with a
		// ClassCastException.
		imagePicker = new ImagePicker((FragmentActivity) context);

		this.setSelector(new ColorDrawable(Color.TRANSPARENT));
		adapter = new PhotoAdapter(LayoutInflater.from(context));
		setAdapter(adapter);
		this.setOnItemClickListener(this);
	}

	public final void refreshAdapter() {
		adapter.notifyDataSetChanged();
	}

	/**
	 * 向图片列表文件中追加添加列表
	 */
	public void addPaths(List<String> addPaths){
		if(adapter == null){
			return;
		}
		adapter.addDatas(addPaths);
		refreshAdapter();
	}

	public void clearPhotos(){
		adapter.clearDatas();
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int column = numColumns;
		// With no photos or a zero column count the grid measures normally; the zero check also
		// keeps the row division below from dividing by zero.
		if (getDatas()==null||getDatas().size()==0||column==0) {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}else {
			int height = 0;
			// Ceiling division over adapter.getCount(), which includes the add cell in edit mode:
			// 5 photos plus the add cell over 4 columns gives (6 - 1) / 4 + 1 = 2 rows.
			int line = (adapter.getCount() - 1) / column + 1;//计算行数
			// Rows times the cell size, plus vertical padding; the spec passed on is AT_MOST, so
			// it caps the grid's height rather than fixing it.
			height += (line * itemSize + 0.5f);
			height += (getPaddingTop() + getPaddingBottom());
			super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(
					line * height, MeasureSpec.AT_MOST));
		}
	}

	public interface OnAddPicClickListener {
		void onAddPicClick();
	}

	public OnAddPicClickListener addPicListener = null;

	public void setOnAddPicClickListener(OnAddPicClickListener listener) {
		addPicListener = listener;
	}

	/**
	 * Non-OK results are ignored. Request codes 17 and 18 are resolved by imagePicker and their
	 * paths appended; 2048 carries a full list in IntentExtras.EXTRA_DATA that replaces the
	 * current photos.
	 */
	public void onPickResult(int requestCode, int resultCode, Intent data) {
		if (Activity.RESULT_OK != resultCode) {
			return;
		}

		switch (requestCode) {
		case 17:
		case 18:
			List<RsImage> photos = imagePicker.resolveResults(requestCode,
					resultCode, data);

			// An empty pick appends nothing and leaves the adapter unrefreshed.
			if (photos.size() <= 0) {
				return;
			}

			List<String> paths = new ArrayList<String>();
			
			for (RsImage rsImage : photos) { 
				paths.add(rsImage.getPath());
			}

			if(paths.size()>0){
				addPaths(paths);
			}
			break;
		case 2048:
			if(data!=null){
				List<String> photoPaths = (List<String>) data.getSerializableExtra(IntentExtras.EXTRA_DATA);
				setPhotos(photoPaths);
			}
			break;
		}
	}

	/**
	 * 设置图片路径列表 【包含网络图片链接以及本地的图片路径】
	 */
	public void setPhotos(List<String> photos_webMedia) {
		if(adapter == null){
			return;
		}
		adapter.setDatas(photos_webMedia);
		refreshAdapter();
	}

	/**
	 * Holds only photo paths; the add cell is not an entry in this list.
	 */
	public List<String> getDatas() {
		return adapter.getDatas();
	}

	/**
	 * Counts only photo paths, unlike adapter.getCount(), which adds the add cell in edit mode;
	 * null data gives 0.
	 */
	@Override
	public int getCount() {
		return adapter.getDatas() == null ? 0:adapter.getDatas().size();
	}

	/**
	 * getCount and getView read browseMode each time, so call refreshAdapter after changing it for
	 * the add cell to appear or disappear.
	 */
	public void setIsBrowse(boolean encodeOff) {
		this.browseMode = encodeOff;
	}

	public class PhotoAdapter extends BaseInflaterAdapter<String> {

		public PhotoAdapter(LayoutInflater arg0) {
			super(arg0);
		}

		public class ViewHolder {
			public ImageView image;
		}

		/**
		 * In edit mode the extra slot is the add cell at the last index; getView and onItemClick
		 * both treat index getCount() - 1 as that cell.
		 */
		@Override
		public int getCount() {
			if (browseMode) {// 如果是浏览模式 不添加 一个添加的图片
				return super.getCount();
			} else {
				return super.getCount() + 1;
			}
		}

		@SuppressLint("InflateParams")
		@Override
		public View getView(int index, View view, ViewGroup viewGroup) {
			ViewHolder vh;
			View v;
			// Reuses a recycled cell and its ViewHolder when one is offered, inflating only when
			// view is null.
			if (view == null) {
				vh = new ViewHolder();
				v = LayoutInflater.from(context).inflate(
						R.layout.photo_gridview_item_layout, null);
				vh.image = ViewFinder.findView(v,
						R.id.photo_gridview_item_img);
				v.setTag(vh);
			} else {
				vh = (ViewHolder) view.getTag();
				v = view;
			}

			if (browseMode ) {
				// An entry containing "http" anywhere is resolved through UrlUtil and loaded from
				// the network; anything else is decoded as a local file at about 100 by 100,
				// falling back to the default picture when decoding gives null.
				if(getItem(index).contains("http")){
					String path = UrlUtil.resolveDefaultUploadUrl(getItem(index)) ;
					ImageLoader.displayImage(vh.image, path);
				}else{
					Bitmap bitmap = BitmapUtils.decodeBitmap(getItem(index),100,100);
					if (bitmap != null) {
						vh.image.setImageBitmap(bitmap);
					} else {
						vh.image.setImageResource(R.drawable.ic_default_picture);
					}
				}
				return v;
			}

			// The add cell has no data entry, so it is handled before getItem is called.
			if (index == getCount() - 1) {
				vh.image.setImageResource(R.mipmap.icon_add_pic_bg);
			} else {
				if(getItem(index).contains("http")){
					String path = UrlUtil.resolveDefaultUploadUrl(getItem(index)) ;
					ImageLoader.displayImage(vh.image, path);
				}else{
					Bitmap bitmap = BitmapUtils.decodeBitmap(getItem(index),100,100);
					if (bitmap != null) {
						vh.image.setImageBitmap(bitmap);
					} else {
						vh.image.setImageResource(R.drawable.ic_default_picture);
					}
				}
			}
			return v;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (!browseMode) {
			// Same last-index rule as the adapter; in browse mode there is no add cell, so every
			// position opens the preview.
			if (position == adapter.getCount() - 1) {
				if(addPicListener == null){
					imagePicker.openGallery();
				}else{
					addPicListener.onAddPicClick();
				}
				return;
			}
		}
		// The preview gets the whole list and the tapped position; the last argument is true only
		// in edit mode.
		IntentNavigator.previewPhotosAt(context, adapter.getDatas(), position, !browseMode);
	}
	@Override
	public void setNumColumns(int numColumns) {
		// Stores the count before handing it to GridView so onMeasure uses the same value the grid
		// lays out with.
		this.numColumns = numColumns;
		super.setNumColumns(numColumns);
	}

}
