/*
 * Forwards a single camera preview frame to a registered Handler, then stops forwarding until
 * setHandler is called again.
 */
package camera;

import android.graphics.Point;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Message;

/**
 * 摄像头预览回调
 *
 */

public class CameraPreviewCallback implements Camera.PreviewCallback {
    public static final String TAG = CameraPreviewCallback.class.getSimpleName();
    public final CameraConfigurationManager configManager;
    public Handler handler;
    public int handlerMessage;

    public CameraPreviewCallback(CameraConfigurationManager configManager) {
        this.configManager = configManager;
    }

    public void setHandler(Handler h, int message) {
        handler = h;
        handlerMessage = message;
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera cam) {
        Point cameraResolution = configManager.getCameraResolution();
        // The field is read once, so the null check and the send both use the same handler.
        Handler portalHandler = handler;
        // A frame is dropped when no camera resolution is known yet or no handler is registered.
        if (cameraResolution != null && portalHandler != null) {
            // Forward the frame to the registered handler once, then drop it
            Message msg = portalHandler.obtainMessage(handlerMessage, cameraResolution.x, cameraResolution.y, data);
            msg.sendToTarget();
            handler = null;
        }
    }
}
