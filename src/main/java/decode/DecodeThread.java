/*
 * Runs barcode decoding on its own looper thread. The constructor turns the mode into zxing format
 * hints, and run builds a reader and a Handler on this thread. Other threads post frames to that
 * Handler, obtained through getHandler. Each frame's outcome, either the Result or a failure, goes
 * to the capture activity's Handler, and a quit message ends the loop.
 */
package decode;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.dorlevik.qrcode.CaptureActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import app.scan.ResourceIds;

/**
 * 解码线程：收到预览帧（YUV）后用 zxing 解码，结果发回扫描页的 Handler
 */
public class DecodeThread extends Thread {
    /** 只扫二维码 */
    public static final int QRCODE_MODE = 1;
    /** 只扫条形码 */
    public static final int BARCODE_MODE = 2;
    /** 二维码和条形码 */
    public static final int ALL_MODE = 3;

    private final CaptureActivity activity;
    /**
     * Filled once in the constructor; after that it is only read, by the reader on the decoding
     * thread.
     */
    private final Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
    /**
     * Released by run once the handler exists, so getHandler blocks until then.
     */
    private final CountDownLatch ready = new CountDownLatch(1);
    private Handler handler;

    public DecodeThread(CaptureActivity activity, int decodeMode) {
        this.activity = activity;
        EnumSet<BarcodeFormat> formats = EnumSet.noneOf(BarcodeFormat.class);
        // The modes are bit flags. ALL_MODE is 3, which has both bits set, so it adds both sets; a
        // mode with neither bit leaves the set empty.
        if ((decodeMode & QRCODE_MODE) != 0) {
            formats.add(BarcodeFormat.QR_CODE);
        }
        if ((decodeMode & BARCODE_MODE) != 0) {
            formats.addAll(EnumSet.of(BarcodeFormat.CODE_128, BarcodeFormat.CODE_39, BarcodeFormat.EAN_13, BarcodeFormat.EAN_8, BarcodeFormat.UPC_A));
        }
        hints.put(DecodeHintType.POSSIBLE_FORMATS, formats);
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
    }

    public Handler getHandler() {
        try {
            ready.await();
        } catch (InterruptedException e) {
            // Restores the interrupt flag; the handler may still be null in this case.
            Thread.currentThread().interrupt();
        }
        return handler;
    }

    @Override
    public void run() {
        Looper.prepare();
        MultiFormatReader reader = new MultiFormatReader();
        reader.setHints(hints);
        handler = new Handler(Looper.myLooper()) {
            @Override
            public void handleMessage(Message message) {
                if (message.what == ResourceIds.decode) {
                    // arg1 and arg2 carry the frame's width and height.
                    decode(reader, (byte[]) message.obj, message.arg1, message.arg2);
                } else if (message.what == ResourceIds.quit) {
                    Looper.myLooper().quit();
                }
            }
        };
        ready.countDown();
        Looper.loop();
    }

    /** The frame is the camera's NV21 preview of width x height; its luminance plane is read whole. */
    private void decode(MultiFormatReader reader, byte[] data, int width, int height) {
        Result result = null;
        try {
            // The final false means the image is not flipped horizontally.
            PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
            result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
        } catch (ReaderException | IllegalArgumentException e) {
            // no code in this frame
        } finally {
            // The reader is reset after every frame, whether a code was found or not, so no state
            // carries over to the next frame.
            reader.reset();
        }
        Handler target = activity.getHandler();
        // If the activity no longer has a handler, the result is dropped.
        if (target == null) {
            return;
        }
        if (result != null) {
            Message message = Message.obtain(target, ResourceIds.decode_succeeded, result);
            message.setData(new Bundle());
            message.sendToTarget();
        } else {
            Message.obtain(target, ResourceIds.decode_failed).sendToTarget();
        }
    }
}
