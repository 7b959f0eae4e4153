/*
 * Creates a new shift handover or edits an existing one. With no "extra_data1" id, it loads the
 * handover scheme from the set-list presenter. With an id, it loads the saved record and converts
 * its items to the same type, so both paths build the list in onFinish4WorkShiftsSetList: a
 * header, the type "0" items and a footer submit button. Submitting first uploads local photos one
 * item at a time, with continueUpload and onFileUploadSuccess advancing uploadIndex between them.
 * Then submitShifts packs the replies and "id#path" attachments into JSON, which the submit
 * presenter reads through the getters. On success the screen reports RESULT_OK, opens the QR code
 * page for the handover id and closes.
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
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.priletec.rsbaselib.ui.base.recyclerView.EHRRVBaseViewHolder;
import com.dorlevik.mobilefieldwork.module.fileupload.FileUploadBean;
import com.dorlevik.mobilefieldwork.ui.base.RTBaseRecyclerViewActivity;
import com.dorlevik.mobilefieldwork.ui.view.PhotoGridView;
import com.dorlevik.mobilefieldwork.ui.work.shifts.bean.WorkShiftsDetailBean;
import com.dorlevik.mobilefieldwork.ui.work.shifts.bean.WorkShiftsDetailItemBean;
import com.dorlevik.mobilefieldwork.ui.work.shifts.bean.WorkShiftsListBean;
import com.dorlevik.mobilefieldwork.ui.work.shifts.bean.WorkShiftsSetListBean;
import com.dorlevik.mobilefieldwork.ui.work.shifts.bean.WorkShiftsSetListItemBean;
import com.dorlevik.rssdk.view.pulltorefresh.PullToRefreshBase;
import com.dorlevik.speconsultation.R;

import app.upload.FileUploader;

import app.util.AvatarUtil;

import app.util2.IntentExtras;
import app.util2.JsonUtils;
import app.util2.ViewFinder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import presenter.ShiftsSubmitPresenter;
import presenter.WorkShiftsDetailPresenter;
import presenter.WorkShiftsSetListPresenter;

import org.json.JSONArray;
import org.json.JSONObject;

import contract.ShiftsInfoEditView;
import contract.WorkShiftsDetailView;
import contract.WorkShiftsSetView;

/**
 * @describe 新建交班、编辑交班
 */
