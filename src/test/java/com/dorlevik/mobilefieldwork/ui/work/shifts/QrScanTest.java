/*
 * Drives the QR scan screen by feeding hand-made camera frames to its preview callback. The frames
 * are built from the bitmap the shift QR screen draws. displayedCode renders that bitmap.
 * frameWith paints it into the luma plane of an NV21 frame the size of the camera preview.
 * scanning registers a back camera, fires surfaceCreated so the screen opens it, and hands it one
 * frame. scan then waits for the screen to finish with its result. The test shows that a frame
 * without a code leaves the screen open and that the next frame is still decoded.
 */
package com.dorlevik.mobilefieldwork.ui.work.shifts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowSurfaceView;

import com.dorlevik.mobilefieldwork.AppRun;
import com.dorlevik.qrcode.CaptureActivity;
import com.dorlevik.speconsultation.R;
import app.util2.IntentExtras;

/** The scan screen keeps scanning past a frame without a code (ShiftsScreensTest scans a handover's code through it). */
@RunWith(RobolectricTestRunner.class)
public class QrScanTest {
    /** The code the QR screen draws for the given content. */
    static Bitmap displayedCode(String content) {
        // The content to encode travels in EXTRA_DATA, just as the shift screens pass it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WorkShiftsQrCodeActivity.class)
                .putExtra(IntentExtras.EXTRA_DATA, content);
        WorkShiftsQrCodeActivity display = Robolectric.buildActivity(WorkShiftsQrCodeActivity.class, intent).setup().get();
        ImageView image = display.findViewById(R.id.work_shifts_qrcode_img);
        // The image is filled after setup returns, so poll until a drawable exists.
        AppRun.waitFor(() -> image.getDrawable() != null);
        return ((BitmapDrawable) image.getDrawable()).getBitmap();
    }

    /** A camera NV21 preview frame of the given size with the code in its middle. */
    static byte[] frameWith(Bitmap code, int width, int height) {
        // The code is drawn as a square no larger than the bitmap or the frame's shorter side: a
        // 300-pixel code in a 640x480 frame gives side 300, left 170 and top 90.
        int side = Math.min(code.getWidth(), Math.min(width, height));
        // NV21 holds a full-size luma plane followed by half as many bytes of interleaved chroma,
        // so a 640x480 frame needs 460800 bytes.
        byte[] frame = new byte[width * height * 3 / 2];
        // 128 is neutral chroma, which keeps the frame grey-scale; every luma byte is overwritten
        // below.
        java.util.Arrays.fill(frame, (byte) 128);
        int left = (width - side) / 2, top = (height - side) / 2;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                boolean inside = x >= left && x < left + side && y >= top && y < top + side;
                // Nearest-neighbour scaling from frame position to bitmap pixel; outside the
                // square -1 (opaque white) is used, so the border is a white quiet zone.
                int pixel = inside ? code.getPixel((x - left) * code.getWidth() / side, (y - top) * code.getHeight() / side) : -1;
                // Only the low byte of the ARGB pixel (its blue channel) is thresholded at 200,
                // giving pure black or white luma.
                frame[y * width + x] = (byte) ((pixel & 0xff) < 200 ? 0 : 255);
            }
        }
        return frame;
    }

    /** Opens the scan screen with a back camera and hands its preview the frame; returns the finished screen. */
    static Activity scan(Bitmap code) {
        CaptureActivity capture = scanning(code);
        AppRun.waitFor(capture::isFinishing);
        return capture;
    }

    /** Opens the scan screen with a back camera and hands its preview one frame. */
    static CaptureActivity scanning(Bitmap code) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        // Robolectric reports no cameras unless one is added, so a back-facing camera id 0 is
        // registered for the screen to open.
        ShadowCamera.addCameraInfo(0, info);
        CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class).setup().get();
        SurfaceView preview = capture.findViewById(R.id.qrcode_capture_preview);
        ShadowSurfaceView.FakeSurfaceHolder holder = ((ShadowSurfaceView) Shadow.extract(preview)).getFakeSurfaceHolder();
        // The callbacks are copied into an array first, so a callback that changes the holder's
        // list does not disturb the loop.
        for (SurfaceHolder.Callback callback : holder.getCallbacks().toArray(new SurfaceHolder.Callback[0])) {
            callback.surfaceCreated(holder);
        }
        // The camera only exists after surfaceCreated has run above.
        Camera camera = capture.cameraManager.camera;
        // The frame is sized from the preview size the screen configured, so the decoder gets the
        // length and layout it expects.
        Camera.Size size = camera.getParameters().getPreviewSize();
        ((ShadowCamera) Shadow.extract(camera)).invokePreviewCallback(frameWith(code, size.width, size.height));
        return capture;
    }

    @Test
    public void aFrameWithoutACodeKeepsScanning() throws Exception {
        // An all-white bitmap gives an all-white frame, which has no code to decode.
        Bitmap blank = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        blank.eraseColor(0xffffffff);
        CaptureActivity capture = scanning(blank);
        // Gives the decoding work time to finish, then runs whatever it posted to the main looper
        // before checking the screen is still open.
        Thread.sleep(300);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertFalse(capture.isFinishing());
        // the failed frame asks the camera for the next one, which is decoded in turn
        Camera camera = capture.cameraManager.camera;
        Camera.Size size = camera.getParameters().getPreviewSize();
        ((ShadowCamera) Shadow.extract(camera)).invokePreviewCallback(frameWith(displayedCode("10002"), size.width, size.height));
        AppRun.waitFor(capture::isFinishing);
        // The decoded text comes back to the caller under "qr_content".
        assertEquals("10002", shadowOf(capture).getResultIntent().getStringExtra("qr_content"));
    }
}
