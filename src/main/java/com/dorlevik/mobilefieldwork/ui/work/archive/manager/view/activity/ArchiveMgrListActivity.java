package com.dorlevik.mobilefieldwork.ui.work.archive.manager.view.activity;

import android.view.View;
import android.widget.TextView;

import com.dorlevik.mobilefieldwork.ui.work.archive.ArchiveListActivity;
import com.dorlevik.mobilefieldwork.ui.work.archive.borrow.bean.ArchiveBrowDetailBean;
import com.dorlevik.speconsultation.R;

/**
 * 档案管理列表：按页读取档案（类别、卷数、张数）
 */
public class ArchiveMgrListActivity extends ArchiveListActivity<ArchiveBrowDetailBean> {

    public ArchiveMgrListActivity() {
        super(R.string.work_archive_mgr, "getArchiveList", ArchiveBrowDetailBean.class);
    }

    @Override
    protected void bindItemView(View convertView, int position, ArchiveBrowDetailBean data) {
        ((TextView) convertView.findViewById(R.id.work_archive_item_title_txt)).setText(data.getFi_name());
        ((TextView) convertView.findViewById(R.id.work_archive_item_info_txt)).setText(
                convertView.getResources().getString(R.string.work_archive_counts, data.getFileNum(), data.getStNum()));
    }
}
