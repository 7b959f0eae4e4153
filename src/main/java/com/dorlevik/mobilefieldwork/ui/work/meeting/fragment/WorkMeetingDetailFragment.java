/*
 * Shows one meeting read-only: theme, keywords, place, a start-end time range, procedure, content,
 * acc user names and one row per attachment. onCreateView keeps the inflater for later use.
 * onViewCreated finds the field layouts and hides the add-file control. bindMeeting needs those
 * fields, so it must run after onViewCreated; it fills the fields and rebuilds the attachment
 * rows. It also keeps the bean, so onSaveInstanceState can store it and onViewStateRestored can
 * bind it again after recreation.
 */
package com.dorlevik.mobilefieldwork.ui.work.meeting.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.filedownload.IntentNavigator;

import com.dorlevik.mobilefieldwork.ui.base.RTBaseFragment;
import com.dorlevik.mobilefieldwork.view.SingleEditLayout;
import com.dorlevik.mobilefieldwork.ui.work.meeting.bean.WorkMeetingFileBean;
import com.dorlevik.mobilefieldwork.ui.work.meeting.bean.WorkMeetingListItemBean;
import com.dorlevik.speconsultation.R;

import app.util.FileIconUtil;
import app.util.FileOpenUtils;

import java.util.ArrayList;
import java.util.List;

import app.util2.BitmapUtils;
import app.util2.DateUtils;
import app.util2.FileUtils;
import app.util2.ImageLoader;
import app.util2.IntentExtras;
import app.util2.ViewFinder;

public class WorkMeetingDetailFragment extends RTBaseFragment {
    /**
     * Set in onCreateView and used by addFileView; attachment rows cannot be built before that.
     */
    public LayoutInflater inflater = null;

    public SingleEditLayout themeLayout       = null;
    public SingleEditLayout keywordLayout     = null;
    public SingleEditLayout placeLayout       = null;
    public SingleEditLayout meetingTimeLayout = null;
    public SingleEditLayout procedureLayout   = null;
    public SingleEditLayout contentLayout     = null;
    public SingleEditLayout accLayout         = null;
    public ViewGroup        fileContainer     = null;//附件容器

    public WorkMeetingListItemBean meetingItem = null;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        this.inflater = inflater;
        return inflater.inflate(R.layout.work_meeting_detail_fragment, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        themeLayout = ViewFinder.findInView(view, R.id.work_meeting_detail_theme_sedit);
        keywordLayout = ViewFinder.findInView(view, R.id.work_meeting_detail_keyword_sedit);
        placeLayout = ViewFinder.findInView(view, R.id.work_meeting_detail_place_sedit);
        meetingTimeLayout = ViewFinder.findInView(view, R.id.work_meeting_detail_meeting_time_sedit);
        procedureLayout = ViewFinder.findInView(view, R.id.work_meeting_detail_procedure_sedit);
        contentLayout = ViewFinder.findInView(view, R.id.work_meeting_detail_content_sedit);
        accLayout = ViewFinder.findInView(view, R.id.work_meeting_detail_acc_sedit);
        fileContainer = ViewFinder.findInView(view, R.id.crm_schedule_file_item_layout);
        TextView fileAddTV = ViewFinder.findInView(view, R.id.crm_schedule_add_file_tv);
        // The screen is view-only, so the control for attaching files stays hidden.
        fileAddTV.setVisibility(View.GONE);
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // Only a recreated fragment has a saved bundle; a new one is bound by the activity.
        if (savedInstanceState == null) return;
        // onViewStateRestored runs after onViewCreated, so the layout fields are already found
        // when bindMeeting uses them.
        meetingItem = (WorkMeetingListItemBean) savedInstanceState.getSerializable(IntentExtras.EXTRA_DATA);
        bindMeeting(meetingItem);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Nothing is stored when no meeting was bound. A restore then reads null, and bindMeeting
        // returns early.
        if (meetingItem != null) {
            outState.putSerializable(IntentExtras.EXTRA_DATA, meetingItem);
        }
    }

