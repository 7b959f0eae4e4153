/*
 * Callbacks that a page's script bridge calls on its hosting screen.
 */
package unnamed;

/**
 * What a page's JS object (NoticeHtmlActivity.JSImpl) asks of its screen: download a file, close.
 */
public interface DownloadListener {
    void download(String path);

    void exitApp();
}
