/*
 * Shows a patrol task's detail and lets the user step through its inspection items one at a time,
 * editing each entry's normal/abnormal result, remark and photos. onCreate reads the edit flag and
 * task id from the intent, then asks the presenter for the detail. onFinishByGetDetail parses the
 * reply, picks either it or a cached bean, and bindDetailHeader fills the header and renders the
 * first item. itemPosition chooses which item's entry list feeds the adapter, and itemIndex
 * remembers the row whose photos are being changed. Edits raise modified, which gates both the
 * upload page and the exit prompt; a successful upload clears it and sets uploaded.
 */
package com.dorlevik.mobilefieldwork.ui.work.xunjian;

import app.patrol.PatrolTaskDetailView;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.list.adapter.ViewCreatorAdapter;
import app.bottomsheet.BottomSelectItemBean;
import app.ui.OnDialogClickListener;
import app.patrol.PatrolTaskDetailTask;
import app.filedownload.IntentNavigator;
import app.util2.GsonUtils;
import app.util2.IntentExtras;
import app.util2.ViewFinder;

import com.google.gson.reflect.TypeToken;
import com.priletec.rsbaselib.ui.dialogfragment.RsBottomSelectDialogFragment;
import com.dorlevik.mobilefieldwork.ui.base.WqbBaseListviewActivity;
import com.dorlevik.mobilefieldwork.ui.view.PhotoGridView;
import com.dorlevik.mobilefieldwork.ui.work.sitemanage.bean.PhotoInfoBean;
import com.dorlevik.mobilefieldwork.ui.work.sitemanage.bean.PatrolTaskDetailBean;
import com.dorlevik.mobilefieldwork.ui.work.sitemanage.bean.PatrolTaskDetailItemBean;
import com.dorlevik.mobilefieldwork.ui.work.sitemanage.bean.PatrolTaskDetailItemListBean;
import com.dorlevik.rssdk.bean.RsBaseField;
import com.dorlevik.rssdk.view.pulltorefresh.PullToRefreshListView;
import com.dorlevik.speconsultation.R;

import dialog.OnDialogItemClickListener;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import app.http.RequestCallback;

/**
 * 巡检任务详情
 *
 */
public class PatrolTaskDetailActivity extends WqbBaseListviewActivity<PatrolTaskDetailItemListBean> implements PatrolTaskDetailView {

    /**
     * Created in onCreate with this activity as both context and view; requestDetail calls
     * request(), and the response string is handled by onFinishByGetDetail.
     */
    public RequestCallback presenter;

    /**
     * Activity 请求码
     */
    private final int REQ_PHOTO_NEW = 546;
    /**
     * Used when the tapped row has no photos yet; the result carries a List of PhotoInfoBean.
     */
    private final int REQ_PHOTO_REFER = 545;
    /**
     * A RESULT_OK under this code marks the task uploaded and clears every modification flag.
     */
    private final int REQ_UPLOAD = 258;

    /**
     * 任务Id
     */
    public String taskId;
    /**
     * 顶部Title标题
     */
    public TextView titleText;
    /**
     * Titl第一行项目名
     */
    public TextView itemNameText;
    /**
     * 时间标题
     */
    public TextView timeLabelText;
    /**
     * 时间内容
     */
    public TextView timeText;
    /**
     * 巡检项切换（当前页/总数）
     */
    public TextView moreIconText;
    /**
     * 隐藏详情布局Layout
     */
    public RelativeLayout detailLayout;
    /**
     * 巡检类别
     */
    public TextView item1LabelText;
    /**
     * Filled in bindDetailHeader by matching the task's portal type against typeValues and showing
     * the name at the same index.
     */
    public TextView item1ValueText;
    /**
     * 方案负责人
     */
    public TextView item2LabelText;
    public TextView item2ValueText;
    /**
     * 基站名
     */
    public TextView item3LabelText;
    public TextView item3ValueText;
    /**
     * 显示/隐藏详情
     */
    public TextView tipText;

