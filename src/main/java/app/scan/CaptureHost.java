package app.scan;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;

import camera.CameraManager;

/**
 * Host of the capture screen: provides the activity, camera manager and handler,
 * and receives decode results.
 */
public interface CaptureHost
{
    /**
     * Called when a barcode has been decoded.
     *
     * @param rawResult The contents of the barcode.
     * @param bundle    Extra data of the decode.
     */
    void handleDecode(com.google.zxing.Result rawResult, Bundle bundle);

    /**
     *
     * @return 返回Activity
     */
    Activity getCaptureActivity();

    /**
     *
     * @return 返回相机管理器
     */
    CameraManager getCameraManager();

    /**
     *
     * @return 返回句柄对象
     */
    Handler getCaptureHandler();
}
