/*
 * An archive list that opens a clicked row in ArchiveContentBrowserActivity with its images, id
 * and name. When that screen returns RESULT_OK, it resets the paging and requests again. Paging,
 * fetching and parsing come from ArchiveListActivity, which is given the Archive class so the
 * extra id and images are parsed too.
 */
package com.dorlevik.mobilefieldwork.ui.work.archive.manager.view.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.dorlevik.mobilefieldwork.ui.work.archive.ArchiveContentBrowserActivity;
import com.dorlevik.mobilefieldwork.ui.work.archive.ArchiveListActivity;
import com.dorlevik.mobilefieldwork.ui.work.archive.borrow.bean.ArchiveBrowDetailBean;
import com.dorlevik.mobilefieldwork.utils.EXTRA;
import com.dorlevik.speconsultation.R;

import java.util.ArrayList;

/**
 * 档案管理列表：按页读取档案（类别、卷数、张数），点击一行浏览其内容图片
 */
public class ArchiveMgrListActivity extends ArchiveListActivity<ArchiveMgrListActivity.Archive> {

    /** 一条档案：列表字段之外还有其id与内容图片 */
    public static class Archive extends ArchiveBrowDetailBean {
        /**
         * These are filled from the same response as the inherited fields, because Archive is the
         * row class given to the parser.
         */
        public String id;
        public ArrayList<String> images;
    }

    public ArchiveMgrListActivity() {
        super(R.string.work_archive_mgr, "getArchiveList", Archive.class);
    }

    /**
     * The info line puts getFileNum and getStNum into the work_archive_counts format, in that
     * order.
     */
    @Override
    protected void bindItemView(View convertView, int position, Archive data) {
        ((TextView) convertView.findViewById(R.id.work_archive_item_title_txt)).setText(data.getFi_name());
        ((TextView) convertView.findViewById(R.id.work_archive_item_info_txt)).setText(
                convertView.getResources().getString(R.string.work_archive_counts, data.getFileNum(), data.getStNum()));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Archive archive = (Archive) parent.getItemAtPosition(position);
        Intent intent = new Intent(this, ArchiveContentBrowserActivity.class)
                .putStringArrayListExtra(EXTRA.LIST_DATA, archive.images)
                .putExtra("extra_data1", archive.id).putExtra("extra_data2", archive.getFi_name());
        // Request code 258 must match the check in onActivityResult.
        startActivityForResult(intent, 258);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 258 && resultCode == RESULT_OK) { // 内容已删除
            // resetPage comes first so that the new request is built from the reset paging state.
            resetPage();
            request();
        }
    }
}