    /**
     * Parallel arrays loaded in initView: typeValues[i] is the code from the server and
     * typeNames[i] is its display name.
     */
    public String[] typeNames;
    public String[] typeValues;
    /**
     * 当前巡检项位置
     */
    public int itemPosition = 0;
    /**
     * 当前巡检项条目
     */
    public int itemIndex;
    /**
     * 本地缓存数据
     */
    public PatrolTaskDetailBean cachedBean = null;
    /**
     * 网络请求的数据
     */
    public PatrolTaskDetailBean fetchedBean = null;
    /**
     * 最终选择的数据
     */
    public PatrolTaskDetailBean selectedBean = null;
    /**
     * 是否已上传过
     */
    public boolean uploaded = false;
    /**
     * 数据是否存在更改
     */
    public boolean modified = false;
    /**
     * 是否可编辑
     */
    public boolean editable = true;

    @Override
    public int onCreateRootView() {
        return R.layout.work_patrol_task_detail_activity;
    }

    @Override
    public PullToRefreshListView findListView() {
        return (PullToRefreshListView) findViewById(R.id.base_list_view);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new PatrolTaskDetailTask(this, this);
        /**
         * 读取传入参数
         */
        String editable = null;
        // The local editable is a string that shadows the boolean field; it is only used to derive
        // the field below.
        if ((null != getIntent())) {
            editable = getIntent().getStringExtra(IntentExtras.EXTRA_DATA);
            taskId = getIntent().getStringExtra("extra_data1");
        }
        /**
         * 这边需要做个数据初始化
         */
        editable = TextUtils.isEmpty(editable) ? "1" : editable;
        taskId = TextUtils.isEmpty(taskId) ? "" : taskId;
        // Only "2" turns editing off; a missing or empty flag becomes "1", and any other value
        // leaves editing on.
        if ("2".equals(editable)) {
            this.editable = false;
        }

        // Must run before requestDetail, since the response handler writes into the views found
        // here.
        initView();
        // 请求详情
        requestDetail();
    }

    public final void initView() {
        titleText = (TextView) findViewById(R.id.patrol_detail_title_txt);
        detailLayout = (RelativeLayout) findViewById(R.id.patrol_detail_layout);
        //标题
        itemNameText = ViewFinder.fromActivity(this, R.id.patrol_detail_item_name_txt);
        // 时间
        timeLabelText = ViewFinder.fromActivity(this, R.id.patrol_detail_time_label_txt);
        timeText = ViewFinder.fromActivity(this, R.id.patrol_detail_time_txt);
        // 巡检项切换
        moreIconText = ViewFinder.fromActivity(this, R.id.patrol_detail_item_more_igv);
        // ————————————————————————————————隐藏布局—————————————————————————————————————————————
        {
            // 巡检类别
            item1LabelText = ViewFinder.fromView(detailLayout, R.id.base_detail_item1_label_txt);
            item1ValueText = ViewFinder.fromView(detailLayout, R.id.base_detail_item1_value_txt);
            // 方案负责人
            item2LabelText = ViewFinder.fromView(detailLayout, R.id.base_detail_item2_label_txt);
            item2ValueText = ViewFinder.fromView(detailLayout, R.id.base_detail_item2_value_txt);
            // 基站名
            item3LabelText = ViewFinder.fromView(detailLayout, R.id.base_detail_item3_label_txt);
            item3ValueText = ViewFinder.fromView(detailLayout, R.id.base_detail_item3_value_txt);
            // 显示/隐藏详情
            tipText = findViewById(R.id.patrol_detail_showtip_txt);
            // 隐藏第4、5项
            ViewFinder.fromView(detailLayout, R.id.base_detail_item4_value_txt).setVisibility(View.GONE);
            ViewFinder.fromView(detailLayout, R.id.base_detail_item4_label_txt).setVisibility(View.GONE);
            ViewFinder.fromView(detailLayout, R.id.base_detail_item5_value_txt).setVisibility(View.GONE);
            ViewFinder.fromView(detailLayout, R.id.base_detail_item5_label_txt).setVisibility(View.GONE);
        }
        // ———————————————————————————————————————————————————————————————————————————————

        // 设置标签文字
        timeLabelText.setText(getResources().getString(R.string.site_manage_patrol_time));
        item1LabelText.setText(getResources().getString(R.string.site_manage_patrol_type));/* 巡检类别 */
        item2LabelText.setText(getResources().getString(R.string.site_manage_patrol_people));/* 方案负责人 */
        item3LabelText.setText(getResources().getString(R.string.site_manage_patrol_handler));/* 基站名 */

        // Both arrays must have the same length and order, as bindDetailHeader indexes typeNames
        // with the position found in typeValues.
        typeNames = getResources().getStringArray(R.array.patrol_type_name);
        typeValues = getResources().getStringArray(R.array.patrol_type_value);

        // Both clicks go to onClick, which tells them apart by view id.
        tipText.setOnClickListener(this);
        moreIconText.setOnClickListener(this);
    }