    public void addFileView(final WorkMeetingFileBean fileBean) {
        final String fileUrl = fileBean.hrefUrl;
        // An attachment without a link gets no row at all.
        if (TextUtils.isEmpty(fileUrl))
            return;

        View itemView = inflater.inflate(R.layout.crm_schedule_file_item_layout, null);
        final ImageView previewImg = ViewFinder.findInView(itemView, R.id.crm_schedule_file_item_preview_img);
        TextView fileNameTV = ViewFinder.findInView(itemView, R.id.crm_schedule_file_item_filename_tv);
        ImageView fileDeleteImg = ViewFinder.findInView(itemView, R.id.crm_schedule_file_item_del_img);
        fileDeleteImg.setVisibility(View.GONE);

        // Takes the text after the last '/': "files/2/report.pdf" gives index 7 and the name
        // "report.pdf". A link without '/' leaves the name empty.
        int fileTextFoxIdx = fileUrl.lastIndexOf("/");
        String fileName = "";
        if (-1 != fileTextFoxIdx)
            fileName = fileUrl.substring(fileTextFoxIdx + 1);

        // The bean's own name wins for display, but the MIME type below is always derived from the
        // link-based name.
        fileNameTV.setText(TextUtils.isEmpty(fileBean.fileName) ? fileName : fileBean.fileName);
        final String mimeType = FileUtils.getMimeType(fileName);
        if (mimeType.startsWith("image")) {
            // A link containing "http" loads remotely; anything else is decoded as a local path,
            // and a null bitmap leaves the preview blank.
            if (fileUrl.contains("http"))
                ImageLoader.display(previewImg, fileUrl);
            else {
                Bitmap bmp = BitmapUtils.decodeFile(fileUrl, 50, 50);
                if (bmp != null) {
                    previewImg.setImageBitmap(bmp);
                }
            }
        } else {
            // Non-image files show an icon chosen by MIME type, set as background rather than as
            // image content.
            previewImg.setBackgroundResource(FileIconUtil.getIconByMimeType(mimeType));
        }

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An image opens a one-item photo preview at index 0; any other file goes to
                // FileOpenUtils with the same link.
                if (mimeType.startsWith("image")) {
                    List<String> previewImgList = new ArrayList<>();
                    previewImgList.add(fileUrl);
                    IntentNavigator.previewPhotos(getActivity(), previewImgList, 0);
                } else {
                    FileOpenUtils.openFile(getActivity(), fileUrl);
                }
            }
        });
        // Rows are appended, so the order follows fileList. Removing old rows is left to
        // bindMeeting.
        fileContainer.addView(itemView);
    }

    public void bindMeeting(WorkMeetingListItemBean meetingItem) {
        // A null meeting leaves the fields, the rows and the stored bean unchanged.
        if (meetingItem == null)
            return;
        this.meetingItem = meetingItem;
        themeLayout.setText(meetingItem.meetingTheme);
        keywordLayout.setText(meetingItem.meetingKeys);
        placeLayout.setText(meetingItem.meetingPlace);
        String startDate = DateUtils.formatDate(meetingItem.startDate);
        String endDate = DateUtils.formatDate(meetingItem.endDate);
        // Joins the two formatted dates with "-"; the output form of each side is decided by
        // DateUtils.formatDate.
        String startEndDate = startDate + "-" + endDate;
        meetingTimeLayout.setText(startEndDate);
        procedureLayout.setText(meetingItem.meetingProcedure);
        contentLayout.setText(meetingItem.meetingContent);
        accLayout.setText(meetingItem.accUserName);

        List<WorkMeetingFileBean> fileList = meetingItem.fileList;
        // A reload (after an edit or a sign-in) replaces the rows shown before.
        fileContainer.removeAllViews();
        if (fileList != null && fileList.size() > 0) {
            for (WorkMeetingFileBean fileBean : meetingItem.fileList) {
                addFileView(fileBean);
            }
        }
    }
}