public class WorkShiftsEditActivityEdit extends RTBaseRecyclerViewActivity<WorkShiftsSetListItemBean>
        implements ShiftsInfoEditView, FileUploader.UploadListener, WorkShiftsSetView, WorkShiftsDetailView {

    public WorkShiftsSetListPresenter listPresenter = null;
    public ShiftsSubmitPresenter submitPresenter = null;
    public WorkShiftsDetailPresenter detailPresenter = null;

    public FileUploader uploadHelper = null;

    public String shiftingDutyId = null;
    public String shiftingContentsJson;// 交班内容的json格式
    public String shiftingFilesJson; // 交班附件的json格式，每条数据格式为 附件ID#路径,附件ID#路径
    /**
     * Only moves forward. continueUpload sets it to the item whose upload starts, and
     * onFileUploadSuccess adds one. A failure leaves it on the failing item, so the next submit
     * resumes from there.
     */
    public int uploadIndex = 0;//当前上传数组位置


    /**
     * Holds an adapter position, the data index plus one for the header, between a photo-grid
     * click and the pick result. -1 means no pick is pending.
     */
    public int pendingPhotoPosition = -1;//选择的图片位置

    // 已上传照片的路径与附件ID的对应关系
    public Map<String, String> picIdMap = null;


    @Override
    public void onCreate(Bundle savedInstanceData) {
        super.onCreate(savedInstanceData);

        if (getIntent() != null) {
            shiftingDutyId = getIntent().getStringExtra("extra_data1");
        } // 新增没有交班号，修改有交班号

        listPresenter = new WorkShiftsSetListPresenter(this, this);
        submitPresenter = new ShiftsSubmitPresenter(this, this);
        detailPresenter = new WorkShiftsDetailPresenter(this, this);

        uploadHelper = new FileUploader(this, this);
        // toSetListItem fills this map with remote path to attachment id, so continueUpload can
        // keep the ids of photos that were saved earlier.
        picIdMap = new HashMap<String, String>();
        // A new handover loads the scheme directly. An edit loads the saved detail, whose callback
        // builds the same list through onFinish4WorkShiftsSetList.
        if (TextUtils.isEmpty(shiftingDutyId)) {
            setActionBarTitle(R.string.work_shifts_handover_add_activity_title);
            onRefreshListView();//拉取数据
        } else {
            setActionBarTitle(R.string.work_shifts_handover_edit_activity_title);
            showLoadingDialog();
            detailPresenter.requestDetail();
        }
    }

    @Override
    public PullToRefreshBase.Mode initRVRefreshMode() {
        // With pull-to-refresh off, the only load is the one onCreate starts.
        return PullToRefreshBase.Mode.DISABLED;// 下拉无效
    }

    @Override
    public int getRVCreateItemLayoutId(int itemViewType) {
        return R.layout.work_shifts_add_list_item_layout;
    }

    @Override
    public void onRVBindItemViewHolder(@NonNull EHRRVBaseViewHolder viewHolder, final int dataPosition, int viewType, WorkShiftsSetListItemBean itemBean) {
        TextView nameTv = ViewFinder.findChild(viewHolder.itemView, R.id.work_shifts_add_list_item_name_tv);
        TextView descTv = ViewFinder.findChild(viewHolder.itemView, R.id.work_shifts_add_list_item_desc_tv);
        final EditText replyEdit = ViewFinder.findChild(viewHolder.itemView, R.id.work_shifts_add_list_item_reply_edit);
        final PhotoGridView photoGrid = ViewFinder.findChild(viewHolder.itemView, R.id.work_shifts_add_list_item_photo_gv);

        nameTv.setText(itemBean.checkItemName);
        descTv.setText(itemBean.desc);
        List<String> photos = new ArrayList<>();
        // Without files the grid still receives an empty list, which clears photos from a reused
        // holder.
        if (!TextUtils.isEmpty(itemBean.shiftingFiles)) {
            photos = Arrays.asList(itemBean.shiftingFiles.split(","));
        }
        photoGrid.setPhotos(new ArrayList<String>(photos));

        // The tag carries the data index the watcher writes to. It is read when the text changes
        // instead of being captured in the closure.
        replyEdit.setTag(dataPosition);
        replyEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                int recordPosition = (int) replyEdit.getTag();
                // Stores the typed reply on the adapter item so it survives scrolling and reaches
                // submitShifts.
                getRVAdapter().getItem(recordPosition).reply = s.toString();
            }
        });
        // Runs after the watcher is attached, so setting the stored reply also passes through the
        // watcher and writes the same value back.
        replyEdit.setText(itemBean.reply);

        photoGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                pendingPhotoPosition = dataPosition + 1; // the adapter position: the header comes first
                // Hands the click to the grid's own picking flow. The chosen photos come back
                // through onActivityResult.
                photoGrid.onItemClick(parent, view, pos, id);
            }
        });
    }

    @Override
    public void onRefreshListView() {
        listPresenter.requestSetList();//班次列表
    }

    @Override
    public void onFinish4WorkShiftsSetList(WorkShiftsSetListBean sldBean) {
        dissLoadingDialog();
        // A null result or null item list ends here, so no header, footer or rows are built.
        if (null == sldBean) {
            return;
        } else if (null == sldBean.ChangeShiftsSetList) {
            return;
        }

        // 标题
        View headerView = LayoutInflater.from(this).inflate(R.layout.work_shifts_add_header_layout, getRecyclerView().getRefreshableView(), false);
        TextView bancinameTv = ViewFinder.findChild(headerView, R.id.work_shifts_add_header_banciname_tv);
        TextView bancitimeTv = ViewFinder.findChild(headerView, R.id.work_shifts_add_header_bancitime_tv);
        bancinameTv.setText(sldBean.banciName);
        bancitimeTv.setText(sldBean.startTime + "-" + sldBean.endTime);
        getRVAdapter().addHeaderView(headerView);

        // 添加底部布局
        View footerView = LayoutInflater.from(this).inflate(R.layout.work_shifts_add_footer_layout, getRecyclerView().getRefreshableView(), false);
        TextView submitTv = ViewFinder.findChild(footerView, R.id.work_shifts_add_footer_handover_btn);
        submitTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showLoadingDialog();
                // The button starts the upload chain rather than submitShifts, so local photos get
                // attachment ids before anything is sent.
                continueUpload();
            }
        });
        getRVAdapter().addFooterView(footerView);

        // 班次列表
        List<WorkShiftsSetListItemBean> datas = new ArrayList<>();
        for (WorkShiftsSetListItemBean itemBean : sldBean.ChangeShiftsSetList) {
            // Only items whose checkItemType is "0" become rows. Others are dropped from both
            // display and submission.
            if ("0".equals(itemBean.checkItemType)) {
                datas.add(itemBean);
            }
        }
        notifyDataSetChanged4Adapter(datas);
    }

    @Override
    public void getRVItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int itemPosition = parent.getChildAdapterPosition(view);
        int itemCount = parent.getAdapter().getItemCount();

        // 第一个、最后一个item没有间隔
        if (itemPosition == 0 || itemPosition == (itemCount - 1)) {
            outRect.set(0, 0, 0, 0);
        } else {
            outRect.set(0, 0, 0, 32);
        }
    }

    public final void submitShifts() {
        // Without data the user sees a notify dialog and nothing is submitted.
        if (getRVAdapter().getDatas() == null) {
            showNotifyDialog("\u83b7\u53d6\u4ea4\u73ed\u65b9\u6848\u5217\u8868\u5931\u8d25.", true, null);
            return;
        }

        JSONArray contentJA = new JSONArray();
        JSONArray fileJA = new JSONArray();

        // Both arrays get one entry per item in list order. For example, two items yield
        // [{"content":r0},{"content":r1}] and a file array of two entries.
        for (int i = 0; i < getRVAdapter().getDatas().size(); i++) {
            WorkShiftsSetListItemBean itemBean = getRVAdapter().getDatas().get(i);

            JSONObject contentJO = new JSONObject();
            JsonUtils.put(contentJO, "content", itemBean.reply);
            contentJA.put(contentJO);

            // Kept photos (picPathByEdit) come first, then the newly uploaded ones
            // (shiftingFiles), joined by a comma. Example: "7#a" and "9#b" give "7#a,9#b", and an
            // item with neither gives an empty string.
            StringBuffer fileBuff = new StringBuffer();
            if (!TextUtils.isEmpty(itemBean.picPathByEdit)) {
                fileBuff.append(itemBean.picPathByEdit);
            }
            if (!TextUtils.isEmpty(itemBean.shiftingFiles)) {
                if (fileBuff.length() > 0) {
                    fileBuff.append(",");
                }
                fileBuff.append(itemBean.shiftingFiles);
            }

            JSONObject fileJO = new JSONObject();
            JsonUtils.put(fileJO, "file", fileBuff.toString());
            fileJA.put(fileJO);
        }

        // Assigned only when at least one item exists. Otherwise the previous value stays, and the
        // getters return "" if nothing was ever assigned.
        if (contentJA.length() > 0) {
            shiftingContentsJson = contentJA.toString();
        }
        if (fileJA.length() > 0) {
            shiftingFilesJson = fileJA.toString();
        }
        submitPresenter.submit();
    }

    @Override
    public String getShiftingContents4ShiftsInfoEdit() {
        return TextUtils.isEmpty(shiftingContentsJson) ? "" : shiftingContentsJson;
    }

    @Override
    public String getShiftingFiles4ShiftsInfoEdit() {
        return TextUtils.isEmpty(shiftingFilesJson) ? "" : shiftingFilesJson;
    }

    @Override
    public String getShiftingDutyId4ShiftsInfoEdit() {
        // Null for a new handover. After a successful edit, onFinish4ShiftsInfoEdit uses this id
        // instead of the returned one.
        return shiftingDutyId;
    }

    public final void continueUpload() {
        // 筛选下一个待上传的图片
        if (uploadIndex < getRVAdapter().getRealItemCount()) {
            boolean uploadFiles = false;
            // Scans from uploadIndex onward and stops at the first item that still has local paths
            // to upload.
            for (int i = uploadIndex; i < getRVAdapter().getRealItemCount(); i++) {
                WorkShiftsSetListItemBean itemBean = getRVAdapter().getItem(i);
                if (!TextUtils.isEmpty(itemBean.shiftingFiles)) {
                    String[] filePaths = itemBean.shiftingFiles.split(",");

                    List<String> uploadList = new ArrayList<>();
                    StringBuffer savePathBuffer = new StringBuffer();
                    for (int j = 0; j < filePaths.length; j++) {
                        // A path containing "http" counts as already on the server. Its id comes
                        // from picIdMap, and a path without a stored id is left out of
                        // picPathByEdit. Example: a kept remote path with id 7 plus local path L
                        // gives picPathByEdit "7#" followed by the extracted upload path, and
                        // uploadList [L].
                        if (filePaths[j].contains("http")) {
                            String fileId = picIdMap.get(filePaths[j]);
                            if (!TextUtils.isEmpty(fileId)) {
                                savePathBuffer.append(fileId);
                                savePathBuffer.append("#");
                                savePathBuffer.append(AvatarUtil.extractUploadPath(filePaths[j]));
                                savePathBuffer.append(",");
                            }
                        } else {
                            uploadList.add(filePaths[j]);
                        }
                    }
                    if (savePathBuffer.length() > 0) {
                        // Drops the trailing comma left by the loop.
                        itemBean.picPathByEdit = savePathBuffer.substring(0, savePathBuffer.length() - 1);
                    } else {
                        itemBean.picPathByEdit = "";
                    }

                    // Items that have only remote photos do not stop the scan, and uploadIndex is
                    // left unchanged for them. Their field is cleared, as a successful upload
                    // leaves it holding only the new "id#path" entries; photos kept from before
                    // move to picPathByEdit. A failed upload leaves the paths for the next submit.
                    if (uploadList.size() > 0) {
                        uploadFiles = true;
                        uploadIndex = i;
                        uploadHelper.uploadFileList(uploadList);
                        break;
                    } else {
                        itemBean.shiftingFiles = "";
                    }
                }
            }

            // 都已经上传完成，进行数据提交
            if (!uploadFiles) {
                submitShifts();
            }
        } else {
            // Every item has already been processed, for instance after the last upload callback,
            // so submission follows directly.
            submitShifts();
        }
    }

    @Override
    public void onFileUploadSuccess(FileUploadBean fileInfo) {
        if (uploadIndex < getRVAdapter().getRealItemCount()) {
            // The server returns parallel comma lists. For example, fileId "9,10" and savePath
            // "p,q" become "9#p,10#q" on the current item. A count mismatch clears the field
            // instead.
            String[] fileId = fileInfo.fileId.split(",");
            String[] filePath = fileInfo.savePath.split(",");

            WorkShiftsSetListItemBean itemBean = getRVAdapter().getItem(uploadIndex);
            if (fileId.length == filePath.length) {
                StringBuffer savePathBuffer = new StringBuffer();
                for (int j = 0; j < fileId.length; j++) {
                    savePathBuffer.append(fileId[j]);
                    savePathBuffer.append("#");
                    savePathBuffer.append(filePath[j]);
                    savePathBuffer.append(",");
                }
                if (savePathBuffer.length() > 0) {
                    itemBean.shiftingFiles = savePathBuffer.substring(0, savePathBuffer.length() - 1);
                } else {
                    itemBean.shiftingFiles = "";
                }
            } else {
                itemBean.shiftingFiles = "";
            }

            // Moves past the finished item and resumes the scan. The chain ends in submitShifts
            // once no local paths remain.
            uploadIndex = uploadIndex + 1;
            continueUpload();
        } else {
            submitShifts();
        }
    }

    @Override
    public void onFileUploadFailure(int uploadTag) {
        // Stops the chain without submitting. uploadIndex stays put so a later tap retries the
        // same item.
        dissLoadingDialog();
        showToast(R.string.rs_image_upload_failure);
    }

    @Override
    public void onFinish4ShiftsInfoEdit(WorkShiftsListBean sInfo) {
        dissLoadingDialog();
        // An edit finishes with its own id and a new handover with the id the server returned. If
        // both are missing, the screen stays open with the dialog dismissed.
        if (!TextUtils.isEmpty(shiftingDutyId)) {
            finishWithQrCode(shiftingDutyId);
        } else if (sInfo != null) {
            finishWithQrCode(sInfo.shiftingDutyId);
        }
    }

    public final void finishWithQrCode(String qrCode) {
        // Set before finish so the opening screen sees RESULT_OK even though the QR page is opened
        // next.
        setResult(RESULT_OK);
        Intent newIntent = new Intent(this, WorkShiftsQrCodeActivity.class);
        newIntent.putExtra(IntentExtras.EXTRA_DATA, qrCode);
        startActivity(newIntent);
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (RESULT_OK != resultCode) {
            return;
        }

        // Only these three request codes are treated as photo-pick results for the grid.
        if (17 == requestCode
                || 18 == requestCode
                || 2048 == requestCode) {
            if (-1 == pendingPhotoPosition) {
                return;
            }
            // The row may have scrolled out of view. Then there is no holder, and the pick is
            // discarded.
            EHRRVBaseViewHolder viewHolder = (EHRRVBaseViewHolder) getRecyclerView().getRefreshableView().findViewHolderForAdapterPosition(pendingPhotoPosition);
            if (viewHolder == null) {
                pendingPhotoPosition = -1;
                return;
            }

            final PhotoGridView photoGrid = ViewFinder.findChild(viewHolder.itemView, R.id.work_shifts_add_list_item_photo_gv);
            if (photoGrid == null) {
                pendingPhotoPosition = -1;
                return;
            }

            // The grid updates its own list first. That list is then joined back into the item's
            // comma-separated shiftingFiles.
            photoGrid.onPickResult(requestCode, resultCode, data);
            StringBuffer savePathBuffer = new StringBuffer();
            for (String path : photoGrid.getDatas()) {
                savePathBuffer.append(path);
                savePathBuffer.append(",");
            }
            if (savePathBuffer.length() > 0) {
                // Subtracting one turns the adapter position back into a data index. For example,
                // data item 2 sits at adapter position 3.
                this.getRVAdapter().getItem(pendingPhotoPosition - 1).shiftingFiles = savePathBuffer.substring(0, savePathBuffer.length() - 1);
            } else {
                this.getRVAdapter().getItem(pendingPhotoPosition - 1).shiftingFiles = "";
            }
            new StringBuilder().append("shiftingFiles = ").append(getRVAdapter().getItem(pendingPhotoPosition - 1).shiftingFiles);
            // Rebinding makes the rows reflect the new photo list.
            getRVAdapter().notifyDataSetChanged();
            // Cleared so a later result without a new grid click is ignored.
            pendingPhotoPosition = -1;
        }
    }

    @Override
    public void onFinish4WorkShiftsDetail(WorkShiftsDetailBean wsfBean) {
        dissLoadingDialog();
        if (wsfBean != null) {
            // 交班方案
            WorkShiftsSetListBean swfListBean = new WorkShiftsSetListBean();
            swfListBean.banciName = wsfBean.bcName;
            swfListBean.startTime = wsfBean.startTime;
            swfListBean.endTime = wsfBean.endTime;
            List<WorkShiftsSetListItemBean> setList = new ArrayList<>();
            if (wsfBean.itemList != null && wsfBean.itemList.size() > 0) {
                for (WorkShiftsDetailItemBean dil : wsfBean.itemList) {
                    setList.add(toSetListItem(dil));
                }
            }
            swfListBean.ChangeShiftsSetList = setList;

            // Reuses the scheme callback so edit mode builds the same header, rows and submit
            // footer as a new handover.
            onFinish4WorkShiftsSetList(swfListBean);
        }
    }

    /**
     * 将交班明细转换为交班列表对象，方便统一数据展示
     */
    public final WorkShiftsSetListItemBean toSetListItem(WorkShiftsDetailItemBean detailBean) {
        WorkShiftsSetListItemBean itemBean = new WorkShiftsSetListItemBean();
        itemBean.checkItemName = detailBean.checkItemName;
        itemBean.checkItemType = detailBean.checkItemType; // onFinish4WorkShiftsSetList shows only type "0"
        itemBean.desc = detailBean.descriptions;
        // The saved photo paths become shiftingFiles, and the saved content becomes the editable
        // reply.
        itemBean.shiftingFiles = detailBean.shiftingPicPath;
        itemBean.reply = detailBean.shiftingContent;
        itemBean.shiftingPicIds = detailBean.shiftingPicIds;

        // 记录图片的附件ID
        if (!TextUtils.isEmpty(itemBean.shiftingFiles) && !TextUtils.isEmpty(detailBean.shiftingPicIds)) {
            String[] fileIds = detailBean.shiftingPicIds.split(",");
            String[] filePaths = detailBean.shiftingPicPath.split(",");
            if (fileIds.length == filePaths.length) {
                for (int i = 0; i < fileIds.length; i++) {
                    picIdMap.put(filePaths[i], fileIds[i]);
                }
            }
        }
        return itemBean;
    }

    /**
     * 获取交班id
     */
    @Override
    public String getShiftingDutyId4WorkShiftsDetail() {
        // The detail request in edit mode uses this id, which the intent supplied as
        // "extra_data1".
        return shiftingDutyId;
    }
}