    @Override
    public String getTaskTitleId() {
        return taskId;
    }

    public final void requestDetail() {
        // The dialog opened here is dismissed at the start of onFinishByGetDetail.
        showLoadingDialog();
        presenter.request();
    }

    @Override
    public void onFinishByGetDetail(String responseResult) {
        // Dismissed before any checks, so the dialog also closes on an empty response.
        dissLoadingDialog();
        if (TextUtils.isEmpty(responseResult)) {
            return;
        }
        // The reply is an RsBaseField envelope whose result holds the bean; a null envelope or
        // result leaves all beans and the edit flag unchanged.
        RsBaseField<PatrolTaskDetailBean> field = GsonUtils.fromJsonWithType(responseResult, new TypeToken<RsBaseField<PatrolTaskDetailBean>>() {
        }.getType());
        if (null != field && null != field.result) {
            // 获取请求的数据
            fetchedBean = field.result;
            // With no cache the fetched bean is shown directly; otherwise selectNewerBean chooses
            // one and binds the header itself.
            if (null == cachedBean) {
                selectedBean = fetchedBean;
                // 绑定选择数据
                bindDetailHeader();
            } else {
                selectNewerBean(cachedBean, fetchedBean);
            }
            // Editing is switched off unless the server marks the user as inspection officer with
            // "1", even if the intent allowed it; this can only turn editing off, never on.
            if (!"1".equals(fetchedBean.getIsInspectionOfficer())) {
                editable = false;
            }
        }

        // The save icon only appears while still editable; tapping it goes to openUploadPage.
        if (editable) {
            setTitlebarRightIconBackgroundResource(R.drawable.actionbar_icon_save);
            setTitlebarRightOnClickListener(this::openUploadPage);
        }
    }


    @Override
    public View createCustomItemView(final LayoutInflater inflater, final int position, View convertView, ViewGroup parent, final PatrolTaskDetailItemListBean bean) {
        // Inflates a new row on every call instead of reusing convertView, and keeps the holder in
        // the tag for bindItem.
        convertView = inflater.inflate(R.layout.work_patrol_task_detail_list_item_layout, null);

        ItemViewHolder itemViewHolder = new ItemViewHolder();
        itemViewHolder.titleText = ViewFinder.fromView(convertView, R.id.patrol_detail_item_title_txt);
        itemViewHolder.standardText = ViewFinder.fromView(convertView, R.id.patrol_detail_item_standard_value_txt);
        itemViewHolder.wayText = ViewFinder.fromView(convertView, R.id.patrol_detail_item_way_value_txt);
        itemViewHolder.resultIcon = ViewFinder.fromView(convertView, R.id.patrol_detail_item_result_tgbtn);
        itemViewHolder.noPicText = ViewFinder.fromView(convertView, R.id.patrol_detail_item_no_pic_txt);
        itemViewHolder.remarkEdit = ViewFinder.fromView(convertView, R.id.patrol_detail_item_remark_edt);
        itemViewHolder.photoGrid = ViewFinder.fromView(convertView, R.id.patrol_detail_item_gridView);
        convertView.setTag(itemViewHolder);
        return convertView;
    }

