/*
 * Shows one shift handover for the person taking it over and submits their check results. onCreate
 * asks the detail presenter for the record named by the intent's duty id.
 * onFinish4WorkShiftsDetail stores it and calls initView, which adds a header, one row per check
 * item and, when status is 0, a confirm footer. Confirm starts a chain in which
 * startUploadPictures uploads one row's photos at a time and onFileUploadSuccess records the
 * returned ids and resumes from the next row. When no row with photos remains, collectTakeoverData
 * fills shiftingContents, status and shiftingFiles, which the takeover presenter reads back
 * through the getter methods before onFinish4WorkShiftsTakeover closes the screen.
 */
package com.dorlevik.mobilefieldwork.ui.work.shifts;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.upload.FileUploader;
import app.util.DateUtil;
import app.util.ImageCache;
import app.util2.JsonUtils;
import app.util2.ViewFinder;

import com.priletec.rsbaselib.ui.base.recyclerView.EHRRVBaseViewHolder;
import com.dorlevik.mobilefieldwork.module.fileupload.FileUploadBean;
import com.dorlevik.mobilefieldwork.ui.base.RTBaseRecyclerViewActivity;
import com.dorlevik.mobilefieldwork.ui.view.PhotoGridView;
import com.dorlevik.mobilefieldwork.ui.work.shifts.bean.WorkShiftsDetailBean;
import com.dorlevik.mobilefieldwork.ui.work.shifts.bean.WorkShiftsDetailItemBean;
import com.dorlevik.rssdk.view.pulltorefresh.PullToRefreshBase;
import com.dorlevik.speconsultation.R;

import presenter.WorkShiftsDetailPresenter;
import presenter.WorkShiftsTakeoverPresenter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import contract.WorkShiftsDetailView;
import contract.WorkShiftsTakeoverView;

/**
 * 交接管理——交接详情-接班
 */
public class WorkShiftsTakeoverActivity extends RTBaseRecyclerViewActivity<WorkShiftsDetailItemBean> implements WorkShiftsDetailView, FileUploader.UploadListener, WorkShiftsTakeoverView {
    /**
     * Reads the duty id through getShiftingDutyId4WorkShiftsDetail and reports back to
     * onFinish4WorkShiftsDetail.
     */
    public WorkShiftsDetailPresenter detailPresenter = null;
    /**
     * Pulls its request values from the four getShifting.../getStatus... methods, so those fields
     * must be set before submitTakeover is called.
     */
    public WorkShiftsTakeoverPresenter takeoverPresenter = null;
    public ImageCache imageLoader = null;
    /**
     * Built with this activity as listener, so every upload ends in onFileUploadSuccess or
     * onFileUploadFailure.
     */
    public FileUploader fileUploadPresenter = null;

    /* 枚举数据 */
    public String[] statusValues = null;
    /**
     * Comma-joined per-row flags in row order, "0" for qualified and "1" otherwise; rows
     * qualified, not, qualified give "0,1,0".
     */
    public String status;
    /**
     * Stays null until a detail load succeeds; initView returns early on null, and the row binder
     * reads its status and handover name.
     */
    public WorkShiftsDetailBean detailBean = null;

    /**
     * JSON array text with one {"content": ...} object per row, in row order.
     */
    public String shiftingContents;
    /**
     * JSON array text with one {"file": ...} object per row, holding that row's receivePicPath
     * after upload.
     */
    public String shiftingFiles;
    /**
     * When null or empty, no detail request is made and the list stays empty.
     */
    public String dutyId = null;
    /**
     * Adapter position, not data index, of the row whose take-over photo grid was last tapped; -1
     * means no pick is pending.
     */
    public int photoPosition = -1;

    /**
     * Data index of the row being uploaded or the next one to scan; it only moves forward.
     */
    public int uploadIndex = 0;

