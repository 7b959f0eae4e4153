/*
 * Creates a new meeting or records a past one, depending on a mode flag of 0 or 1, and sends it to
 * the server through MeetingAddRequest. onCreate fills the form either from a
 * WorkMeetingListItemBean passed in the intent or with defaults, and the selectable fields open a
 * user picker or a date picker. Saving runs as a fixed chain: checkInput, then uploadNextFile
 * sends local attachments one at a time through FileUploader, with each success advancing
 * uploadIndex and calling uploadNextFile again; when none remain, saveMeeting copies the form into
 * meetingBean and submits it. meetingBean is handed out through getMeetingListItem4WorkMeetingAdd,
 * and the outcome arrives in onFinish4WorkMeetingAdd. fileList and the child views of
 * fileItemContainer are kept in the same order, so a position in one names the same attachment in
 * the other.
 */
package com.dorlevik.mobilefieldwork.ui.work.meeting;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.affair.request.AffairDefaultHandlerRequest;
import affairview.AffairDefaultHandlerView;
import app.filedownload.AppUtils;
import app.filedownload.IntentNavigator;
import app.meeting.MeetingAddRequest;
import app.meeting2.WorkMeetingAddCallback;
import app.upload.FileUploader;
import app.util.DateUtil;
import app.util.FileIconUtil;
import app.util2.BitmapUtils;
import app.util2.DateUtils;
import app.util2.FileUtils;
import app.util2.ImageLoader;
import app.util2.ImagePicker;
import app.util2.IntentExtras;
import app.util2.ViewFinder;

import com.priletec.rsbaselib.ui.dialogfragment.RsDatePickerDialogFragment;
import com.dorlevik.mobilefieldwork.module.fileupload.FileUploadBean;
import com.dorlevik.mobilefieldwork.ui.base.RTTitleBarBaseActivity;
import com.dorlevik.mobilefieldwork.ui.module.org.bean.OrgUserBean;
import com.dorlevik.mobilefieldwork.view.SingleEditLayout;
import com.dorlevik.mobilefieldwork.ui.home.affair.bean.AffairDefaultHandlerBean;
import com.dorlevik.mobilefieldwork.ui.work.meeting.bean.WorkMeetingFileBean;
import com.dorlevik.mobilefieldwork.ui.work.meeting.bean.WorkMeetingListItemBean;
import com.dorlevik.rssdk.ui.imageselector.bean.RsImage;
import com.dorlevik.speconsultation.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 功能：会议新增 OR 补录
 */
