package jsbridge;

/**
 * What the H5 container's JS bridge (RTWebJsImpl) asks of the screen hosting the page.
 */
public interface JsBridgeListener {
    /** Downloads the file at downUrl. */
    void onDownload(String downUrl);

    /** Closes the page and goes back to the chat. */
    void onClose();

    /** Takes the position and calls the page's function methodNameStr with it. */
    void onLocationCallback(String methodNameStr);

    /** Picks up to maxImgCount images (wid: the page's upload key, type: the file type) and uploads them. */
    void openFileChooser(int maxImgCount, String wid, String type);

    /** Finishes the hosting activity. */
    void onFinishActivity();

    /** Calls the page's function methodNameStr with the device's information. */
    void callDeviceInfo(String methodNameStr);
}
