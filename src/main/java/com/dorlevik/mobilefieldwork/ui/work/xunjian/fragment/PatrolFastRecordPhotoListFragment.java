/*
 * Shows photos in groups, one list row per group, each row with a title, a select-all checkbox and
 * a thumbnail grid. When the view is created it reads the browse flag and photo directory, then
 * scans that directory through TaskRunner, groups the files by last-modified day and hands the
 * date-sorted groups to the adapter. Pictures picked elsewhere enter through addSelectedImages
 * into a named group at the head of the list. Selection changes go to selectedListener. Tapping a
 * thumbnail opens a preview and records the group in pendingPosition, which onActivityResult uses
 * to prune that group to the returned paths.
 */
package com.dorlevik.mobilefieldwork.ui.work.xunjian.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import store.PathStore;

import app.filedownload.IntentNavigator;

import com.dorlevik.mobilefieldwork.ui.base.WqbBaseListviewFragment;
import com.dorlevik.mobilefieldwork.ui.work.sitemanage.bean.PhotoInfoBean;
import com.dorlevik.mobilefieldwork.ui.work.sitemanage.bean.PhotoListBean;
import com.dorlevik.mobilefieldwork.ui.work.xunjian.utils.PatrolPhotoManageGridView;
import com.dorlevik.rssdk.ui.imageselector.bean.RsImage;
import com.dorlevik.speconsultation.R;

import app.util.DateUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import task.AsyncTaskCallback;
import task.TaskRunner;

import app.util2.IntentExtras;
import app.util2.ViewFinder;

/**
 * 巡检快速记录，照片管理
 */
public class PatrolFastRecordPhotoListFragment extends WqbBaseListviewFragment<PhotoListBean> {
    /**
     * Set in onViewCreated from PathStore before the first load. loadPhotoFolders builds a File
     * from it, which fails if it is still null.
     */
    public String photoDir;//相片路径
    /**
     * Read from the "extra_boolean" argument. When true, each row hides its select-all checkbox,
     * the grid is told so, and the flag is passed on to the preview.
     */
    public boolean browseMode = false;//浏览模式，无相片选择功能(默认false)
    /**
     * Index of the group row whose photos are being previewed, with -1 meaning none. It is set on
     * a thumbnail tap and reset after a handled 2048 result, but not when the result is other than
     * RESULT_OK.
     */
    public int pendingPosition = -1;//正在预览的分组 index

    public interface FastRecordPhotoSelectedListener {
        /**
         * 照片选择回调
         *
         * @param fastRecordPhotoList 选择回来的照片
         */
        void onFastRecordPhotoSelectedChanged(List<PhotoInfoBean> fastRecordPhotoList);
    }

    /**
     * Filled in onAttach only when the activity implements the interface. Otherwise it stays null
     * and notifySelectionChanged does nothing.
     */
    public FastRecordPhotoSelectedListener selectedListener = null;

    @Override
    public int getItemLayoutId() {
        return R.layout.patrol_photo_mgr_item_layout;
    }

    @Override
    public void onRefresh() {
        // The first load in onViewCreated also goes through here, so both rescan the photo
        // directory.
        loadPhotoFolders();
    }

    /**
     * 添加选中信息
     *
     * @param rsImageList 相片list
     */
    public void addSelectedImages(List<RsImage> rsImageList) {
        // A null or empty list leaves the groups untouched and sends no notification.
        if (rsImageList == null || rsImageList.size() == 0) {
            return;
        }
        //查找系统相册分组是否存在
        PhotoListBean parentItem = getAdapter().getItem(0);
        if (parentItem != null && !"\u6765\u81ea\u7cfb\u7edf\u76f8\u518c".equals(parentItem.getParentName())) {
            parentItem = null;
        }
        if (parentItem == null) {
            //分组不存在，新建
            parentItem = new PhotoListBean();
            parentItem.setParentName("\u6765\u81ea\u7cfb\u7edf\u76f8\u518c");
            // With no data list yet, addData creates it. Otherwise the group is inserted at the
            // head to keep it first.
            if (getAdapter().getDatas() == null) {
                getAdapter().addData(parentItem);
            } else {
                getAdapter().getDatas().add(0, parentItem);
            }
        }
        // A reused group may have no photo list yet, so it gets an empty one for the addAll below.
        if (parentItem.getmListPhotoDate() == null) {
            parentItem.setmListPhotoDate(new ArrayList<PhotoInfoBean>());
        }
        //数据对象转换处理
        List<PhotoInfoBean> imageInfoList = new ArrayList<>();
        PhotoInfoBean temp = null;
        for (RsImage rsImage : rsImageList) {
            temp = new PhotoInfoBean();
            temp.setName(rsImage.getName());
            temp.setPath(rsImage.getPath());
            // Imported pictures start out selected.
            temp.setIsSelect(true);
            // RsImage time is multiplied by 1000, so it is taken as seconds. A time of 86400
            // becomes 86400000 ms, one day after the epoch, and is formatted as a yyyy-MM-dd day.
            temp.setCreateDate(DateUtil.formatMillis(rsImage.getTime() * 1000L, "yyyy-MM-dd"));
            imageInfoList.add(temp);
        }
        // The listener receives only the newly converted pictures, not the whole group, and hears
        // about them before they join the group list.
        notifySelectionChanged(imageInfoList);
        //数据刷新
        parentItem.getmListPhotoDate().addAll(imageInfoList);
        getAdapter().notifyDataSetChanged();
    }