    @Override
    public void getRVItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // 除了最后一项，其余item下方均加间距
        if (parent.getChildAdapterPosition(view) == parent.getAdapter().getItemCount() - 1) {
            outRect.set(0, 0, 0, 0);
        } else {
            outRect.set(0, 0, 0, 32);
        }
    }

    @Override
    public PullToRefreshBase.Mode initRVRefreshMode() {
        // Pull-to-refresh is off; data loads once, in onCreate.
        return PullToRefreshBase.Mode.DISABLED;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getIntent() != null) {
            dutyId = getIntent().getStringExtra("extra_data1");
        }

        /* 枚举数据 */
        statusValues = getResources().getStringArray(R.array.work_shifts_status_values);

        detailPresenter = new WorkShiftsDetailPresenter(this, this);
        takeoverPresenter = new WorkShiftsTakeoverPresenter(this, this);
        imageLoader = ImageCache.getInstance();
        fileUploadPresenter = new FileUploader(this, this);

        // Without an id nothing is requested, so initView never runs and no header, rows or footer
        // appear.
        if (!TextUtils.isEmpty(dutyId)) {
            showLoadingDialog();
            detailPresenter.requestDetail();
        }
    }

    /**
     * Adds a new header (and footer) on each call, so it runs once per successful detail load.
     */
    public final void initView() {
        if (detailBean == null) {
            return;
        }

        /* 头部信息 */
        View headerView = LayoutInflater.from(this).inflate(R.layout.work_shifts_takeover_header_layout, getRecyclerView().getRefreshableView(), false);
        TextView bcNameTv = (TextView) ViewFinder.findView(headerView, R.id.work_shifts_takeover_header_bcname_tv);
        TextView statusTv = (TextView) ViewFinder.findView(headerView, R.id.work_shifts_takeover_header_status_tv);
        TextView nameTv = (TextView) ViewFinder.findView(headerView, R.id.ork_shifts_takeover_header_name_tv);
        TextView timeTv = (TextView) ViewFinder.findView(headerView, R.id.ork_shifts_takeover_header_time_tv);

        bcNameTv.setText(detailBean.bcName);
        // A status past the end of the labels array leaves the header's status text as laid out.
        if (detailBean.status < statusValues.length) {
            statusTv.setText(statusValues[detailBean.status]);
        }
        // The three spaces are part of the format argument and pad the name inside the string
        // resource.
        nameTv.setText(getString(R.string.work_shifts_list_item_handover_name_txt, "   " + detailBean.handOverPeopleName));
        timeTv.setText(getString(R.string.work_shifts_list_item_handover_time_txt, "   " + DateUtil.getMonthDayTime(detailBean.shiftingDutyDate)));

        getRVAdapter().addHeaderView(headerView);

        /* 底部确认按钮，仅状态为0时显示 */
        if (detailBean.status == 0) {
            View footerView = LayoutInflater.from(this).inflate(R.layout.work_shifts_add_footer_layout, getRecyclerView().getRefreshableView(), false);
            TextView handoverBtn = (TextView) ViewFinder.findView(footerView, R.id.work_shifts_add_footer_handover_btn);
            handoverBtn.setText(R.string.rs_base_confirm);

            // 点击确认按钮
            handoverBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getRVAdapter().getDatas() == null) {
                        return;
                    }

                    // The dialog stays up through every upload and the submit, and is dismissed by
                    // the failure or finish callbacks.
                    showLoadingDialog();
                    startUploadPictures();
                }
            });
            getRVAdapter().addFooterView(footerView);
        }

        // 交接详情
        if (detailBean.itemList != null && detailBean.itemList.size() > 0) {
            // An empty or null item list leaves the adapter empty, though the header is still
            // shown.
            notifyDataSetChanged4Adapter(detailBean.itemList);
        }

    }

    /**
     * 收集交接详情的数据并上传
     */
    public final void collectTakeoverData() {
        // Both arrays and the status string get exactly one entry per row, so index i in each
        // refers to the same row.
        JSONArray jsonArray = new JSONArray();
        JSONArray fileArray = new JSONArray();
        StringBuffer sb = new StringBuffer();
        for (WorkShiftsDetailItemBean itemBean : getRVAdapter().getDatas()) {
            // 接班内容
            JSONObject dataObj = new JSONObject();
            // Null or empty text is sent as "", so every row has a content entry even when its
            // input section was hidden.
            JsonUtils.put(dataObj, "content", TextUtils.isEmpty(itemBean.receiveContent) ? "" : itemBean.receiveContent);
            jsonArray.put(dataObj);

            // 接班图片
            JSONObject picsObj = new JSONObject();
            JsonUtils.put(picsObj, "file", TextUtils.isEmpty(itemBean.receivePicPath) ? "" : itemBean.receivePicPath);
            fileArray.put(picsObj);

            sb.append(itemBean.isQualified ? "0" : "1");
            sb.append(",");
        }

        // With no rows the fields keep their previous values, which start as null.
        if (jsonArray.length() > 0) {
            shiftingContents = jsonArray.toString();
        }
        if (sb.length() > 0) {
            // Drops the trailing comma: "0,1," becomes "0,1".
            status = sb.substring(0, sb.length() - 1);
        }
        if (fileArray.length() > 0) {
            shiftingFiles = fileArray.toString();
        }

        // Must come last, since the presenter reads the fields just set.
        takeoverPresenter.submitTakeover();
    }

    /**
     * 上传图片
     */
    public final void startUploadPictures() {
        // Scans from uploadIndex for the first row with non-empty receivePicPath, uploads that
        // row's comma-split paths and returns; onFileUploadSuccess calls back here. With three
        // rows where only row 1 has photos, the scan sets uploadIndex to 1 and uploads; success
        // moves it to 2, the scan finds nothing and submission follows.
        if (uploadIndex < getRVAdapter().getRealItemCount()) {
            for (int i = uploadIndex; i < getRVAdapter().getRealItemCount(); i++) {
                if (!TextUtils.isEmpty(getRVAdapter().getItem(i).receivePicPath)) {
                    uploadIndex = i;
                    fileUploadPresenter.uploadFileList(Arrays.asList(getRVAdapter().getItem(i).receivePicPath.split(",")));
                    return;
                }
            }

            // No remaining row has photos, so the collected data can be submitted.
            collectTakeoverData();
        } else {
            collectTakeoverData();
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only these three request codes are passed on to the photo grid of the row that was
        // tapped.
        if (RESULT_OK == resultCode) {
            if (17 == requestCode || 18 == requestCode || 2048 == requestCode) {
                // Only a result that follows a tap recorded by the grid listener can be matched to
                // a row.
                if (-1 == photoPosition) {
                    return;
                }

                // Null when the row is not currently laid out; the pick is then dropped.
                EHRRVBaseViewHolder holder = (EHRRVBaseViewHolder) getRecyclerView().getRefreshableView().findViewHolderForAdapterPosition(photoPosition);
                if (holder == null) {
                    photoPosition = -1;
                    return;
                }

                PhotoGridView photoView = (PhotoGridView) ViewFinder.findView(holder.itemView, R.id.work_shifts_takeover_item_takeover_photo_gv);
                if (photoView == null) {
                    photoPosition = -1;
                    return;
                }

                // The grid applies the picked result itself, and its complete list is then copied
                // into the bean so the data survives rebinding.
                photoView.onPickResult(requestCode, resultCode, data);

                StringBuffer sb = new StringBuffer();
                for (String url : photoView.getDatas()) {
                    sb.append(url);
                    sb.append(",");
                }

                if (sb.length() > 0) {
                    // Adapter position minus the header gives the data index: tapping data row 2
                    // stores 3 here and updates getItem(2).
                    getRVAdapter().getItem(photoPosition - 1).receivePicPath = sb.substring(0, sb.length() - 1);
                } else {
                    getRVAdapter().getItem(photoPosition - 1).receivePicPath = "";
                }
                getRVAdapter().notifyDataSetChanged();

                // Cleared so that a later result with no new tap is ignored.
                photoPosition = -1;
            }
        }
    }

    @Override
    public void onFileUploadSuccess(FileUploadBean mUploadBean) {
        // If the index has already run past the rows, the upload result is ignored and the data is
        // submitted.
        if (uploadIndex < getRVAdapter().getRealItemCount()) {
            // fileId and savePath are parallel comma lists, zipped into id#path pairs: "a,b" with
            // "p,q" gives "a#p,b#q", which replaces the row's local paths.
            String[] ids = mUploadBean.fileId.split(",");
            String[] paths = mUploadBean.savePath.split(",");
            if (ids.length == paths.length) {
                StringBuffer sb = new StringBuffer();
                for (int i = 0; i < ids.length; i++) {
                    sb.append(ids[i]);
                    sb.append("#");
                    sb.append(paths[i]);
                    sb.append(",");
                }

                if (sb.length() > 0) {
                    getRVAdapter().getItem(uploadIndex).receivePicPath = sb.substring(0, sb.length() - 1);
                } else {
                    getRVAdapter().getItem(uploadIndex).receivePicPath = "";
                }
            } else {
                // When the lists differ in length the row's photos are cleared, so it submits an
                // empty file entry.
                getRVAdapter().getItem(uploadIndex).receivePicPath = "";
            }

            // Moves past the finished row and resumes the scan there.
            uploadIndex++;
            startUploadPictures();
        } else {
            collectTakeoverData();
        }
    }

    @Override
    public void onFileUploadFailure(int uploadType) {
        // uploadIndex still points at the failed row, whose local paths are untouched. The next
        // confirm retries from that row, and rows before it keep their uploaded id#path values.
        dissLoadingDialog();
        showToast(R.string.rs_image_upload_failure);
    }


    @Override
    public String getShiftingDutyId4WorkShiftsDetail() {
        return dutyId;
    }

    @Override
    public void onFinish4WorkShiftsDetail(WorkShiftsDetailBean detailBean) {
        dissLoadingDialog();
        // A null result only dismisses the dialog, leaving the screen empty.
        if (detailBean != null) {
            this.detailBean = detailBean;
            initView();
        }
    }

    @Override
    public void onFinish4WorkShiftsTakeover(boolean isSuccess) {
        dissLoadingDialog();
        // On failure the screen stays open with all edits in place so the user can confirm again.
        if (isSuccess) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public String getShiftingDutyId4WorkShiftsTakeover() {
        return dutyId;
    }

    @Override
    public String getShiftingContents4WorkShiftsTakeover() {
        return shiftingContents;
    }

    @Override
    public String getStatus4WorkShiftsTakeover() {
        return status;
    }

    @Override
    public String getShiftingFiles4WorkShiftsTakeover() {
        return shiftingFiles;
    }

    @Override
    public int getRVCreateItemLayoutId(int viewType) {
        return R.layout.work_shifts_takeover_item_layout;
    }

    @Override
    public void onRVBindItemViewHolder(@NonNull EHRRVBaseViewHolder helper, final int dataPosition, int viewType, final WorkShiftsDetailItemBean itemBean) {
        /* 控件 */
        TextView itemcheckTv = (TextView) ViewFinder.findView(helper.itemView, R.id.work_shifts_takeover_item_handover_itemcheck_tv);

        TextView descriptionTv = (TextView) ViewFinder.findView(helper.itemView, R.id.work_shifts_takeover_item_desc_tv);
        ImageView switchImg = (ImageView) ViewFinder.findView(helper.itemView, R.id.work_shifts_takeover_item_handover_switch_img);

        ImageView headerHandoverImg = (ImageView) ViewFinder.findView(helper.itemView, R.id.work_shifts_takeover_item_handover_header_img);
        TextView handNameTv = (TextView) ViewFinder.findView(helper.itemView, R.id.work_shifts_takeover_item_handover_name_tv);
        TextView shiftingcontentTv = (TextView) ViewFinder.findView(helper.itemView, R.id.work_shifts_takeover_item_shiftingcontent_tv);
        PhotoGridView handoverPhotoView = (PhotoGridView) ViewFinder.findView(helper.itemView, R.id.work_shifts_takeover_item_handover_photo_gv);

        RelativeLayout takeoverLayout = (RelativeLayout) ViewFinder.findView(helper.itemView, R.id.work_shifts_takeover_item_takeover_layout);
        ImageView headerTakeoverImg = (ImageView) ViewFinder.findView(helper.itemView, R.id.work_shifts_takeover_item_takeover_header_img);
        TextView takeoverNameTv = (TextView) ViewFinder.findView(helper.itemView, R.id.work_shifts_takeover_item_takeover_name_tv);
        final EditText editText = (EditText) ViewFinder.findView(helper.itemView, R.id.work_shifts_takeover_item_takeover_content_edit);
        final PhotoGridView takeoverPhotoView = (PhotoGridView) ViewFinder.findView(helper.itemView, R.id.work_shifts_takeover_item_takeover_photo_gv);

        /* 赋值 */
        itemcheckTv.setText(itemBean.checkItemName);

        handNameTv.setText(itemBean.handOverPeopleName);
        descriptionTv.setText(getString(R.string.work_shifts_handover_shifting_content_txt, itemBean.descriptions));
        // The switch icon reflects isQualified, which decides both the "0"/"1" status flag and
        // whether the take-over section shows.
        switchImg.setBackgroundResource(itemBean.isQualified ? R.drawable.switch_on_icon : R.drawable.switch_off_icon);
        switchImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flipping the flag and rebinding every row shows or hides this row's take-over
                // section at once.
                itemBean.isQualified = !itemBean.isQualified;
                getRVAdapter().notifyDataSetChanged();
            }
        });

        // When status is not 0 the switch is shown but cannot be tapped.
        switchImg.setClickable(detailBean.status == 0);

        shiftingcontentTv.setText(itemBean.shiftingContent);

        handoverPhotoView.setIsBrowse(true);
        if (!TextUtils.isEmpty(itemBean.shiftingPicPath)) {
            handoverPhotoView.setVisibility(View.VISIBLE);
            // shiftingPicPath is a comma list; it is copied into a new ArrayList before being
            // given to the grid.
            List<String> localIds = Arrays.asList(itemBean.shiftingPicPath.split(","));
            handoverPhotoView.setPhotos(new ArrayList<>(localIds));
        } else {
            handoverPhotoView.setVisibility(View.GONE);
        }

        // 移交人信息
        imageLoader.loadImage(headerHandoverImg, itemBean.handOverPeoplePhoto, detailBean.handOverPeopleName);

        takeoverNameTv.setText(mOAUser.getUserName());
        // Qualified rows hide the input section, though collectTakeoverData still sends their
        // stored content and photos.
        if (itemBean.isQualified) {
            takeoverLayout.setVisibility(View.GONE);
        } else {
            takeoverLayout.setVisibility(View.VISIBLE);

            // Recycled EditTexts keep watchers from earlier binds, so each watcher reads this tag
            // rather than a captured position, and all of them write into the row now bound.
            editText.setTag(dataPosition);
            editText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    int tag = (int) editText.getTag();

                    getRVAdapter().getItem(tag).receiveContent = s.toString();
                }
            });
            // Set after the watcher is added, so it fires afterTextChanged and writes the same
            // text back into the bean.
            editText.setText(itemBean.receiveContent);

            // Cleared first because a recycled grid may still hold another row's photos.
            takeoverPhotoView.clearPhotos();
            if (!TextUtils.isEmpty(itemBean.receivePicPath)) {
                List<String> locals = Arrays.asList(itemBean.receivePicPath.split(","));
                takeoverPhotoView.setPhotos(new ArrayList<>(locals));
            } else {
                takeoverPhotoView.setPhotos(null);
            }


            // The take-over side always shows the signed-in user's avatar and name.
            imageLoader.loadImage(headerTakeoverImg, mOAUser.getImageUrl(), mOAUser.getUserName());

            // 记录点击图片所在行，选图返回后据此更新该行数据
            takeoverPhotoView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    photoPosition = dataPosition + 1; // the adapter position: the header comes first

                    // The grid then runs its own pick flow, and the picked result comes back
                    // through onActivityResult.
                    takeoverPhotoView.onItemClick(parent,view,position,id);
                }
            });
        }
    }
}
