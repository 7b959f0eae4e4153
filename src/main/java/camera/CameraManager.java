package camera;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.view.SurfaceHolder;

import java.io.IOException;

import cameraconfig.CameraFramingConfig;
import cameraopen.CameraOpener;

/**
 * Holds the single Camera instance; opening, closing, preview and frame requests are synchronized
 * on this object.
 */
public class CameraManager {

    /**
     * -1 means no particular camera, so openDriver calls CameraOpener.open() with no id.
     */
    public int requestedCameraId = -1;

    public final Context context;
    public final CameraConfigurationManager configManager;
    public Camera camera;
    public AutoFocusManager autoFocus;
    public boolean initialized;
    public boolean previewing;
    public final CameraPreviewCallback previewCallback;
    public Rect framingRect;

    public CameraManager(Context context) {
        this.context = context;
        this.configManager = new CameraConfigurationManager(context);

        previewCallback = new CameraPreviewCallback(configManager);
    }

    public synchronized void closeDriver() {
        if (camera != null) {
            camera.release();
            camera = null;
        }
    }

    /**
     * Scaled once and cached. A copy of the shared CameraFramingConfig.frame is scaled, so the
     * shared frame keeps its original values.
     */
    public Rect getFramingRect() {
        if (framingRect == null) {
            Rect frame = new Rect(CameraFramingConfig.frame);
            Point cameraResolution = configManager.getCameraResolution();
            Point screenResolution = configManager.getScreenResolution();

            // Integer math truncates. Example: left 540 with camera y 720 and screen x 1080 gives
            // 540 * 720 / 1080 = 360.
            frame.left = frame.left * cameraResolution.y / screenResolution.x;
            frame.right = frame.right * cameraResolution.y / screenResolution.x;
            frame.top = frame.top * cameraResolution.x / screenResolution.y;
            frame.bottom = frame.bottom * cameraResolution.x / screenResolution.y;

            framingRect = frame;
        }
        return framingRect;
    }

    public synchronized boolean isOpen() {
        return camera != null;
    }

    /**
     * Opens the camera driver and initializes the hardware parameters.
     *
     * @param holder The surface object which the camera will draw preview frames into.
     * @throws IOException Indicates the camera driver failed to open.
     */
    public synchronized void openDriver(SurfaceHolder holder) throws IOException {
        Camera theCamera = camera;
        // An already open camera is reused; only a missing one is opened.
        if (theCamera == null) {
            if (requestedCameraId >= 0) {
                theCamera = CameraOpener.open(requestedCameraId);
            } else {
                theCamera = CameraOpener.open();
            }
            if (theCamera == null) {
                // A null from the opener becomes an IOException, and the camera field stays null.
                throw new IOException();
            }
            camera = theCamera;
        }
        theCamera.setPreviewDisplay(holder);

        // Desired parameters are chosen only on the first open for this manager; later opens skip
        // this step.
        if (!initialized) {
            initialized = true;
            configManager.setDesiredCameraParameters(theCamera);
        }

        Camera.Parameters parameters = theCamera.getParameters();
        // The flattened copy lets the previous parameters be restored if applying the new ones
        // throws.
        String parametersFlattened = parameters == null ? null : parameters.flatten(); // Save these, temporarily
        try {
            configManager.setCameraParameters(theCamera, false);
        } catch (RuntimeException re) {
            // Reset:
            if (parametersFlattened != null) {
                parameters = theCamera.getParameters();
                parameters.unflatten(parametersFlattened);
                try {
                    theCamera.setParameters(parameters);
                    // After the restore, parameters are applied again with true; a second failure
                    // is ignored and openDriver still returns normally.
                    configManager.setCameraParameters(theCamera, true);
                } catch (RuntimeException re2) {
                    // Give up
                }
            }
        }
    }

    /**
     * Asks the camera hardware to begin drawing preview frames to the screen.
     */
    public synchronized void startPreview() {
        Camera theCamera = camera;
        if (theCamera != null && !previewing) {
            theCamera.startPreview();
            previewing = true;
            // Created only after preview starts; stopPreview stops it and clears the field.
            autoFocus = new AutoFocusManager(context, camera);
        }
    }

    /**
     * Tells the camera to stop drawing preview frames.
     */
    public synchronized void stopPreview() {
        if (autoFocus != null) {
            autoFocus.stop();
            autoFocus = null;
        }
        if (camera != null && previewing) {
            camera.stopPreview();
            // Clearing the handler stops a pending one-shot frame from being delivered once
            // preview has stopped.
            previewCallback.setHandler(null, 0);
            previewing = false;
        }
    }

    /**
     * Toggles the torch on or off.
     */
    public void toggleTorch() {
        if (camera != null) {
            Camera.Parameters parameters = camera.getParameters();
            if (parameters.getFlashMode() == null) {
                return;
            }
            // Any mode other than torch switches to torch; only torch switches to off.
            if (!parameters.getFlashMode().equals(Camera.Parameters.FLASH_MODE_TORCH)) {
                parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
            } else {
                parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
            }
            camera.setParameters(parameters);
        }
    }

    /**
     * Requests a one-shot callback the next time that a preview frame is available.
     *
     * @param handler Handler to send the message to.
     * @param message Message ID to use.
     */
    public synchronized void requestPreviewFrame(Handler handler, int message) {
        Camera theCamera = camera;
        // Ignored unless the camera is open and previewing, so no handler is registered otherwise.
        if (theCamera != null && previewing) {
            previewCallback.setHandler(handler, message);
            theCamera.setOneShotPreviewCallback(previewCallback);
        }
    }

}
