package com.dorlevik.mobilefieldwork.ui.work.shifts;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowSurfaceView;

import com.dorlevik.mobilefieldwork.AppRun;
import com.dorlevik.qrcode.CaptureActivity;
import com.dorlevik.speconsultation.R;
import unnamed.QrCodeUtils;

/** Scanning: a preview frame holding a drawn QR code is decoded and its content returned. */
@RunWith(RobolectricTestRunner.class)
public class QrScanTest {
    /** The camera's NV21 preview frame of the given size with the code drawn in its middle. */
    static byte[] frameWith(String content, int width, int height) {
        int side = Math.min(width, height) - 20;
        Bitmap code = QrCodeUtils.createQrcode(content, side, side, 0xff000000, 0xffffffff);
        byte[] frame = new byte[width * height * 3 / 2];
        java.util.Arrays.fill(frame, (byte) 128);
        int left = (width - side) / 2, top = (height - side) / 2;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                boolean inside = x >= left && x < left + side && y >= top && y < top + side;
                boolean dark = inside && (code.getPixel(x - left, y - top) & 0xff) < 128;
                frame[y * width + x] = (byte) (dark ? 0 : 255);
            }
        }
        return frame;
    }

    /** Opens the scan screen with a back camera and hands its preview the frame. */
    static Activity scan(String content) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, info);
        CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class).setup().get();
        SurfaceView preview = capture.findViewById(R.id.qrcode_capture_preview);
        ShadowSurfaceView.FakeSurfaceHolder holder = ((ShadowSurfaceView) Shadow.extract(preview)).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : holder.getCallbacks().toArray(new SurfaceHolder.Callback[0])) {
            callback.surfaceCreated(holder);
        }
        Camera camera = capture.cameraManager.camera;
        Camera.Size size = camera.getParameters().getPreviewSize();
        ((ShadowCamera) Shadow.extract(camera)).invokePreviewCallback(frameWith(content, size.width, size.height));
        AppRun.waitFor(capture::isFinishing);
        return capture;
    }

    @Test
    public void theScannedCodesContentIsReturned() {
        Activity capture = scan("10001");
        assertEquals(Activity.RESULT_OK, shadowOf(capture).getResultCode());
        assertEquals("10001", shadowOf(capture).getResultIntent().getStringExtra("qr_content"));
    }
}
