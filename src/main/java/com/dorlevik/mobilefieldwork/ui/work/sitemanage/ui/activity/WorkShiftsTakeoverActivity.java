/*
 * Shows a shift-handover record's check items so the current user can take them over. For each
 * item the user marks it qualified or not, and for unqualified items enters text and photos.
 * onCreate either takes the detail bean from the intent or loads it through ShiftsDetailPresenter,
 * which reports back via showDetail. addHeaderAndFooter then builds the header and, for status 0,
 * a confirm footer. Confirm starts a chain: uploadNextPics and onUploadSuccess upload each item's
 * photos in turn using the shared curItemIndex, then submitData fills the fields that the submit
 * getters return, and onSubmitResult closes the screen. Photo picking goes through
 * pendingPicPosition, which is set on a grid tap and consumed in onActivityResult.
 */
package com.dorlevik.mobilefieldwork.ui.work.sitemanage.ui.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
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

import com.dorlevik.mobilefieldwork.ui.BaseActivity2;
import com.dorlevik.mobilefieldwork.ui.bean.FileUploadBean;
import com.dorlevik.mobilefieldwork.ui.adapter.HeaderFooterAdapter;
import com.dorlevik.mobilefieldwork.ui.work.sitemanage.bean.WorkShiftsDetailBean;
import com.dorlevik.mobilefieldwork.ui.work.sitemanage.bean.WorkShiftsDetailItemBean;
import app.util2.DateUtils;
import com.dorlevik.mobilefieldwork.utils.EXTRA;
import com.dorlevik.mobilefieldwork.utils.FileUploader;
import app.util2.ImageLoader;
import com.dorlevik.mobilefieldwork.ui.view.PhotoGridView;
import com.dorlevik.rssdk.view.pulltorefresh.PullToRefreshBase;
import com.dorlevik.speconsultation.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.BaseViewHolder;
import app.util2.JsonUtils;
import log.AppLogger;
import unnamed.ShiftsDetailPresenter;
import unnamed.ShiftsSubmitPresenter;
import app.util2.ViewFinder;
import unnamed.WorkShiftsSubmitParams;
import unnamed.WorkShiftsTakeoverView;

/**
 * 班组日志 接管-班组日志详情
 */
