/*
 * Runs a portrait camera screen that previews on a SurfaceView, takes a photo, saves it rotated
 * into a picture folder and shows the newest saved photo as a thumbnail. The camera is opened from
 * onResume or from the permission result, and configureCamera fits the preview and picture sizes
 * to the surface with choosePreviewSize. The SurfaceHolder callbacks keep the surface size in
 * fields so a camera reopened after onPause can be configured again. takePicture hands the JPEG
 * bytes to savePicture, which does the work in the background and then refreshes the thumbnail and
 * restarts the preview. The isTakingPicture flag blocks a second shot until that cycle ends.
 */
package com.dorlevik.mobilefieldwork.ui.work.xunjian;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapRegionDecoder;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.dorlevik.mobilefieldwork.ui.base.RTBaseActivity;
import com.dorlevik.speconsultation.R;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import store.PathStore;
import task.AsyncTaskCallback;
import task.TaskRunner;
import log.AppLogger;

import app.util2.BitmapUtils;
import app.util2.StorageDirs;
import app.util2.ViewFinder;

/**
 * 新建--拍照
 */
public class PatrolCameraActivity extends RTBaseActivity implements SurfaceHolder.Callback, View.OnClickListener {
    /**
     * Holder of the preview surface; it is set in onCreate before any camera is opened because
     * openCamera and surfaceCreated attach the camera to it.
     */
    public SurfaceHolder surfaceHolder;
    /**
     * Null whenever the camera is not held: before permission is granted, and after onPause
     * releases it; every camera call below checks for null first.
     */
    public Camera camera;
    /**
     * Both values are written only by surfaceChanged, so they stay 0 until the surface is first
     * laid out.
     */
    public int surfaceWidth, surfaceHeight; // 用于恢复相机后重定义相机参数

    public ImageView flashImage = null;     //闪光灯
    public ImageView previewImage = null;   //缩略图预览

    /**
     * Folder that photos are saved to and read back from for the thumbnail; when it is empty,
     * savePicture falls back to the shared pictures folder.
     */
    public String picDir = null;

    /**
     * True from the moment a shot is requested until its save finishes or the activity pauses, so
     * repeated taps cannot queue overlapping takePicture calls.
     */
    private boolean isTakingPicture = false;

    //拍摄成功后回调
    public Camera.PictureCallback pictureCallback = new Camera.PictureCallback() {
        @Override
        public void onPictureTaken(byte[] data, Camera camera) {
            // Only the JPEG callback is registered in takePicture, so the data here is compressed
            // JPEG bytes.
            savePicture(data);
        }
    };

    /**
     * 从 previewSizes中选择与（screenWidth,screenHeight)最相近的Size，如果没有则返回null
     * 最相近：具有相同的比例，其中长/宽或短/宽之差不大于0.15 面积最接近screensize
     */
    public final Point choosePreviewSize(List<Camera.Size> aPreviewSizes, Point aScreenSize) {
        // The list is copied because it is sorted and then pruned, and the caller's camera-owned
        // list must stay intact.
        List<Camera.Size> cameraPreviewSizeList = new ArrayList<Camera.Size>(aPreviewSizes);
        Collections.sort(cameraPreviewSizeList, new Comparator<Camera.Size>() {
            @Override
            public int compare(Camera.Size lhs, Camera.Size rhs) {
                // This sorts by area from largest to smallest, so the fallback at the end would
                // pick the biggest remaining size.
                int diff = (rhs.height * rhs.width) - (lhs.width * lhs.height);
                if (diff < 0) {
                    return -1;
                }
                if (diff > 0) {
                    return 1;
                } else return 0;
            }
        });
        Point result = null;
        int minDiff = Integer.MAX_VALUE;
        int selectedWidth = 0;
        int selectedHeight = 0;
        // The target is always put in landscape form (long side first) so that a portrait surface
        // such as 1080x1920 compares as 1920x1080 with ratio 1.778.
        int targetWidth = Math.max(aScreenSize.x, aScreenSize.y);
        int targetHeight = Math.min(aScreenSize.x, aScreenSize.y);
        double targetRatio = (double) targetWidth / targetHeight;
        Iterator<Camera.Size> previewIter = cameraPreviewSizeList.iterator();
        while (previewIter.hasNext()) {
            Camera.Size support = previewIter.next();
            // The threshold is 153600 pixels, so a size such as 320x240 (76800 pixels) is dropped.
            if (support.width * support.height < 320 * 480) {
                //去掉屏幕原厂小于320*480的选项。
                previewIter.remove();
                continue;
            }
            // The candidate is flipped to landscape the same way as the target, so that
            // orientation does not affect the ratio test.
            boolean isCandidatePortrait = support.width < support.height;
            int maybeFlippedWidth = isCandidatePortrait ? support.height : support.width;
            int maybeFlippedHeight = isCandidatePortrait ? support.width : support.height;
            double aspectRatio = maybeFlippedWidth / (double) maybeFlippedHeight;
            double distortion = Math.abs(aspectRatio - targetRatio);
            // With a 1920x1080 target, 640x480 has ratio 1.333 and distortion 0.444, so it is
            // removed, while 1280x720 has distortion 0 and is kept.
            if (distortion > 0.15) {
                previewIter.remove();
                continue;
            }
            if (maybeFlippedWidth == targetWidth && maybeFlippedHeight == targetHeight) {
                // The Point keeps the camera's own width and height order, not the flipped one,
                // because it is passed straight to setPreviewSize or setPictureSize.
                Point exactPoint = new Point(support.width, support.height);
                return exactPoint;
            }
            // Closeness is the sum of the side differences. For a 1920x1080 target, 1280x720
            // scores 640+360=1000, and the lowest score wins.
            int diff = Math.abs(maybeFlippedWidth - targetWidth) + Math.abs(maybeFlippedHeight - targetHeight);
            if (diff < minDiff) {
                minDiff = diff;
                selectedWidth = support.width;
                selectedHeight = support.height;
            }
        }

        if (selectedWidth > 0 && selectedHeight > 0) {
            result = new Point(selectedWidth, selectedHeight);
        } else {
            if (!cameraPreviewSizeList.isEmpty()) {
                result = new Point(cameraPreviewSizeList.get(0).width, cameraPreviewSizeList.get(0).height);
            }
        }
        // The result is null when every size was filtered out; configureCamera then keeps the
        // camera's current size.
        return result;
    }