    @Override
    public void bindItem(final int position, View convertView, ViewGroup parent, final PatrolTaskDetailItemListBean bean) {
        final ItemViewHolder holder = (ItemViewHolder) convertView.getTag();
        // Rewritten on each row bind, so the header shows the item name of whichever row was bound
        // last.
        itemNameText.setText(getResources().getString(R.string.site_manage_patrol_project)+bean.getItemName());/* 巡检项目 */
        holder.titleText.setText(bean.getContentName());    /* 巡检内容名 */
        holder.standardText.setText(bean.getPatrolStandard());
        holder.wayText.setText(bean.getPatrolWay());

        // An empty filePath means no photos and the default title color. Otherwise the
        // comma-separated paths are shown, e.g. "a.jpg,b.jpg" gives two photos, and the title
        // takes the completed color.
        if (TextUtils.isEmpty(bean.getFilePath())) {
            holder.titleText.setTextColor(getResources().getColor(R.color.patrol_detail_title_txt_color));
            holder.photoGrid.setPhotos(null);
        } else {
            holder.titleText.setTextColor(getResources().getColor(R.color.patrol_detail_title_complete_txt_color));
            // 展示照片
            List<String> paths = Arrays.asList(bean.getFilePath().split(","));
            holder.photoGrid.setPhotos(paths);
        }
        // 正常/异常
        holder.resultIcon.setBackgroundResource(bean.getPatrolResult().equals("0") ? R.drawable.switch_off_icon : R.drawable.switch_on_icon);
        // A result of "0" shows the off icon and any other value shows on. A tap maps "0" to "1"
        // and everything else to "0", flags the entry with isModify, and rebinds all rows. The
        // activity-wide modified flag is only raised while editable.
        holder.resultIcon.setOnClickListener(v -> {
            if (PatrolTaskDetailActivity.this.editable) {
                PatrolTaskDetailActivity.this.modified = true;    // 记录有修改
            }
            // 在两种结果之间切换
            String stm = bean.getPatrolResult().equals("0") ? "1" : "0";
            bean.setPatrolResult(stm);
            // 设置修改状态
            bean.setIsModify(true);
            getAdapter().notifyDataSetChanged();
        });

        // 文本变化
        /**
         * 给EditText设置一个tag
         */
        holder.remarkEdit.setTag(Integer.valueOf(position));
        /**
         * 添加一个TextChangedListener
         */
        holder.remarkEdit.addTextChangedListener(new RemarkTextWatcher(this, holder));

        convertView.setTag(holder);

        // 不可编辑时只读显示
        if (!editable) {
            // Read-only rows browse photos, disable the remark and switch, show a placeholder for
            // an empty remark and hide the grid when there are no photos. The watcher added above
            // is already attached, so the setText here runs its handler too.
            holder.photoGrid.setIsBrowse(true);
            /**
             * 备注
             */
            holder.remarkEdit.setEnabled(false);
            /**
             * 正常/异常
             */
            holder.resultIcon.setEnabled(false);
            /**
             * 巡检备注
             */
            holder.remarkEdit.setText(TextUtils.isEmpty(bean.getRemark()) ? getResources().getString(R.string.site_manage_patrol_result_null) : bean.getRemark());

            if (TextUtils.isEmpty(bean.getFilePath())) {
                holder.photoGrid.setVisibility(View.GONE);
            } else {
                holder.photoGrid.setVisibility(View.VISIBLE);
            }
        } else {
            // In edit mode the stored remark is put back with a hint; this setText also passes
            // through the remark watcher attached above.
            holder.remarkEdit.setHint(getResources().getString(R.string.site_manage_patrol_result_edit_null));/* Hint text */
            holder.remarkEdit.setText(bean.getRemark());
        }
        // 点击照片
        holder.photoGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int photoIndex, long id) {
                // Records the list row, not the tapped photoIndex, so the result handler knows
                // which row to update.
                itemIndex = position;
                // Read-only opens a preview at the tapped photo. When editable, a row with no
                // photos opens the photo manager list (REQ_PHOTO_REFER). A row with photos opens
                // the photo page with the row bean and the current path list (REQ_PHOTO_NEW).
                if (!PatrolTaskDetailActivity.this.editable) {
                    IntentNavigator.previewPhotosAt(PatrolTaskDetailActivity.this, holder.photoGrid.getDatas(), photoIndex, false);
                } else {
                    if (holder.photoGrid.getDatas() == null || holder.photoGrid.getDatas().size() <= 0) {
                        // 添加并编辑页面
                        Intent intent = new Intent(PatrolTaskDetailActivity.this, PatrolPhotoMgrListActivity.class);
                        startActivityForResult(intent, REQ_PHOTO_REFER);
                    } else {
                        Intent intent = new Intent(PatrolTaskDetailActivity.this, PatrolTaskPhotoActivity.class);
                        intent.putExtra(IntentExtras.EXTRA_DATA, bean);
                        intent.putExtra("extra_data1", (Serializable) holder.photoGrid.getDatas());
                        startActivityForResult(intent, REQ_PHOTO_NEW);
                    }
                }
            }
        });

    }


    /**
     * 选择时间戳较大的数据就是较新的数据，如果日期格式解析失败就选择网络数据
     *
     * @param cachedBean
     * @param fetchedBean
     */
    public final void selectNewerBean(PatrolTaskDetailBean cachedBean, PatrolTaskDetailBean fetchedBean) {
        /**
         * 日期格式为 yyyy-MM-dd HH:mm:ss，如果后台没有返回时分秒，统一加上 00:00:00
         */
        String datePatrol = fetchedBean.getOperateDate();
        // A date-only value such as "yyyy-MM-dd" is padded to "yyyy-MM-dd 00:00:00" so the full
        // pattern below can parse it.
        if (!datePatrol.contains(" ")) {
            datePatrol += " 00:00:00";
        }
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // The finally block binds the header whichever bean was chosen, including after a parse
        // failure.
        try {
            Date date = dateFormat.parse(datePatrol);
            // Compares epoch milliseconds of the server's operate date with the cache's save time;
            // a tie keeps the cached bean.
            if (date.getTime() > cachedBean.getSaveTime()) {
                selectedBean = fetchedBean;
            } else {
                selectedBean = cachedBean;
            }
        } catch (Exception e) {
            selectedBean = fetchedBean;
            e.printStackTrace();
        } finally {
            /**
             * 绑定选择数据
             */
            bindDetailHeader();
        }

    }

    /**
     * Shared by the back key. It decides between prompting, plain finish and finish with a result.
     */
    public final void handleExit() {
        /**
         * 数据有修改且未上传时，退出前提示需要上传；
         * 否则在可编辑且已上传过的情况下返回 RESULT_OK
         */
        if (modified) {// 数据已修改
            // Positive closes without setting any result, so unsent edits are dropped; negative
            // keeps the user on this page.
            showNotifyDialog(R.string.site_manage_need_to_upload, false, new OnDialogClickListener() {
                @Override
                public void onPositiveClick(Dialog dialog) {
                    finish();
                }

                @Override
                public void onNegativeClick(Dialog dialog) {

                }
            });
        } else {
            // The starting activity gets RESULT_OK only when editing was allowed and an upload
            // succeeded during this visit.
            if (editable && uploaded) {
                setResult(RESULT_OK);
            }
            finish();
        }

    }

    @Override
    public void onBackPressed() {
        handleExit();
    }

    /**
     * The list's pull gestures page between inspection items: pulling up moves to the next item
     * and pulling down (below) to the previous one.
     */
    @Override
    public void onLoadingMoreDatas() {
        ++itemPosition;
        renderCurrentItemView();
    }

    @Override
    public void onRefreshListView() {
        --itemPosition;
        renderCurrentItemView();
    }

    /**
     * Needs selectedBean to be set. With 3 items, a move to position 3 is clamped to 2 with a "no
     * more" toast, and a move to -1 is clamped to 0. In both clamped cases the adapter keeps its
     * current rows; only an in-range position reloads them.
     */
    public final void renderCurrentItemView() {
        /**
         * 根据当前位置确定巡检项，然后用该巡检项的条目列表来绑定数据
         */
        if (itemPosition < 0) {
            itemPosition = 0;
        } else if (itemPosition >= selectedBean.getTaskItem().size()) {
            itemPosition = selectedBean.getTaskItem().size() - 1;
            showToast(R.string.wqb_base_no_more_data);
        } else if (selectedBean.getTaskItem().size() > itemPosition) {
            getAdapter().setData(selectedBean.getTaskItem().get(itemPosition).getTaskItemList());
            getAdapter().notifyDataSetChanged();
        }
        // Shows a one-based counter, e.g. position 2 of 3 items reads "3/3".
        moreIconText.setText((itemPosition + 1) + "/" + selectedBean.getTaskItem().size());
        /**
         * 滚动到头部
         */
        postDelay(new Runnable() {
            @Override
            public void run() {
                // Runs 200 ms later, ending the pull-to-refresh state the gesture started and
                // scrolling the list to its first row.
                listView.onRefreshComplete();
                listView.getRefreshableView().smoothScrollToPosition(0);
            }
        }, 200);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String picPath = "";
        // Canceled or failed results are ignored for every request code.
        if (resultCode != RESULT_OK) {
            return;
        }
        // Joins the returned photo paths with commas and drops the trailing one, e.g. paths a and
        // b give "a,b". An empty list leaves the row's filePath unchanged.
        if (requestCode == REQ_PHOTO_REFER) {  // 选择照片返回的数据(List)
            if (editable) {
                this.modified = true;    // 记录有修改
            }
            List<PhotoInfoBean> list = (List<PhotoInfoBean>) data.getSerializableExtra(IntentExtras.EXTRA_DATA);
            for (PhotoInfoBean photoBean : list) {
                picPath += photoBean.getPath() + ",";
            }
            if (!TextUtils.isEmpty(picPath)) {
                updateItemFilePath(picPath.substring(0, picPath.length() - 1));
            }
        } else if (requestCode == REQ_PHOTO_NEW) {
            if (editable) {
                this.modified = true;    // 记录有修改
            }
            // The modified flag above is raised even when no data comes back.
            if (data == null) {
                return;
            }
            // Same joining as above, but the result is a plain list of path strings.
            ArrayList<String> list = (ArrayList<String>) data.getSerializableExtra(IntentExtras.EXTRA_DATA);
            for (String patch : list) {
                picPath += patch + ",";
            }
            if (!TextUtils.isEmpty(picPath)) {
                updateItemFilePath(picPath.substring(0, picPath.length() - 1));
            }
        } else if (requestCode == REQ_UPLOAD) {    /**返回成功，表示已经被上传*/
            // Clearing modified stops handleExit from asking for an upload that has just happened.
            uploaded = true;
            /**
             * 如果在上传完成之后，没有进行编辑而直接退出，让其为false即可，如果仍然使编辑状态为true，那么会弹出提示框，提示上传数据，很明显是多余的
             */
            modified = false;
            // Resets isModify and progress for the entries of every item, not only the page on
            // screen.
            for (int i = 0; i < selectedBean.getTaskItem().size(); i++) {
                for (int j = 0; j < selectedBean.getTaskItem().get(i).getTaskItemList().size(); j++) {
                    selectedBean.getTaskItem().get(i).getTaskItemList().get(j).setIsModify(false);
                    selectedBean.getTaskItem().get(i).getTaskItemList().get(j).setProgress(0);
                }
            }
        }
    }

    /**
     * Writes the path to adapter row itemIndex and flags the same index in the current item of
     * selectedBean. These are the same entry while the adapter holds that item's list, as set by
     * renderCurrentItemView. itemIndex must be within that list.
     */
    public final void updateItemFilePath(String path) {
        getAdapter().getData().get(this.itemIndex).setFilePath(path);
        selectedBean.getTaskItem().get(itemPosition).getTaskItemList().get(itemIndex).setIsModify(true);
        getAdapter().notifyDataSetChanged();
    }

    /**
     * Routes afterTextChanged to handleTextChange together with the holder captured at
     * construction; the other two callbacks do nothing. Being an inner class, each subclass
     * instance needs an enclosing activity.
     */
    public abstract class ItemTextWatcher implements TextWatcher {
        public ItemViewHolder holder;

        public ItemTextWatcher(ItemViewHolder holder) {
            this.holder = holder;
        }

        @Override
        public void afterTextChanged(Editable editable) {
            handleTextChange(editable, holder);
        }

        public abstract void handleTextChange(Editable editable, ItemViewHolder holder);

        @Override
        public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {}

        @Override
        public void onTextChanged(CharSequence sequence, int start, int before, int count) {}
    }

    public class ItemViewHolder {
        public TextView titleText;
        public TextView standardText;
        public TextView wayText;
        public ImageView resultIcon;
        public TextView noPicText;
        public EditText remarkEdit;
        public PhotoGridView photoGrid;
    }


    /**
     * Without local edits it only shows a toast. Otherwise it sends the whole selected bean to the
     * upload page and waits for REQ_UPLOAD.
     */
    private void openUploadPage(View v) {
        if (!modified) {
            showToast(R.string.site_manage_no_need_upload);
            return;
        }
        Intent intent = new Intent(PatrolTaskDetailActivity.this, PatrolTaskUploadActivity.class);
        intent.putExtra(IntentExtras.EXTRA_DATA, selectedBean);
        startActivityForResult(intent, REQ_UPLOAD);
    }


    /**
     * One sheet entry per item, in list order, so the tapped index is used directly as
     * itemPosition. A null or empty item list shows nothing.
     */
    public final void showItemPicker() {  // 底部弹出一个框，然后点击切换item
        if (selectedBean.getTaskItem() == null || selectedBean.getTaskItem().size() == 0) {
            return;
        } else {
            ArrayList<BottomSelectItemBean> list = new ArrayList();
            for (PatrolTaskDetailItemBean detailItemBean : selectedBean.getTaskItem()) {
                BottomSelectItemBean bean = new BottomSelectItemBean();
                bean.setContentStr(detailItemBean.getItemName());
                list.add(bean);
            }
            RsBottomSelectDialogFragment actionSheetDialog = new RsBottomSelectDialogFragment();
            actionSheetDialog.setItems(list);
            actionSheetDialog.setOnItemClickListener(new OnDialogItemClickListener() {
                @Override
                public void onDialogFragmentItemClick(int which) {
                    PatrolTaskDetailActivity.this.itemPosition = which;
                    renderCurrentItemView();
                }
            });

            actionSheetDialog.show(getSupportFragmentManager(), "RsBottomSelectDialogFragment");
        }
    }



    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.patrol_detail_showtip_txt: //显示/隐藏详情
                // Toggles the detail block based on whether it is currently shown, and switches
                // the tip text to match.
                if (detailLayout.isShown()) {
                    detailLayout.setVisibility(View.GONE);
                    tipText.setText(getResources().getString(R.string.home_affair_show_detail));
                } else {
                    detailLayout.setVisibility(View.VISIBLE);
                    tipText.setText(getResources().getString(R.string.home_affair_hide_detail));
                }
                break;
            case R.id.patrol_detail_item_more_igv:  /* item 切换，弹出选择框，根据选择的item position将数据切换 */

                showItemPicker();
                break;
        }
    }

    /**
     * Does nothing until a bean is selected. When the task has items it resets to the first one
     * and renders it; with none the list is left as it was.
     */
    public final void bindDetailHeader() {

        if (null != selectedBean) {
            titleText.setText(selectedBean.getTaskName());
            timeText.setText(selectedBean.getPortalDate());
            item2ValueText.setText(selectedBean.getSchemeLeaderName());
            item3ValueText.setText(selectedBean.getBaseName());
            /**
             * 显示巡检项切换按钮
             */
            moreIconText.setVisibility(View.VISIBLE);
            /**
             * 巡检类别
             */
            for (int i = 0; i < typeValues.length; i++) {
                // A linear scan: no match leaves the old text, and if codes repeat the last match
                // wins.
                if (typeValues[i].equals(selectedBean.getPortalType())) {
                    item1ValueText.setText(typeNames[i]);
                }
            }

            if (selectedBean.getTaskItem().size() > 0) {
                itemPosition = 0;
                renderCurrentItemView();
            }
        }
    }


    /**
     * Returns the adapter field inherited from the base list activity; RemarkTextWatcher also
     * reads and writes row data through it.
     */
    protected ViewCreatorAdapter<PatrolTaskDetailItemListBean> getAdapter() {
        return adapter;
    }
}
