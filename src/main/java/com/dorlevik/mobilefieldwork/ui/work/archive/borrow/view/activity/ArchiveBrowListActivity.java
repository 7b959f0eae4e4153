/*
 * A borrow-record list: it only gives ArchiveListActivity its title, the getArchiveBorrowList
 * method and the row type, and lays out each row.
 */
package com.dorlevik.mobilefieldwork.ui.work.archive.borrow.view.activity;

import android.view.View;
import android.widget.TextView;

import com.dorlevik.mobilefieldwork.ui.work.archive.ArchiveListActivity;
import com.dorlevik.mobilefieldwork.ui.work.archive.borrow.bean.ArchiveApproveDetailBean;
import com.dorlevik.speconsultation.R;

/**
 * 档案借阅记录列表：按页读取本人的借阅申请
 */
public class ArchiveBrowListActivity extends ArchiveListActivity<ArchiveApproveDetailBean> {

    public ArchiveBrowListActivity() {
        super(R.string.work_archive_borrow, "getArchiveBorrowList", ArchiveApproveDetailBean.class);
    }

    /**
     * The info line reads applicant, two spaces, apply time ~ end time, two spaces, status; a null
     * part appears as the text null through string concatenation.
     */
    @Override
    protected void bindItemView(View convertView, int position, ArchiveApproveDetailBean data) {
        ((TextView) convertView.findViewById(R.id.work_archive_item_title_txt)).setText(data.getBorrowText());
        ((TextView) convertView.findViewById(R.id.work_archive_item_info_txt)).setText(
                data.getApplicantName() + "  " + data.getApplyTime() + " ~ " + data.getEndTime() + "  " + data.getBorrowStatus());
    }
}
