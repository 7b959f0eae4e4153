/*
 * Drives a camera barcode scan loop on the main thread by trading messages with a DecodeThread.
 * The constructor starts that thread and the preview, then asks the camera for one preview frame
 * routed to the decode thread's handler. Decode outcomes come back here. A failure immediately
 * requests another frame. A success hands the result to the CaptureHost and waits for
 * restart_preview before scanning again. The state field gates requestDecode, and
 * quitSynchronously shuts the loop down.
 */
package com.dorlevik.qrcode.decode;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;

import com.google.zxing.BarcodeFormat;

import app.scan.CaptureHost;
import app.scan.ResourceIds;

import decode.DecodeThread;

import result.DecodeResult;

import java.util.Vector;

/**
 * This class handles all the messaging for capturing a barcode.
 */
public class CaptureViewHandler extends Handler {

    public final CaptureHost                    captureView;
    public final DecodeThread                   decodeThread;
    /**
     * PREVIEW means a frame request is outstanding, SUCCESS means a new request is allowed, and
     * DONE is set on shutdown.
     */
    public State state;

    public enum State {
        PREVIEW, SUCCESS, DONE
    }

    public CaptureViewHandler(CaptureHost captureView, Vector<BarcodeFormat> decodeFormats, String characterSet) {
        this.captureView = captureView;
        decodeThread = new DecodeThread(captureView, decodeFormats, characterSet, null);
        decodeThread.start();
        // Starting in SUCCESS lets the requestDecode call below pass its state check and issue the
        // first frame request.
        state = State.SUCCESS;

        // 开始预览并进行解码（此处只有开始预览，并未开始解码）
        captureView.getCameraManager().startPreview();
        requestDecode();
    }

    public void quitSynchronously() {
        state = State.DONE;
        captureView.getCameraManager().stopPreview();
        // The quit message goes through the decode thread's own handler so that thread ends its
        // loop, while state DONE keeps requestDecode from issuing new frame requests.
        Message quit = Message.obtain(decodeThread.getHandler(), ResourceIds.quit);
        quit.sendToTarget();
        try {
            // Wait at most half a second
            decodeThread.join(500L);
        } catch (InterruptedException e) {
            // continue
        }

        // Be absolutely sure we don't send any queued up messages
        removeMessages(ResourceIds.decode_succeeded);
        removeMessages(ResourceIds.decode_failed);
    }

    @Override
    public void handleMessage(@NonNull Message message) {
        int what = message.what;
        if (what == ResourceIds.restart_preview) {
            requestDecode();
        } else if (what == ResourceIds.decode_succeeded) {
            // Leaves state at SUCCESS without requesting a frame, so scanning pauses until a
            // restart_preview message calls requestDecode.
            state = State.SUCCESS;
            Bundle bundle = message.getData();
            captureView.handleDecode((DecodeResult) message.obj, bundle);
        } else if (what == ResourceIds.decode_failed) {// We're decoding as fast as possible, so when one decode fails,
            // start another.
            state = State.PREVIEW;
            captureView.getCameraManager().requestPreviewFrame(decodeThread.getHandler(), ResourceIds.decode);
        } else if (what == ResourceIds.return_scan_result) {
            // message.obj must be an Intent; it becomes the activity result with RESULT_OK before
            // the activity closes.
            captureView.getCaptureActivity().setResult(Activity.RESULT_OK, (Intent) message.obj);
            captureView.getCaptureActivity().finish();
        }
    }

    public final void requestDecode() {
        // 连续扫描，不发送此消息扫描一次结束后就不能再次扫描
        if (state == State.SUCCESS) {
            state = State.PREVIEW;
            captureView.getCameraManager().requestPreviewFrame(decodeThread.getHandler(), ResourceIds.decode);
        }
    }
}