public class WorkShiftsTakeoverActivity extends BaseActivity2<WorkShiftsDetailItemBean, HeaderFooterAdapter<WorkShiftsDetailItemBean>> implements
        WorkShiftsSubmitParams, WorkShiftsTakeoverView, FileUploader.FileUploadListener {

    /**
     * Holds two sections of one item row: a read-only handover section (name, description,
     * content, photos) and a takeover section (user, editable content, photo grid) that bindItem
     * shows only for unqualified items.
     */
    class ItemViewHolder extends BaseViewHolder {
        TextView checkItemNameTv = null;
        TextView descTv = null;
        ImageView headerImg = null;
        TextView handOverNameTv = null;
        TextView shiftingContentTv = null;
        ImageView switchImg = null;
        PhotoGridView shiftingPhotoGrid = null;

        RelativeLayout takeoverLayout = null;
        ImageView takeoverHeaderImg = null;
        TextView takeoverNameTv = null;
        EditText takeoverContentEdit = null;
        PhotoGridView takeoverPhotoGrid = null;

        public ItemViewHolder(View itemView) {
            super(itemView);
            checkItemNameTv = ViewFinder.findView(itemView, R.id.work_shifts_takeover_item_handover_itemcheck_tv);
            descTv = ViewFinder.findView(itemView, R.id.work_shifts_takeover_item_desc_tv);
            switchImg = ViewFinder.findView(itemView, R.id.work_shifts_takeover_item_handover_switch_img);
            headerImg = ViewFinder.findView(itemView, R.id.work_shifts_takeover_item_handover_header_img);
            handOverNameTv = ViewFinder.findView(itemView, R.id.work_shifts_takeover_item_handover_name_tv);
            shiftingContentTv = ViewFinder.findView(itemView, R.id.work_shifts_takeover_item_shiftingcontent_tv);
            shiftingPhotoGrid = ViewFinder.findView(itemView, R.id.work_shifts_takeover_item_handover_photo_gv);

            takeoverLayout = ViewFinder.findView(itemView, R.id.work_shifts_takeover_item_takeover_layout);
            takeoverHeaderImg = ViewFinder.findView(itemView, R.id.work_shifts_takeover_item_takeover_header_img);
            takeoverNameTv = ViewFinder.findView(itemView, R.id.work_shifts_takeover_item_takeover_name_tv);
            takeoverContentEdit = ViewFinder.findView(itemView, R.id.work_shifts_takeover_item_takeover_content_edit);
            takeoverPhotoGrid = ViewFinder.findView(itemView, R.id.work_shifts_takeover_item_takeover_photo_gv);
        }
    }

    private ShiftsDetailPresenter shiftsDetailPresenter = null;
    private ShiftsSubmitPresenter shiftsSubmitPresenter = null;

    private ImageLoader imageLoader = null;
    private FileUploader fileUploader = null;
    private String[] statusValues = null;
    private WorkShiftsDetailBean detailBean = null;

    /**
     * Built in submitData with one flag per item in list order: "0" when the item is qualified and
     * "1" when it is not. For example, items qualified, qualified, unqualified give "0,0,1".
     */
    private String qualifiedFlags;// 是否合格，逗号分隔（"0,0,1"）
    /**
     * Stays null until submitData runs with a non-empty list; holds one {"content": ...} object
     * per item.
     */
    private String contentJson;// 接管内容json数组
    private String fileJson;// 接管照片json数组

    /**
     * Adapter position, header included, of the row whose takeover photo grid was last tapped.
     * onActivityResult subtracts one to reach the data item, then resets this to -1.
     */
    private int pendingPicPosition = -1;// -1:无效的

    private String dutyId = null;
    /**
     * Data index, without the header, of the item being uploaded. It is not reset between confirm
     * taps, so a retry after a failed upload resumes at the failed item. Earlier items already
     * hold uploaded "id#path" values and are not sent again.
     */
    private int curItemIndex = 0;// 当前正在被上传的条目索引

    @Override
    protected BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    @Override
    protected void onBindItemViewHolder(BaseViewHolder viewHolder, int position, int groupPosition, WorkShiftsDetailItemBean obj) {
        bindItem(((ItemViewHolder) viewHolder), position, groupPosition, obj);
    }

    @Override
    protected void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

        // The last position the adapter reports gets no bottom gap; every other row gets a 32 px
        // bottom offset as spacing.
        if (parent.getChildAdapterPosition(view) == parent.getAdapter().getItemCount() - 1) {
            outRect.set(0, 0, 0, 0);
        } else {
            outRect.set(0, 0, 0, 32);
        }
    }

    protected ItemViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null parent, so the inflater does not apply the layout params declared
        // on the XML root.
        View subjectView = LayoutInflater.from(parent.getContext()).inflate(R.layout.work_shifts_takeover_item_layout, null);

        return new ItemViewHolder(subjectView);
    }

    protected void bindItem(ItemViewHolder viewHolder, final int position, int groupPosition, final WorkShiftsDetailItemBean item) {

        viewHolder.checkItemNameTv.setText(item.checkItemName);
        viewHolder.handOverNameTv.setText(item.handOverPeopleName);
        viewHolder.descTv.setText(getString(R.string.work_shifts_handover_shifting_content_txt, item.descriptions));

        // The icon mirrors item.isQualified. A tap flips the bean field directly and passes this
        // row position to onQualifiedChanged.
        viewHolder.switchImg.setBackgroundResource(item.isQualified ? R.drawable.switch_on_icon : R.drawable.switch_off_icon);
        viewHolder.switchImg.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                item.isQualified = !item.isQualified;
                onQualifiedChanged(position);
            }
        });

        // Toggling is only possible while status is 0, which is the same condition under which
        // addHeaderAndFooter adds the confirm footer.
        viewHolder.switchImg.setClickable(detailBean.status == 0);

        viewHolder.shiftingContentTv.setText(item.shiftingContent);
        viewHolder.shiftingPhotoGrid.setIsBrowse(true);
        // shiftingPicPath is a comma-separated list: "a.jpg,b.jpg" gives two photos. The list is
        // copied into an ArrayList because Arrays.asList returns a fixed-size list.
        if (!TextUtils.isEmpty(item.shiftingPicPath)) {
            viewHolder.shiftingPhotoGrid.setVisibility(View.VISIBLE);
            List< String > photoList = Arrays.asList(item.shiftingPicPath.split(","));
            viewHolder.shiftingPhotoGrid.setPhotos(new ArrayList<String>(photoList));
        } else {
            viewHolder.shiftingPhotoGrid.setVisibility(View.GONE);
        }

        // The avatar URL comes from the item, but the name argument comes from detailBean rather
        // than from the item.
        imageLoader.display(viewHolder.headerImg, item.handOverPeoplePhoto, detailBean.handOverPeopleName);// 交接人头像
        viewHolder.takeoverNameTv.setText(userInfo.getUserName());// 接管姓名

        if (item.isQualified) {
            viewHolder.takeoverLayout.setVisibility(View.GONE);
        } else {
            viewHolder.takeoverLayout.setVisibility(View.VISIBLE);
            // The watcher reads this tag when it fires instead of capturing the position, so a
            // recycled view writes into whichever item is currently bound to it. groupPosition is
            // used here as a data index, without a header offset.
            viewHolder.takeoverContentEdit.setTag(Integer.valueOf(groupPosition));
            viewHolder.takeoverContentEdit.addTextChangedListener(new TextWatcher() {

                @Override
                public void onTextChanged(CharSequence cs, int start, int before, int count) {

                }

                @Override
                public void beforeTextChanged(CharSequence cs, int start, int count, int after) {

                }

                @Override
                public void afterTextChanged(Editable edit) {
                    int index = (int) viewHolder.takeoverContentEdit.getTag();

                    WorkShiftsDetailItemBean itemBean = getListAdapter().getItem(index);
                    itemBean.receiveContent = edit.toString();

                }
            });
            // Setting the text after the watcher is attached fires afterTextChanged, which writes
            // the same text back into the bean.
            viewHolder.takeoverContentEdit.setText(item.receiveContent);// 接管内容详情
            if (!TextUtils.isEmpty(item.receivePicPath)) {
                List< String > photoList = Arrays.asList(item.receivePicPath.split(","));
                viewHolder.takeoverPhotoGrid.setPhotos(new ArrayList<String>(photoList));
            } else {
                // Clears photos left over from a previously bound item when this view is recycled.
                viewHolder.takeoverPhotoGrid.setPhotos((List<String>) null);
            }
            imageLoader.display(viewHolder.takeoverHeaderImg, userInfo.getUserPhotoPath(), userInfo.getUserName());// 接管头像
        }
        // Records this row's position before delegating to the grid's own click handling, so that
        // onActivityResult can locate this row's grid.
        viewHolder.takeoverPhotoGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int gridPosition, long id) {
                AppLogger.log("position = " + position);
                pendingPicPosition = position;
                viewHolder.takeoverPhotoGrid.onItemClick(parent, view, gridPosition, id);
            }

        });
    }

    @Override
    public String getDutyId() {
        return dutyId;
    }

    @Override
    public void showDetail(WorkShiftsDetailBean model) {
        // Loading is hidden even for a null model. In that case the page keeps no header or footer
        // and the confirm path is never offered.
        hideLoading();

        if (model != null) {
            detailBean = model;
            addHeaderAndFooter();
        }
    }

    private void addHeaderAndFooter() {
        if (detailBean == null) return;
        // header
        View headerView = LayoutInflater.from(this).inflate(R.layout.work_shifts_takeover_header_layout, (ViewGroup) getPullToRefreshView().getRefreshableView(), false);

        TextView bcNameTv = ViewFinder.findView(headerView, R.id.work_shifts_takeover_header_bcname_tv);
        TextView statusTv = ViewFinder.findView(headerView, R.id.work_shifts_takeover_header_status_tv);
        TextView nameTv = ViewFinder.findView(headerView, R.id.ork_shifts_takeover_header_name_tv);
        TextView timeTv = ViewFinder.findView(headerView, R.id.ork_shifts_takeover_header_time_tv);

        bcNameTv.setText(detailBean.bcName);
        // The bounds check keeps the status index inside the array loaded in onCreate; an
        // out-of-range status leaves the text from the layout.
        if (detailBean.status < statusValues.length) statusTv.setText(statusValues[detailBean.status]);
        nameTv.setText(getString(R.string.work_shifts_list_item_handover_name_txt, "   " + detailBean.handOverPeopleName));
        timeTv.setText(getString(R.string.work_shifts_list_item_handover_time_txt, "   " + DateUtils.formatDate(detailBean.shiftingDutyDate)));

        getListAdapter().addHeaderView(headerView);

        if (detailBean.status == 0) {
            // footer
            View footerView = LayoutInflater.from(this).inflate(R.layout.work_shifts_add_footer_layout, (ViewGroup) getPullToRefreshView().getRefreshableView(), false);

            TextView addBtn = ViewFinder.findView(footerView, R.id.work_shifts_add_footer_handover_btn);

            addBtn.setText(R.string.rs_base_confirm);
            addBtn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    // A tap with no data list does nothing and starts no upload.
                    if (getListAdapter().getDataList() == null) {
                        return;
                    }
                    showLoading();
                    // Starts the upload chain; submission happens only after every item's photos
                    // have been processed, or at once if no item has photos.
                    uploadNextPics();

                }
            });

            getListAdapter().addFooterView(footerView);
        }

        if (detailBean.itemList != null && detailBean.itemList.size() > 0) {
            setPhotosFromList(detailBean.itemList);
        }
    }

    /**
     * 上传下一批图片，全部上传完后提交数据
     */
    private void uploadNextPics() {
        // Scans forward from curItemIndex for the first item with photos. Example: receivePicPath
        // values "", "a,b", "" with index 0 upload item 1's two paths and set index to 1. On
        // success the index becomes 2, the scan finds nothing, and submitData runs.
        if (curItemIndex < getListAdapter().getDataCount()) {
            int totalCount = getListAdapter().getDataCount();
            boolean needSubmit = true;
            for (int itemIndex = curItemIndex; itemIndex < totalCount; ++itemIndex) {
                String photoPaths = getListAdapter().getItem(itemIndex).receivePicPath;
                if (!TextUtils.isEmpty(photoPaths)) {
                    curItemIndex = itemIndex;
                    List<String> photoList = Arrays.asList(getListAdapter().getItem(itemIndex).receivePicPath.split(","));
                    fileUploader.uploadFiles(photoList);
                    needSubmit = false;
                    break;
                }
            }
            if (needSubmit) {
                submitData();
            }
        } else {
            submitData();
        }
    }

    @Override
    public void onUploadSuccess(FileUploadBean model) {
        if (curItemIndex < getListAdapter().getDataCount()) {

            // fileId and savePath are parallel comma lists joined pairwise as "id#path". For
            // example, fileId "7,8" with savePath "x,y" gives "7#x,8#y". If the counts differ, the
            // result is an empty string.
            String[] fileIds = model.fileId.split(",");
            String[] savePaths = model.savePath.split(",");

            String filePaths = "";
            if (fileIds.length == savePaths.length) {

                StringBuffer sb = new StringBuffer();
                for (int index = 0; index < fileIds.length; ++index) {
                    sb.append(fileIds[index]);
                    sb.append("#");
                    sb.append(savePaths[index]);
                    sb.append(",");
                }

                if (sb.length() > 0) {
                    filePaths = sb.substring(0, sb.length() - 1);
                }
            }

            // Replaces the item's local paths with the uploaded references, which submitData later
            // sends in the file JSON.
            getListAdapter().getItem(curItemIndex).receivePicPath = filePaths;

            // Advances past the finished item before continuing, so the same item is not uploaded
            // again.
            curItemIndex++;
            uploadNextPics();

        } else {
            submitData();
        }
    }

    @Override
    public void onUploadFailure(int errCode) {
        // Ends the chain without submitting. curItemIndex still points at the failed item, so the
        // next confirm retries from there.
        hideLoading();

        showToast(R.string.wqb_image_upload_failure);
    }

    private void submitData() {
        // 数据准备提交
        JSONArray contentJsonArray = new JSONArray();
        JSONArray fileJsonArray = new JSONArray();
        List< WorkShiftsDetailItemBean > itemBeans = getListAdapter().getDataList();
        StringBuffer qualifiedBuffer = new StringBuffer();
        for (WorkShiftsDetailItemBean itemBean : itemBeans) {
            {
                JSONObject contentObj = new JSONObject();
                // A null or empty content is sent as "" so that each item still gets one entry at
                // the same index as its flag and file entry.
                JsonUtils.putValue(contentObj, "content", TextUtils.isEmpty(itemBean.receiveContent) ? "" : itemBean.receiveContent);
                contentJsonArray.put(contentObj);
            }
            {
                JSONObject contentObj = new JSONObject();
                JsonUtils.putValue(contentObj, "file", TextUtils.isEmpty(itemBean.receivePicPath) ? "" : itemBean.receivePicPath);
                fileJsonArray.put(contentObj);
            }
            qualifiedBuffer.append(itemBean.isQualified ? "0" : "1");
            qualifiedBuffer.append(",");
        }

        // For an empty list these guards leave the three fields at their previous values, null if
        // never set.
        if (contentJsonArray.length() > 0) contentJson = contentJsonArray.toString();
        if (qualifiedBuffer.length() > 0)
            qualifiedFlags = qualifiedBuffer.substring(0, qualifiedBuffer.length() - 1);
        if (fileJsonArray.length() > 0) fileJson = fileJsonArray.toString();

        // Must run after the three fields are set, since getQualifiedFlags, getContentJson and
        // getFileJson return them.
        shiftsSubmitPresenter.submit();
    }

    @Override
    public String getRecordId() {
        // Both getRecordId and getDutyId return dutyId.
        return dutyId;
    }

    @Override
    public String getQualifiedFlags() {
        return qualifiedFlags;
    }

    @Override
    public String getContentJson() {
        return contentJson;
    }

    @Override
    public String getFileJson() {
        return fileJson;
    }

    @Override
    public void onSubmitResult(boolean isSuccess) {
        hideLoading();
        // On failure only the loading indicator is hidden. The user stays on the page and can
        // confirm again, which skips straight to submitData once every item has been passed.
        if (isSuccess) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (RESULT_OK != resultCode) {
            return;
        }
        switch (requestCode) {
            // These three request codes are forwarded to the tapped row's photo grid; other codes
            // are ignored.
            case 17:
            case 18:
            case 261:
            {
                if (-1 == pendingPicPosition) {
                    return;
                }
                // findViewHolderForAdapterPosition returns null when that row is not currently
                // laid out, for example when it has been scrolled away; the pending pick is then
                // dropped.
                RecyclerView.ViewHolder vh = ((RecyclerView) getPullToRefreshView().getRefreshableView()).findViewHolderForAdapterPosition(pendingPicPosition);
                if (vh == null || ((ItemViewHolder) vh).takeoverPhotoGrid == null) {
                    pendingPicPosition = -1;
                    return;
                }
                ((ItemViewHolder) vh).takeoverPhotoGrid.onActivityResult(requestCode, resultCode, data);

                // The grid's current photo list is rebuilt into the comma-separated receivePicPath
                // form that bindItem and uploadNextPics split.
                StringBuffer sb = new StringBuffer();
                for (String str : ((ItemViewHolder) vh).takeoverPhotoGrid.getDatas()) {
                    sb.append(str);
                    sb.append(",");
                }

                // 适配器位置含头部，数据索引需减一
                if (sb.length() > 0) {
                    getListAdapter().getItem(pendingPicPosition - 1).receivePicPath = sb.substring(0, sb.length() - 1);
                } else {
                    getListAdapter().getItem(pendingPicPosition - 1).receivePicPath = "";
                }
                AppLogger.log("mPos4AddPic = " + pendingPicPosition);
                AppLogger.log("shiftingFiles = " + getListAdapter().getItem(pendingPicPosition - 1).receivePicPath);

                // Rebinding the row with its adapter position refreshes the grid from the updated
                // bean.
                getListAdapter().notifyItemChanged(pendingPicPosition);
                pendingPicPosition = -1;
            }
            break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent() != null) {
            // When the intent carries the full bean, its shiftingDutyId later overrides the
            // "extra_data1" id.
            detailBean = (WorkShiftsDetailBean) getIntent().getSerializableExtra(EXTRA.DATA);
            dutyId = getIntent().getStringExtra("extra_data1");
        }

        // Must be loaded before addHeaderAndFooter runs, because the header indexes this array by
        // status.
        statusValues = getResources().getStringArray(R.array.work_shifts_status_values);

        shiftsDetailPresenter = new ShiftsDetailPresenter(this, this);
        shiftsSubmitPresenter = new ShiftsSubmitPresenter(this, this);

        imageLoader = ImageLoader.with(this);

        fileUploader = new FileUploader(this, this);

        if (detailBean != null) {
            dutyId = detailBean.shiftingDutyId;
            addHeaderAndFooter();
        } else if (!TextUtils.isEmpty(dutyId)) {
            showLoading();
            shiftsDetailPresenter.loadDetail();
        }
    }

    @Override
    protected PullToRefreshBase.Mode getPullMode() {
        // Pull-to-refresh is disabled; the data comes only from the intent or the single detail
        // load.
        return PullToRefreshBase.Mode.DISABLED;
    }
}