public class WorkMeetingEditActivity extends RTTitleBarBaseActivity implements View.OnClickListener,
        FileUploader.UploadListener,
        WorkMeetingAddCallback,
        SingleEditLayout.SingleEditSelectListener {
    /**
     * Request codes for the two user pickers; onActivityResult uses them to decide whether a pick
     * fills the invitee field or the acc field.
     */
    private static final int REQUEST_CODE_INVITE_PICKER = 2049;
    private static final int REQUEST_CODE_ACC_PICKER = 257;

    /**
     * 0：新增会议
     * 1：补录会议
     */
    public int mMeetingBuluFlag = 0;

    /**
     * Form fields. On the invite and acc layouts the tag holds the user id string, which
     * selectUsers splits on commas, and the content holds the matching names; saveMeeting reads
     * both back.
     */
    public SingleEditLayout themeLayout = null;
    public SingleEditLayout keywordLayout = null;
    public SingleEditLayout inviteLayout = null;
    public SingleEditLayout placeLayout = null;
    public SingleEditLayout startTimeLayout = null;
    public SingleEditLayout endTimeLayout = null;
    public EditText procedureEdit = null;
    /**
     * Hidden together with accLayout when the mode is 0, so the content field only appears when
     * recording a past meeting.
     */
    public RelativeLayout contentLayout = null;
    public EditText contentEdit = null;
    public SingleEditLayout accLayout = null;

    /**
     * Holds one child view per attachment, in the same order as fileList; addFileView appends to
     * it and the delete handler removes by the shared position.
     */
    public ViewGroup fileItemContainer = null;

    public MeetingAddRequest savePresenter = null;
    public ImagePicker imagePicker = null;
    public FileUploader uploadPresenter = null;

    public WorkMeetingListItemBean meetingBean = null;
    /**
     * Attachments in display order. Entries whose hrefUrl contains "http" are already on the
     * server, and the rest are local paths waiting for upload. When an existing meeting has files,
     * this is the bean's own list object.
     */
    public List<WorkMeetingFileBean> fileList = null;

    /**
     * Current start and end as epoch milliseconds. The date pickers compare against these to keep
     * the start no later than the end, and they are formatted into meetingBean's date strings.
     */
    public long startTimeMillis = 0;
    public long endTimeMillis = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.work_meeting_edit_activity);
        // The intent flag sets the mode for a new meeting; when a bean is passed in, its own
        // buluFlag replaces it below.
        if (null != getIntent()) {
            // 0未补录 1已补录
            mMeetingBuluFlag = getIntent().getIntExtra(IntentExtras.EXTRA_DATA, 0);
            meetingBean = (WorkMeetingListItemBean) getIntent().getSerializableExtra("extra_data1");
        }

        setTitlebarRightIconBackgroundResource(R.drawable.actionbar_icon_save);
        // The upload chain starts only after checkInput passes. The loading dialog stays up until
        // an upload failure or onFinish4WorkMeetingAdd closes it.
        setTitlebarRightOnClickListener(view -> {
            if (!checkInput()) {
                return;
            }
            showLoadingDialog();
            uploadNextFile();
        });

        savePresenter = new MeetingAddRequest(this, this);
        imagePicker = new ImagePicker(this);
        uploadPresenter = new FileUploader(this, this);
        fileList = new ArrayList<>();

        themeLayout = ViewFinder.findView(this, R.id.work_meeting_add_theme_sedit);
        keywordLayout = ViewFinder.findView(this, R.id.work_meeting_add_keyword_sedit);
        inviteLayout = ViewFinder.findView(this, R.id.work_meeting_add_invite_sedit);
        placeLayout = ViewFinder.findView(this, R.id.work_meeting_add_place_sedit);
        startTimeLayout = ViewFinder.findView(this, R.id.work_meeting_add_stime_sedit);
        endTimeLayout = ViewFinder.findView(this, R.id.work_meeting_add_etime_sedit);
        procedureEdit = ViewFinder.findView(this, R.id.work_meeting_add_procedure_edit);
        contentLayout = ViewFinder.findView(this, R.id.work_meeting_add_content_layout);
        contentEdit = ViewFinder.findView(this, R.id.work_meeting_add_content_edit);
        accLayout = ViewFinder.findView(this, R.id.work_meeting_add_acc_sedit);
        fileItemContainer = ViewFinder.findView(this, R.id.crm_schedule_file_item_layout);
        ViewFinder.bindClick(this, R.id.crm_schedule_add_file_tv, this);

        // bind data
        if (null == meetingBean) {
            meetingBean = new WorkMeetingListItemBean();
            startTimeMillis = System.currentTimeMillis();
            // A new meeting defaults to one hour starting now, so a start of 09:15 gives an end of
            // 10:15. The form shows month, day and time, while the bean keeps the full date-time
            // string that is sent on save.
            endTimeMillis = startTimeMillis + 60 * 60 * 1000;
            startTimeLayout.setText(app.util.DateUtil.formatMillis(startTimeMillis, "MM月dd日 HH:mm"));
            endTimeLayout.setText(app.util.DateUtil.formatMillis(endTimeMillis, "MM月dd日 HH:mm"));

            meetingBean.startDate = DateUtil.formatMillis(startTimeMillis, "yyyy-MM-dd HH:mm:ss");
            meetingBean.endDate = DateUtil.formatMillis(endTimeMillis, "yyyy-MM-dd HH:mm:ss");
            // Only a new meeting takes the default handler as its invitee and acc.
            loadDefaultHandler();
        } else {
            // 0未补录 1已补录
            mMeetingBuluFlag = meetingBean.buluFlag;
            // Parsed back into milliseconds so that the pickers can check new picks against the
            // stored times.
            startTimeMillis = DateUtils.parseMillis(meetingBean.startDate, "yyyy-MM-dd HH:mm:ss");
            endTimeMillis = DateUtils.parseMillis(meetingBean.endDate, "yyyy-MM-dd HH:mm:ss");
            startTimeLayout.setContent(app.util.DateUtil.getMonthDayTime(meetingBean.startDate));
            endTimeLayout.setText(app.util.DateUtil.getMonthDayTime(meetingBean.endDate));
            themeLayout.setText(meetingBean.meetingTheme);
            keywordLayout.setText(meetingBean.meetingKeys);
            inviteLayout.setTag(meetingBean.inviteUserId);
            inviteLayout.setText(meetingBean.inviteUserName);
            placeLayout.setText(meetingBean.meetingPlace);
            procedureEdit.setText(meetingBean.meetingProcedure);
            contentEdit.setText(meetingBean.meetingContent);
            // The acc fields are filled only in record mode, matching saveMeeting, which writes
            // them back only in that mode.
            if (1 == mMeetingBuluFlag) {
                // 补录
                accLayout.setTag(meetingBean.accUserId);
                accLayout.setText(meetingBean.accUserName);
            }

            List<WorkMeetingFileBean> fileList = meetingBean.fileList;
            if (null != fileList && fileList.size() > 0) {
                // Takes the bean's list itself rather than a copy, so attachments added or removed
                // later also change meetingBean.fileList. One view is built per entry, in order.
                this.fileList = meetingBean.fileList;
                for (int i = 0; i < this.fileList.size(); i++) {
                    addFileView(i);
                }
            }
        }

        // Mode 0 hides the content and acc fields. Acc values in this mode, including those filled
        // in by loadDefaultHandler, are not saved.
        if (mMeetingBuluFlag == 0) {
            // 添加会议
            setActionBarTitle(R.string.work_meeting_add_activity_title);
            contentLayout.setVisibility(View.GONE);
            accLayout.setVisibility(View.GONE);
        } else {
            // 会议补录
            setActionBarTitle(R.string.work_meeting_bulu_activity_title);
        }

        // All four fields report taps to onSelect, which tells them apart by their EditText.
        startTimeLayout.setOnSelectListener(this);
        endTimeLayout.setOnSelectListener(this);
        inviteLayout.setOnSelectListener(this);
        accLayout.setOnSelectListener(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (RESULT_OK != resultCode) return;
        if (17 == requestCode || 18 == requestCode) {
            // 本地文件选择
            List<RsImage> imgList = imagePicker.resolveResults(requestCode, resultCode, data);
            if (null == imgList || imgList.size() <= 0) return;

            for (RsImage item : imgList) {
                File file = new File(item.getPath());
                // A path that no longer exists ends the loop, so neither it nor any later pick in
                // this result is added.
                if (!file.exists()) return;

                WorkMeetingFileBean fileBean = new WorkMeetingFileBean();
                fileBean.hrefUrl = item.getPath();
                fileBean.fileName = file.getName();
                // The bean is appended to the list first and then drawn at the last index, which
                // keeps the list and the container in step.
                fileList.add(fileBean);

                addFileView(fileList.size() - 1);
            }
        } else if (REQUEST_CODE_INVITE_PICKER == requestCode) {
            // 组织机构选人
            String[] userDatas = AppUtils.getOrgUserStrings(data);
            // Element 3 becomes the tag, the id string later saved as inviteUserId, and element 0
            // becomes the shown names. An empty element 3 leaves the field unchanged.
            if (TextUtils.isEmpty(userDatas[3])) return;
            inviteLayout.setTag(userDatas[3]);
            inviteLayout.setContent(userDatas[0]);
        } else if (REQUEST_CODE_ACC_PICKER == requestCode) {
            // 组织机构选人
            String[] userDatas = AppUtils.getOrgUserStrings(data);
            if (TextUtils.isEmpty(userDatas[3])) return;
            accLayout.setTag(userDatas[3]);
            accLayout.setContent(userDatas[0]);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the add-attachment button is bound to this listener; it opens the gallery, whose
        // result arrives in onActivityResult.
        switch (v.getId()) {
            case R.id.crm_schedule_add_file_tv:
                imagePicker.openGallery();
                break;
        }
    }

    /**
     * 添加附件view
     *
     * @param index 索引
     */
    public void addFileView(int index) {
        // Builds the row for fileList at index and appends it to the container; an out-of-range
        // index or a missing container adds nothing.
        if (null != fileItemContainer && index < fileList.size()) {
            WorkMeetingFileBean fileBean = fileList.get(index);
            String fileUrl = fileBean.hrefUrl;

            View itemView = getLayoutInflater().inflate(R.layout.crm_schedule_file_item_layout, null);
            ImageView previewImg = ViewFinder.findChildView(itemView, R.id.crm_schedule_file_item_preview_img);
            TextView fileNameText = ViewFinder.findChildView(itemView, R.id.crm_schedule_file_item_filename_tv);
            ImageView delImg = ViewFinder.findChildView(itemView, R.id.crm_schedule_file_item_del_img);
            delImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 按附件view当前所在位置移除
                    int position = fileItemContainer.indexOfChild(itemView);
                    if (position >= 0 && position < fileList.size()) {
                        fileList.remove(position);
                        fileItemContainer.removeViewAt(position);
                    }
                }
            });

            fileNameText.setText(fileBean.fileName);
            // Image types show a thumbnail: remote ones (url containing "http") load through
            // ImageLoader, and local ones are decoded with 50 by 50 passed to BitmapUtils, where a
            // null bitmap leaves the preview empty. Other types get an icon chosen by MIME type.
            String iconType = FileUtils.getMimeType(fileUrl);
            if (iconType.startsWith("image")) {
                if (fileUrl.contains("http")) {
                    ImageLoader.loadImage(previewImg, fileUrl);
                } else {
                    Bitmap bitmap = BitmapUtils.decodeBitmap(fileUrl, 50, 50);
                    if (null != bitmap) previewImg.setImageBitmap(bitmap);
                }
            } else {
                previewImg.setBackgroundResource(FileIconUtil.getIconByMimeType(iconType));
            }
            fileItemContainer.addView(itemView);
        }
    }

    /**
     * checkInput
     *
     * @return result
     */
    public boolean checkInput() {
        // 会议主题
        if (TextUtils.isEmpty(themeLayout.getContent())) {
            // Fields are checked in the order theme, place, start, end. The first empty one shows
            // its hint as a toast and stops the save; keyword, invitee, procedure and content may
            // be empty.
            showToast(R.string.work_meeting_add_theme_hint);
            return false;
        }

        // 会议地点
        if (TextUtils.isEmpty(placeLayout.getContent())) {
            showToast(R.string.work_meeting_add_place_hint);
            return false;
        }

        // 开始时间
        if (TextUtils.isEmpty(startTimeLayout.getContent())) {
            showToast(R.string.work_meeting_add_stime_hint);
            return false;
        }

        // 结束时间
        if (TextUtils.isEmpty(endTimeLayout.getContent())) {
            showToast(R.string.work_meeting_add_etime_hint);
            return false;
        }
        return true;
    }

    /*
        onFileUploadSuccess，onFileUploadFailure 为附件上传结果监听
     */
    @Override
    public void onFileUploadSuccess(FileUploadBean bean) {
        // Stores the server's fileId and savePath on the attachment just sent, then moves on to
        // the next. A success that arrives with no pending attachment (uploadIndex past the end)
        // closes the dialog and is reported as a failure, with uploadIndex passed as the code.
        if (uploadIndex < fileList.size()) {
            WorkMeetingFileBean fileBean = fileList.get(uploadIndex);
            fileBean.fileId = bean.fileId;
            fileBean.savePath = bean.savePath;

            uploadIndex++;
            uploadNextFile();
        } else {
            dissLoadingDialog();
            onFileUploadFailure(uploadIndex);
        }
    }

    @Override
    public void onFileUploadFailure(int errCode) {
        // A failure stops the chain before saveMeeting, so nothing is submitted. uploadIndex keeps
        // its value, so pressing save again resumes from the attachment that failed.
        dissLoadingDialog();
        showToast(R.string.home_affair_upload_faild);
    }

    @Override
    public WorkMeetingListItemBean getMeetingListItem4WorkMeetingAdd() {
        // Returns the bean that saveMeeting filled just before calling submit.
        return meetingBean;
    }

    @Override
    public void onFinish4WorkMeetingAdd(boolean isSuccess) {
        // The dialog closes in both outcomes. Only success sets RESULT_OK and finishes, which
        // makes the list screen reload; a failure keeps the form open.
        dissLoadingDialog();
        if (isSuccess) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void onSelect(EditText et) {
        // Routes a tap by the field its EditText belongs to. The two user fields open the picker
        // with the current picks preselected, and the two time fields open a date picker.
        if (et == inviteLayout.getContentEditText()) {
            // 邀请人
            selectUsers(inviteLayout, REQUEST_CODE_INVITE_PICKER);
        } else if (et == accLayout.getContentEditText()) {
            selectUsers(accLayout, REQUEST_CODE_ACC_PICKER);
        } else if (et == startTimeLayout.getContentEditText()) {
            RsDatePickerDialogFragment datePickerDialogFragment = new RsDatePickerDialogFragment();
            datePickerDialogFragment.setOnDatePickListener(new RsDatePickerDialogFragment.DatePickListener() {
                @Override
                public void onDatePicked(long datetime, int year, int month, int day, int hour, int minute) {
                    // A start after the current end is refused with a toast and nothing changes,
                    // while an equal time passes. For example, with the end at 10:00, a start of
                    // 10:30 is refused and 09:30 is taken.
                    if (datetime > endTimeMillis) {
                        showToast(R.string.wqb_end_date_illegal);
                    } else {
                        startTimeMillis = datetime;
                        meetingBean.startDate = app.util.DateUtil.formatMillis(startTimeMillis, "yyyy-MM-dd HH:mm:ss");
                        startTimeLayout.setText(app.util.DateUtil.formatMillis(startTimeMillis, "MM月dd日 HH:mm"));
                    }
                }
            });
            datePickerDialogFragment.show(getSupportFragmentManager(), RsDatePickerDialogFragment.class.getSimpleName());
        } else if (et == endTimeLayout.getContentEditText()) {
            RsDatePickerDialogFragment datePickerDialogFragment = new RsDatePickerDialogFragment();
            datePickerDialogFragment.setOnDatePickListener(new RsDatePickerDialogFragment.DatePickListener() {
                @Override
                public void onDatePicked(long datetime, int year, int month, int day, int hour, int minute) {
                    // Mirrors the start check: an end earlier than the start is refused, and an
                    // equal one is accepted.
                    if (startTimeMillis > datetime) {
                        showToast(R.string.wqb_end_date_illegal);
                    } else {
                        endTimeMillis = datetime;
                        meetingBean.endDate = app.util.DateUtil.formatMillis(endTimeMillis, "yyyy-MM-dd HH:mm:ss");
                        endTimeLayout.setText(app.util.DateUtil.formatMillis(endTimeMillis, "MM月dd日 HH:mm"));
                    }
                }
            });
            datePickerDialogFragment.show(getSupportFragmentManager(), RsDatePickerDialogFragment.class.getSimpleName());
        }
    }

    /**
     * 选择人员
     *
     * @param layout      请求源
     * @param requestCode requestCode
     */
    public final void selectUsers(SingleEditLayout layout, int requestCode) {
        // Rebuilds the current picks from the layout by splitting the tag ids and the shown names
        // on commas and pairing them by position. For example, tag "u1,u2" with content "A,B"
        // gives (u1,A) and (u2,B). The loop runs over the names, so the tag needs at least as many
        // ids. With no tag, or with either side empty, the picker opens with null.
        ArrayList<OrgUserBean> initUserBeans = null;
        if (null != layout.getTag()) {
            String uidStr = (String) layout.getTag();
            String userStr = layout.getContent();
            if (!TextUtils.isEmpty(uidStr) && !TextUtils.isEmpty(userStr)) {
                initUserBeans = new ArrayList<>();
                String[] uidSpl = uidStr.split(",");
                String[] userNameSpl = userStr.split(",");
                for (int i = 0; i < userNameSpl.length; i++) {
                    OrgUserBean orgUserBean = new OrgUserBean();
                    orgUserBean.setUserId(uidSpl[i]);
                    orgUserBean.setUserName(userNameSpl[i]);
                    initUserBeans.add(orgUserBean);
                }
            }
        }
        IntentNavigator.openUserPickerWithUsers(this, null, true, initUserBeans, requestCode);
    }

    public final void loadDefaultHandler() {
        // Runs the default-handler request. A non-null bean puts the same user into both the
        // invite and acc fields, with the id as tag and the name as content; a null bean leaves
        // both as they were.
        AffairDefaultHandlerRequest request = new AffairDefaultHandlerRequest(this, new AffairDefaultHandlerView() {
            @Override
            public void onFinish4DefaultHandler(AffairDefaultHandlerBean bean) {
                if (null == bean) return;
                inviteLayout.setContent(bean.getUserName());
                inviteLayout.setTag(bean.getUserId());

                accLayout.setContent(bean.getUserName());
                accLayout.setTag(bean.getUserId());
            }
        });
        request.execute();
    }

    /**
     * 保存会议，在附件全部上传完成后调用
     */
    public final void saveMeeting() {
        // meetingType is set to 2 on every save. The form's current text overwrites the bean's
        // fields, the acc fields only in record mode, and buluFlag records the mode.
        meetingBean.meetingType = 2;
        meetingBean.meetingTheme = themeLayout.getContent();
        meetingBean.meetingKeys = keywordLayout.getContent();
        meetingBean.inviteUserId = (String) inviteLayout.getTag();
        meetingBean.inviteUserName = inviteLayout.getContent();
        meetingBean.meetingPlace = placeLayout.getContent();
        meetingBean.meetingProcedure = procedureEdit.getText().toString().trim();
        meetingBean.meetingContent = contentEdit.getText().toString().trim();
        if (1 == mMeetingBuluFlag) {
            // 补录
            meetingBean.accUserId = (String) accLayout.getTag();
            meetingBean.accUserName = accLayout.getContent();
        }
        meetingBean.buluFlag = mMeetingBuluFlag;

        // Each attachment is written as savePath|fileId|fileName, and entries are joined with
        // commas. For example, two files give "p1|i1|a.jpg,p2|i2|b.pdf". With no files, a filePath
        // the bean already had is cleared.
        StringBuffer filePathBuffer = new StringBuffer();
        for (WorkMeetingFileBean fileBean : fileList) {
            filePathBuffer.append(fileBean.savePath);
            filePathBuffer.append("|");
            filePathBuffer.append(fileBean.fileId);
            filePathBuffer.append("|");
            filePathBuffer.append(fileBean.fileName);
            filePathBuffer.append(",");
        }
        // Drops the trailing comma added after the last entry.
        if (filePathBuffer.length() > 0) {
            meetingBean.filePath = filePathBuffer.substring(0, filePathBuffer.length() - 1);
        } else if (!TextUtils.isEmpty(meetingBean.filePath)) {
            meetingBean.filePath = "";
        }
        // Submitting comes last, so every uploaded attachment already has its savePath and fileId
        // written into filePath.
        savePresenter.submit();
    }

    /*
        ============================== 附件相关操作 ==============================
     */
    public int uploadIndex = 0;

    /**
     * Skips attachments whose hrefUrl contains "http", then uploads the next local one, or saves
     * when none is left. Each success calls back here, so uploads run one at a time in list order.
     * For example, [remote, local, local] uploads index 1, then index 2, then saves.
     */
    public final void uploadNextFile() {
        // Attachments that already have a remote address are on the server and are not sent again.
        while (uploadIndex < fileList.size() && fileList.get(uploadIndex).hrefUrl.contains("http")) {
            uploadIndex++;
        }
        if (fileList.size() <= 0 || uploadIndex >= fileList.size()) {
            saveMeeting();
        } else {
            uploadPresenter.uploadFile(fileList.get(uploadIndex).hrefUrl);
        }
    }
}