    /**
     * 加载目录
     */
    public final void loadPhotoFolders() {
        TaskRunner.execute(new AsyncTaskCallback<Map<String, PhotoListBean>>() {
            @Override
            public Map<String, PhotoListBean> doInBackground(Object... params) {
                Map<String, PhotoListBean> dataMap = new HashMap<>();
                File photoDirFile = new File(photoDir);
                // A missing directory yields an empty map, which leaves the adapter with no
                // groups.
                if (!photoDirFile.exists()) {
                    return dataMap;
                }
                File[] dayFiles = photoDirFile.listFiles();
                // Every entry that listFiles returns, subdirectories included, becomes one photo
                // item.
                for (File dayFile : dayFiles) {
                    PhotoInfoBean foodFileItem = new PhotoInfoBean();
                    foodFileItem.setPath(dayFile.getAbsolutePath());
                    foodFileItem.setName(dayFile.getName());
                    //按修改日期分组
                    long fileLastModified = dayFile.lastModified();
                    // Grouping uses the file's last-modified time, not anything in its name.
                    String date = DateUtil.formatMillis(fileLastModified, "yyyy-MM-dd");
                    PhotoListBean dayItem = dataMap.get(date);
                    if (dayItem == null || dayItem.getmListPhotoDate() == null) {
                        //数据不存在，新建
                        List<PhotoInfoBean> picTimePhotoList = new ArrayList<>();
                        picTimePhotoList.add(foodFileItem);
                        dayItem = new PhotoListBean();
                        dayItem.setParentName(date);
                        dayItem.setmListPhotoDate(picTimePhotoList);
                        dataMap.put(date, dayItem);
                    } else {
                        dayItem.getmListPhotoDate().add(foodFileItem);
                        dataMap.put(date, dayItem);
                    }
                }
                return dataMap;
            }

            @Override
            public void onPostExecute(Map<String, PhotoListBean> map) {
                // Keys are zero-padded yyyy-MM-dd strings, so sorting them as text puts the oldest
                // day first. A key with month 09 sorts before one with month 10 because the padded
                // 0 is smaller than 1.
                Object[] keys = map.keySet().toArray();
                Arrays.sort(keys);

                List<PhotoListBean> dataList = new ArrayList<>();
                for (int i = 0; i < keys.length; i++) {
                    dataList.add(map.get(keys[i]));
                }
                refreshAdapterData(dataList);
            }
        });
    }

    /**
     * 通知监听器
     *
     * @param fastRecordPhotoList 图片List
     */
    public void notifySelectionChanged(List<PhotoInfoBean> fastRecordPhotoList) {
        if (selectedListener != null) {
            selectedListener.onFastRecordPhotoSelectedChanged(fastRecordPhotoList);
        }
    }

