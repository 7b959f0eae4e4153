/*
 * Runs a QR scanner screen. The camera opens onto a SurfaceView once its surface exists,
 * CaptureActivityHandler decodes preview frames in QR mode, and the first decoded text is returned
 * to the caller. Opening needs two events, onResume and surfaceCreated, which can arrive in either
 * order; hasSurface records whether the surface exists. onPause stops the handler and closes the
 * camera, so each onResume starts fresh.
 */
package com.dorlevik.qrcode;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.dorlevik.mobilefieldwork.ui.base.RTTitleBarBaseActivity;
import com.dorlevik.qrcode.utils.CaptureActivityHandler;
import com.dorlevik.speconsultation.R;
import com.google.zxing.Result;

import java.io.IOException;

import camera.CameraManager;
import decode.DecodeThread;

/**
 * 扫一扫：相机预览帧交给解码线程，扫到二维码后以 "qr_content" 返回其内容
 */
public class CaptureActivity extends RTTitleBarBaseActivity implements SurfaceHolder.Callback {
    public CameraManager cameraManager;
    private CaptureActivityHandler handler;
    private boolean hasSurface;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qrcode_capture_activity);
        setActionBarTitle(R.string.qrcode_capture_title);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A new CameraManager is made on each resume because onPause closed the previous driver.
        cameraManager = new CameraManager(getApplication());
        SurfaceHolder holder = ((SurfaceView) findViewById(R.id.qrcode_capture_preview)).getHolder();
        // If the surface outlived the pause, the camera opens now. Otherwise the callback is
        // registered and surfaceCreated calls initCamera later.
        if (hasSurface) {
            initCamera(holder);
        } else {
            holder.addCallback(this);
        }
    }

    @Override
    protected void onPause() {
        // The handler is quit and cleared first so the next initCamera builds a new one.
        if (handler != null) {
            handler.quit();
            handler = null;
        }
        cameraManager.closeDriver();
        // The callback is removed only while still waiting for a surface. Once a surface exists it
        // stays registered, so surfaceDestroyed can still reset hasSurface.
        if (!hasSurface) {
            ((SurfaceView) findViewById(R.id.qrcode_capture_preview)).getHolder().removeCallback(this);
        }
        super.onPause();
    }

    private void initCamera(SurfaceHolder holder) {
        // Prevents a second open when both onResume and surfaceCreated reach this point.
        if (cameraManager.isOpen()) {
            return;
        }
        try {
            cameraManager.openDriver(holder);
            if (handler == null) {
                handler = new CaptureActivityHandler(this, cameraManager, DecodeThread.QRCODE_MODE);
            }
        } catch (IOException | RuntimeException e) {
            // Any failure to open the camera shows an error dialog instead of ending the activity
            // with an exception.
            showNotifyDialog(getString(R.string.qrcode_capture_camera_error), true, null);
        }
    }

    public Handler getHandler() {
        return handler;
    }

    /** 扫描成功：返回二维码内容 */
    public void handleDecode(Result result, Bundle bundle) {
        Intent data = new Intent();
        // The caller reads the scanned text under the "qr_content" key.
        data.putExtra("qr_content", result.getText());
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Only the first creation opens the camera; repeated calls while a surface exists do
        // nothing.
        if (!hasSurface) {
            hasSurface = true;
            initCamera(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Cleared so the next onResume registers the callback and waits for a new surface.
        hasSurface = false;
    }
}
