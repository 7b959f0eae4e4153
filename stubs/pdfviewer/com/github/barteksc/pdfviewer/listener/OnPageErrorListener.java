// Stand-in for the PDF renderer library (com.github.barteksc:android-pdf-viewer), not served here; called members only.
package com.github.barteksc.pdfviewer.listener;

public interface OnPageErrorListener {
    void onPageError(int page, Throwable t);
}
