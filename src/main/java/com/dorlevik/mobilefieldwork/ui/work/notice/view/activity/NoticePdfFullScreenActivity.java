/*
 * Shows a PDF file full screen. The path, start page and title come from the intent extras that
 * NoticeDetailActivity sets, and the page label follows page changes. An empty path loads nothing.
 */
package com.dorlevik.mobilefieldwork.ui.work.notice.view.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.dorlevik.mobilefieldwork.ui.base.RTTitleBarBaseActivity;
import com.dorlevik.speconsultation.R;

import app.util2.IntentExtras;
import app.util2.ViewFinder;

import java.io.File;

import log.AppLogger;

public class NoticePdfFullScreenActivity extends RTTitleBarBaseActivity implements OnPageChangeListener {

    public PDFView pdfView;
    public TextView pageText; //当前页码

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.work_notice_detail_full_pdf_activity);

        openPdfFromIntent();
    }

    public final void openPdfFromIntent() {
        pdfView = (PDFView) ViewFinder.findView(this, R.id.work_notice_full_pdfView);
        pageText = (TextView) findViewById(R.id.work_notice_full_page_tv);
        String filePath = getIntent().getStringExtra(IntentExtras.EXTRA_DATA);
        // A missing page extra starts the viewer at page 0; a load that throws shows a toast and
        // logs the error.
        int pageIndex = getIntent().getIntExtra("extra_data1", 0);
        String pdfTitle = getIntent().getStringExtra("extra_data2");
        setActionBarTitle(pdfTitle);

        try {
            if (!TextUtils.isEmpty(filePath)) {
                File pdfFile = new File(filePath);
                pdfView.fromFile(pdfFile)
                        .defaultPage(pageIndex)
                        .enableAnnotationRendering(true)
                        .scrollHandle(null)
                        .onPageChange(this)
                        .spacing(0)
                        .load();
            }
        } catch (Exception e) {
            showToast("无法打开文件.");
            AppLogger.warnWithThrowable("无法打开文件.", e);
        }
    }

    @Override
    public void onPageChanged(int page, int pageCount) {
        // The page is zero-based, so page 2 of 5 shows "3/5".
        pageText.setText(String.format("%d/%d", page + 1, pageCount));
    }
}
