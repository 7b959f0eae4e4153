// Stand-in for the PDF renderer library (com.github.barteksc:android-pdf-viewer), not served here; called members only.
// It draws nothing: it reads the file it is given, counts its page objects and reports the page
// count and page changes to the listeners as the library does.
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.listener.OnPageErrorListener;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PDFView extends RelativeLayout {
    /**
     * Counts page dictionaries in the raw bytes instead of parsing with Pdfium as the library
     * does; (?!s) skips /Pages nodes.
     */
    private static final Pattern PAGE = Pattern.compile("/Type\\s*/Page(?!s)");
    private int pageCount;
    private int currentPage;
    private OnPageChangeListener pageChangeListener;

    public PDFView(Context context, AttributeSet set) {
        super(context, set);
    }

    public Configurator fromFile(File file) {
        return new Configurator(file);
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public int getPageCount() {
        return pageCount;
    }

    public void jumpTo(int page) {
        if (pageCount == 0) return;
        currentPage = Math.max(0, Math.min(page, pageCount - 1));
        if (pageChangeListener != null) pageChangeListener.onPageChanged(currentPage, pageCount);
    }

    public class Configurator {
        private final File file;
        private int defaultPage;
        private OnPageChangeListener onPageChange;
        private OnLoadCompleteListener onLoad;
        private OnPageErrorListener onPageError;

        Configurator(File file) {
            this.file = file;
        }

        public Configurator defaultPage(int page) {
            defaultPage = page;
            return this;
        }

        public Configurator onPageChange(OnPageChangeListener listener) {
            onPageChange = listener;
            return this;
        }

        public Configurator onLoad(OnLoadCompleteListener listener) {
            onLoad = listener;
            return this;
        }

        public Configurator onPageError(OnPageErrorListener listener) {
            onPageError = listener;
            return this;
        }

        /**
         * Ignored here, as are the three setters below, while the library applies each to its
         * display.
         */
        public Configurator swipeHorizontal(boolean swipe) {
            return this;
        }

        public Configurator enableAnnotationRendering(boolean annotations) {
            return this;
        }

        public Configurator scrollHandle(Object handle) {
            return this;
        }

        public Configurator spacing(int spacing) {
            return this;
        }

        /** Reads the file; a file with no page objects is not a PDF and reports an error. */
        public void load() {
            // Runs synchronously here, so listeners fire before load() returns; the library loads
            // in the background and calls them later.
            pageChangeListener = onPageChange;
            int pages = 0;
            try {
                Matcher m = PAGE.matcher(new String(Files.readAllBytes(file.toPath()), StandardCharsets.ISO_8859_1));
                while (m.find()) pages++;
                if (pages == 0) throw new IOException("not a PDF: " + file);
            } catch (IOException e) {
                pageCount = 0;
                // The library reports a failed load to its OnErrorListener, not to this page-error
                // listener.
                if (onPageError != null) onPageError.onPageError(0, e);
                return;
            }
            pageCount = pages;
            if (onLoad != null) onLoad.loadComplete(pages);
            jumpTo(defaultPage);
        }
    }
}
