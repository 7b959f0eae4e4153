package com.dorlevik.mobilefieldwork.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.TextView;

import com.dorlevik.mobilefieldwork.ui.base.RTTitleBarBaseActivity;
import com.dorlevik.speconsultation.R;

import java.io.File;

import app.util2.FileUtils;
import app.util2.IntentExtras;

/**
 * 文件浏览：显示下载文件的名称，打开时交给系统中能查看该类型的应用。
 */
public class RTFileBrowserActivity extends RTTitleBarBaseActivity {

    public String filePath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rt_file_browser_activity);
        filePath = getIntent().getStringExtra(IntentExtras.EXTRA_DATA);
        String fileName = getIntent().getStringExtra("extra_data1");
        setTitlebarTitleText(fileName);
        ((TextView) findViewById(R.id.rt_file_browser_name_tv)).setText(fileName);
        findViewById(R.id.rt_file_browser_open_btn).setOnClickListener(v -> openFile());
    }

    /** Hands the file to a viewer by intent, through the app's FileProvider. */
    public final void openFile() {
        File file = new File(filePath);
        Uri uri = FileUtils.getFileUri(this, file);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The provider names the type by the file's extension, as viewers expect it.
        intent.setDataAndType(uri, getContentResolver().getType(uri));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            showToast(R.string.rt_file_browser_no_viewer);
        }
    }
}
