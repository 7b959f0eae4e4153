package com.dorlevik.qrcode.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.google.zxing.Result;
import com.dorlevik.qrcode.CaptureActivity;
import app.scan.ResourceIds;

import camera.CameraManager;
import decode.DecodeThread;

/**
 * This class handles all the messaging which comprises the state machine for capture.
 */
public class CaptureActivityHandler extends Handler {
    private final CaptureActivity activity;
    private final DecodeThread decodeThread;
    private State state;
    private final CameraManager cameraManager;

    private enum State {
        PREVIEW,
        SUCCESS,
        DONE
    }

    public CaptureActivityHandler(CaptureActivity activity, CameraManager cameraManager, int decodeMode) {
        this.activity = activity;
        //开启一条新的线程解析图片
        this.decodeThread = new DecodeThread(activity, decodeMode);
        //开始线程的执行
        this.decodeThread.start();
        // Starts in SUCCESS so the restartPreview guard passes once here and requests the first
        // frame.
        state = State.SUCCESS;
        // Start ourselves capturing previews and decoding.
        this.cameraManager = cameraManager;
        //开启预览
        cameraManager.startPreview();
        //重新预览画面
        restartPreview();
    }

    private void restartPreview() {
        // A restart while decoding (PREVIEW) or after quit (DONE) requests no frame.
        if (state == State.SUCCESS) {
            state = State.PREVIEW;
            //请求一帧预览交给解码线程
            cameraManager.requestPreviewFrame(decodeThread.getHandler(), ResourceIds.decode);
        }
    }

    public void quit() {
        // DONE is set first so a later restart_preview message requests no more frames.
        state = State.DONE;
        //停止预览
        cameraManager.stopPreview();
        Message quit = Message.obtain(decodeThread.getHandler(), ResourceIds.quit);
        quit.sendToTarget();
        try {
            // Wait at most half a second
            //最多等待500毫秒，解码线程
            decodeThread.join(500L);
        } catch (InterruptedException e) {
            // continue
        }
        // Be absolutely sure we don't send any queued up messages
        //清空消息
        removeMessages(ResourceIds.decode_succeeded);
        // Queued results are dropped so no decode outcome is handled after quit, even if the join
        // timed out or was interrupted.
        removeMessages(ResourceIds.decode_failed);
    }

    @Override
    public void handleMessage(Message message) {
        if (message.what == ResourceIds.restart_preview) {
            restartPreview();
        }
        else if (message.what == ResourceIds.decode_succeeded) {
            //二维码内容的条码识别成功
            state = State.SUCCESS;
            Bundle bundle = message.getData();

            activity.handleDecode((Result) message.obj, bundle);

        }
        else if (message.what == ResourceIds.decode_failed) {
            // We're decoding as fast as possible, so when one decode fails, start another.
            //继续解码
            state = State.PREVIEW;
            // A failed decode immediately asks for the next frame, so decoding keeps running until
            // one succeeds.
            cameraManager.requestPreviewFrame(decodeThread.getHandler(), ResourceIds.decode);
        }
        //返回数据时候调用
        else if (message.what == ResourceIds.return_scan_result) {
            // For this message, obj must be the Intent to return as the result.
            activity.setResult(Activity.RESULT_OK, (Intent) message.obj);
            activity.finish();

        }
    }
}