    public final void openCamera() {
        try {
            // Camera.open() opens the first back-facing camera and throws if the camera is busy or
            // missing. The catch below only prints the error, which leaves camera null or
            // unconfigured.
            camera = Camera.open();
            camera.setPreviewDisplay(surfaceHolder);
            configureCamera(surfaceWidth, surfaceHeight);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void configureCamera(int aWidth, int aHeight) {

        Point desiredSize = new Point(aWidth, aHeight);
        Camera.Parameters parameters = camera.getParameters();

        // The target is the surface size, so the preview keeps the on-screen aspect ratio within
        // the 0.15 tolerance.
        Point choosedSize = choosePreviewSize(parameters.getSupportedPreviewSizes(), desiredSize);
        if (choosedSize == null) {
            Camera.Size currentSize = parameters.getPreviewSize();
            choosedSize = new Point(currentSize.width, currentSize.height);
        }
        parameters.setPreviewSize(choosedSize.x, choosedSize.y);

        choosedSize = choosePreviewSize(parameters.getSupportedPictureSizes(), desiredSize);
        if (choosedSize == null) {
            // If no picture size qualifies, the picture size falls back to the preview size that
            // was just set above.
            Camera.Size currentSize = parameters.getPreviewSize();
            choosedSize = new Point(currentSize.width, currentSize.height);
        }
        parameters.setPictureSize(choosedSize.x, choosedSize.y);

        List<String> flashModeList = camera.getParameters().getSupportedFlashModes();
        // The flash is forced off on every configure, so the OFF icon state in toggleFlash starts
        // from a known mode.
        if (null != flashModeList && flashModeList.contains(Camera.Parameters.FLASH_MODE_OFF)) {
            parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
        }

        // Parameters are applied with the preview stopped, because the preview size can't change
        // while the preview is running.
        camera.stopPreview();
        camera.setParameters(parameters);
        // The 90 degree turn shows the landscape sensor image upright on a portrait screen;
        // savePicture rotates the saved JPEG by the same amount.
        camera.setDisplayOrientation(90);// 设定相机预览旋转角度
        camera.startPreview();
    }

    public final void loadPreviewThumbnail() {
        TaskRunner.execute(new AsyncTaskCallback<Bitmap>() {
            @Override
            public Bitmap doInBackground(Object... obj) {
                // The file read and the decode run on a background thread; only setImageBitmap in
                // onPostExecute touches the view.
                String cached = PathStore.getLatestPicPath(picDir);
                if (TextUtils.isEmpty(cached)) {
                    return null;
                }
                // The photo is decoded down-sampled to about 100x100, which is enough for the
                // thumbnail and keeps a full-size photo out of memory.
                Bitmap bitmap = BitmapUtils.decodeSampledBitmap(cached, 100, 100);
                return bitmap;
            }

            @Override
            public void onPostExecute(Bitmap bitmap) {
                if (bitmap != null) {
                    previewImage.setImageBitmap(bitmap);
                }
            }
        });

    }

    //-----------------------------------------
    // 实现方法
    //-----------------------------------------
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.patrol_camera__flash_img) {
            toggleFlash();
        } else if (v.getId() == R.id.patrol_camera__pic_preview_img) {
            Intent photoMgrIntent = new Intent(this, PatrolPhotoMgrListActivity.class);
            // A true flag opens the photo manager in read-only mode, so the user can only browse
            // the saved photos from here.
            photoMgrIntent.putExtra("extra_boolean", true);
            startActivityForResult(photoMgrIntent, 18);
        } else if (v.getId() == R.id.patrol_camera__take_pic_img) {
            takePicture();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.patrol_camera_activity);
        // picDir must be set before loadPreviewThumbnail below, which reads the latest file in it.
        picDir = PathStore.getPicDir(this);

        flashImage = (ImageView) ViewFinder.findViewWithClick(this, R.id.patrol_camera__flash_img, this);
        previewImage = (ImageView) ViewFinder.findViewWithClick(this, R.id.patrol_camera__pic_preview_img, this);

        ViewFinder.findViewWithClick(this, R.id.patrol_camera__take_pic_img, this);

        SurfaceView surfaceView = (SurfaceView) ViewFinder.findView(this, R.id.patrol_camera__surfac_view);
        surfaceHolder = surfaceView.getHolder();//SurfaceHolder是SurfaceView的控制接口
        surfaceHolder.addCallback(this);//调用addCallback(this)方法。因为这里SurfaceHolderCallback接口的实现类
        // Push-buffer type is required for the Camera preview on old platform versions; newer ones
        // ignore it.
        surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);

