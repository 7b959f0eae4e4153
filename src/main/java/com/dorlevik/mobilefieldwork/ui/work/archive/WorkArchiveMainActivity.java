/*
 * Entry screen for the archive feature with two tiles, archive management and archive borrowing.
 * onCreate fills each tile's icon and label through bindTabItem and registers this activity as the
 * click listener for both. A click starts ArchiveMgrListActivity or ArchiveBrowListActivity,
 * depending on which tile's id was clicked.
 */
package com.dorlevik.mobilefieldwork.ui.work.archive;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorlevik.mobilefieldwork.ui.BaseActivity;
import com.dorlevik.mobilefieldwork.ui.work.archive.borrow.view.activity.ArchiveBrowListActivity;
import com.dorlevik.mobilefieldwork.ui.work.archive.manager.view.activity.ArchiveMgrListActivity;
import com.dorlevik.speconsultation.R;

/**
 * 档案首页入口
 */
public class WorkArchiveMainActivity extends BaseActivity implements View.OnClickListener {
    // 档案管理
    private View mgrLayout = null;
    // 档案借阅
    private View borrowLayout = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.work_archive_main_activity);
        mgrLayout = findViewById(R.id.work_archive_mgr_layout);
        borrowLayout = findViewById(R.id.work_archive_borrow_layout);

        bindTabItem(mgrLayout, R.drawable.home_tab_icon_file_ios, R.string.work_archive_mgr);
        bindTabItem(borrowLayout, R.drawable.home_tab_icon_work_archives_borrow, R.string.work_archive_borrow);

        mgrLayout.setOnClickListener(this);
        borrowLayout.setOnClickListener(this);
    }

    private void bindTabItem(View itemView, int imgResId, int textId) {
        // Both child views are looked up inside the given tile, so each tile layout must contain
        // home_tab_layout_menu_image and home_tab_layout_menu_name, or the setters below would hit
        // null.
        ImageView imageView = (ImageView) itemView.findViewById(R.id.home_tab_layout_menu_image);
        TextView nameTextView = (TextView) itemView.findViewById(R.id.home_tab_layout_menu_name);
        imageView.setImageResource(imgResId);
        nameTextView.setText(textId);
    }

    @Override
    public void onClick(View v) {
        Intent intent = null;
        if (v.getId() == R.id.work_archive_mgr_layout) { // 档案管理
            intent = new Intent(this, ArchiveMgrListActivity.class);
        } else if (v.getId() == R.id.work_archive_borrow_layout) { // 档案借阅
            intent = new Intent(this, ArchiveBrowListActivity.class);
        } else {
            // A click from any other view starts no activity.
            return;
        }
        startActivity(intent);
    }

}