    @Override
    public void bindItem(final int position, View mItem, ViewGroup parent, final PhotoListBean item) {
        TextView titleTxt = (TextView) ViewFinder.findView(mItem, R.id.photo_mgr_item_title_txt);
        CheckBox selectAllCb = (CheckBox) ViewFinder.findView(mItem, R.id.photo_mgr_item_select_all_cb);
        final PatrolPhotoManageGridView gridView = (PatrolPhotoManageGridView) ViewFinder.findView(mItem, R.id.photo_mgr_item_gridView);

        if (browseMode) {
            //浏览模式隐藏相片全选模块
            selectAllCb.setVisibility(View.GONE);
        }

        titleTxt.setText(item.getParentName());
        gridView.setBrowser(browseMode);
        gridView.setDatas(item.getmListPhotoDate());
        // Toggling select-all marks the group and every photo in it, then redraws the grid. The
        // listener gets the whole group's list, so unticking reports the same photos with
        // selection cleared.
        selectAllCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                item.setSelect(b);
                for (PhotoInfoBean foodImageFolderItemBean : item.getmListPhotoDate()) {
                    foodImageFolderItemBean.setIsSelect(b);
                }
                gridView.refresh();
                notifySelectionChanged(item.getmListPhotoDate());
            }
        });
        // A single thumbnail toggle is reported as a one-item list.
        gridView.setPhotoManageCallBack(new PatrolPhotoManageGridView.PhotoManageCallBack() {
            @Override
            public void onPhotoSelected(PhotoInfoBean fastRecordPhotoBean) {
                List<PhotoInfoBean> photoList = new ArrayList<PhotoInfoBean>();
                photoList.add(fastRecordPhotoBean);
                notifySelectionChanged(photoList);
            }
        });
        //相片预览点击处理
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int photoPosition, long id) {
                // The row position is stored so the preview's result can be applied to this group.
                // photoPosition is the tapped photo within the group and sets where the preview
                // opens.
                pendingPosition = position;
                List<String> pathList = new ArrayList<>();
                for (PhotoInfoBean bean : item.getmListPhotoDate()) {
                    pathList.add(bean.getPath());
                }
                //启动预览
                IntentNavigator.previewPhotosAt(getActivity(), pathList, photoPosition, browseMode);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK returns early and leaves pendingPosition as it was.
        if (Activity.RESULT_OK != resultCode) {
            return;
        }
        // Only request code 2048 with data is handled. The extra is read as the list of paths kept
        // in the preview.
        if (2048 == requestCode && (data != null)) {
            List<String> selectedList = (ArrayList<String>) data.getSerializableExtra(IntentExtras.EXTRA_DATA);
            if (selectedList == null) {
                pendingPosition = -1;
                return;
            }
            // An empty returned list removes the whole group row.
            if (selectedList.size() == 0) {
                //未选，删除对象
                getAdapter().getData().remove(pendingPosition);
                getAdapter().notifyDataSetChanged();
                pendingPosition = -1;
                return;
            }
            //重新刷选相片
            PhotoListBean parentItem = getAdapter().getItem(pendingPosition);
            // A group with no photos is removed, whatever the returned list holds.
            if (parentItem.getmListPhotoDate() == null || parentItem.getmListPhotoDate().size() == 0) {
                //待选数据为0，直接处理
                getAdapter().getData().remove(pendingPosition);
                getAdapter().notifyDataSetChanged();
                pendingPosition = -1;
                return;
            }
            //保留返回列表中存在的相片
            String selectedStr = "";
            for (String path : selectedList) {
                selectedStr += path + ",";
            }
            String packageName = getActivity().getPackageName();
            // The index only advances when a photo is kept, because remove shifts the next photo
            // into the current index.
            for (int index = 0; index < parentItem.getmListPhotoDate().size(); ) {
                PhotoInfoBean item = parentItem.getmListPhotoDate().get(index);
                if (selectedStr.contains(item.getPath())) {
                    index++;
                    continue;
                }
                //没有，从当前数据源中移除，并删除本地相片（根据包名）
                parentItem.getmListPhotoDate().remove(index);
                // The file is deleted from disk only when its path contains the app's package
                // name. Other pictures are just dropped from the group.
                if (item.getPath().contains(packageName)) {
                    File picFile = new File(item.getPath());
                    if (picFile.exists() && picFile.isFile()) {
                        picFile.delete();
                    }
                }
            }
            //刷新
            getAdapter().notifyDataSetChanged();
            pendingPosition = -1;
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof FastRecordPhotoSelectedListener) {
            selectedListener = (FastRecordPhotoSelectedListener) activity;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Without arguments, browseMode keeps its default of false.
        if (getArguments() != null) {
            browseMode = getArguments().getBoolean("extra_boolean");
        }
        // photoDir must be set before onRefresh, because the background scan reads it.
        photoDir = PathStore.getPhotoPath(getActivity());
        onRefresh();
    }
}