        loadPreviewThumbnail();

        // Without the permission the camera is not opened here; onRequestPermissionsResult opens
        // it with request code 1001 once the user grants it.
        if (PackageManager.PERMISSION_DENIED == checkCallingOrSelfPermission(Manifest.permission.CAMERA)) {
            // need permission
            requestPermissions(new String[]{Manifest.permission.CAMERA}, 1001);
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        if (camera != null) {
            camera.stopPreview();
            // The camera is released on every pause so other apps can use it, and onResume reopens
            // it. Resetting isTakingPicture lets shooting work again after a pause in the middle
            // of a shot.
            camera.release();
            camera = null;
            isTakingPicture = false;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == 1001) {
            // Only the first result is read, because the request asks for the camera permission
            // alone.
            if (PackageManager.PERMISSION_GRANTED == grantResults[0]) {
                openCamera();
            } else {
                showManualPermissionDialog(R.string.rs_permisssion_camera_txt);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (camera == null) {
            if (PackageManager.PERMISSION_GRANTED == checkCallingOrSelfPermission(Manifest.permission.CAMERA)) {
                openCamera();
            }
        } else {
            // This branch covers a camera still held, for example one opened by the permission
            // callback, whose preview may have stopped.
            camera.startPreview();
        }
    }

    /**
     * 保存相片
     */
    public final void savePicture(final byte[] data) {
        showLoadingDialog("正在保存照片");

        TaskRunner.execute(new AsyncTaskCallback<String>() {

            @Override
            public String doInBackground(Object... obj) {
                try {
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // The first pass reads only the image size, which is needed for the decode
                    // rectangle and the rotation bounds.
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeByteArray(data, 0, data.length, options);
                    int picWidth = options.outWidth;
                    int picHeight = options.outHeight;
                    options.inJustDecodeBounds = false;

                    Rect tempRect = new Rect(0, 0, picWidth, picHeight);
                    InputStream stream = new ByteArrayInputStream(data);
                    BitmapRegionDecoder mDecoder = BitmapRegionDecoder.newInstance(stream, false);
                    // The region is the whole image, so this decodes the full photo at full
                    // resolution.
                    Bitmap bitmap = mDecoder.decodeRegion(tempRect, new BitmapFactory.Options());

                    Matrix m = new Matrix();
                    m.setRotate(90, (float) picWidth, (float) picHeight);//（旋转90度）
                    // createBitmap with a matrix places the rotated result at the origin, so the
                    // saved file comes out upright like the 90 degree preview.
                    Bitmap rotatedBitmap = Bitmap.createBitmap(bitmap, 0, 0, picWidth, picHeight, m, true);

                    File sdCardDir;
                    if (!TextUtils.isEmpty(picDir)) {
                        sdCardDir = new File(picDir);
                        if (!sdCardDir.exists()) {
                            sdCardDir.mkdirs();
                        }
                    } else {
                        sdCardDir = StorageDirs.ensurePicturesDir(PatrolCameraActivity.this); // 保存到SD卡
                    }

                    // Files are named by the current time in milliseconds, so each shot gets a new
                    // file and names sort in order of capture.
                    File showPicFile = new File(sdCardDir, System.currentTimeMillis() + ".jpg");
                    BitmapUtils.saveBitmap(showPicFile.getAbsolutePath(), rotatedBitmap, 100);

                    //更新到图库，要不系统相册查不到
                    BitmapUtils.addToGallery(PatrolCameraActivity.this, showPicFile);

                    rotatedBitmap.recycle();
                    bitmap.recycle();
                    return showPicFile.getAbsolutePath();
                } catch (Exception e) {
                    // Any failure, such as an undecodable JPEG or a write error, is logged and
                    // gives null, which skips the thumbnail refresh.
                    AppLogger.error("savePicToSDCard is error.", e);
                }
                return null;
            }

            @Override
            public void onPostExecute(String s) {
                if (!TextUtils.isEmpty(s)) {
                    loadPreviewThumbnail(); // 更新预览图
                }

                // These steps run whether or not the save worked: the dialog closes, shooting is
                // allowed again, and the preview restarts, since Camera stops the preview after
                // takePicture.
                dissLoadingDialog();

                isTakingPicture = false;
                // The camera may have been released by onPause while the save was running.
                if (camera != null) {
                    camera.startPreview();
                }
            }
        });
    }

    public final void takePicture() {
        if (camera != null && !isTakingPicture) {
            isTakingPicture = true;
            // Preview resumes only after the save completes in savePicture's onPostExecute.
            camera.takePicture(null, null, pictureCallback);
        }
    }

    public final void toggleFlash() {
        // getParameters() is called again on each access, so the checks here and the reads below
        // work on separate copies of the parameters.
        if (null == camera || null == camera.getParameters() || null == camera.getParameters().getSupportedFlashModes()) {
            return;
        }

        Camera.Parameters params = camera.getParameters();
        String flashMode = camera.getParameters().getFlashMode();
        List<String> flashModeList = camera.getParameters().getSupportedFlashModes();
        // The flash cycles OFF to ON to AUTO to OFF, skipping a mode the device doesn't support,
        // and the icon changes with each step. Unsupported or other modes leave everything
        // unchanged.
        if (Camera.Parameters.FLASH_MODE_OFF.equals(flashMode) && flashModeList.contains(Camera.Parameters.FLASH_MODE_ON)) {
            // 开启
            params.setFlashMode(Camera.Parameters.FLASH_MODE_ON);
            camera.setParameters(params);
            flashImage.setImageResource(R.drawable.camera_flash_on_bg);
        } else if (Camera.Parameters.FLASH_MODE_ON.equals(flashMode)) {
            if (flashModeList.contains(Camera.Parameters.FLASH_MODE_AUTO)) {
                // 自动
                params.setFlashMode(Camera.Parameters.FLASH_MODE_AUTO);
                flashImage.setImageResource(R.drawable.camera_flash_auto_bg);
                camera.setParameters(params);
            } else if (flashModeList.contains(Camera.Parameters.FLASH_MODE_OFF)) {
                // 关闭
                params.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                flashImage.setImageResource(R.drawable.camera_flash_off_bg);
                camera.setParameters(params);
            }
        } else if (Camera.Parameters.FLASH_MODE_AUTO.equals(flashMode) && flashModeList.contains(Camera.Parameters.FLASH_MODE_OFF)) {
            // 关闭
            params.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
            camera.setParameters(params);
            flashImage.setImageResource(R.drawable.camera_flash_off_bg);
        }
    }


    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            if (camera != null) {
                // Attaching here covers a camera that was opened before the surface existed.
                camera.setPreviewDisplay(surfaceHolder);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // The size is stored even when there is no camera yet, so openCamera can configure with it
        // later.
        surfaceWidth = width;
        surfaceHeight = height;
        if (camera == null) {
            return;
        }
        // Reconfiguring on every size change stops and restarts the preview with sizes that match
        // the new surface.
        configureCamera(width, height);
        camera.autoFocus(null);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The camera itself is kept; releasing it is onPause's job.
        if (camera != null) {
            camera.stopPreview();
        }
    }

}
