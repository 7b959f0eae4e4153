/*
 * Runs a full-screen camera screen: it previews on a SurfaceView, takes a JPEG, rotates it 90
 * degrees and saves it. The photo goes to a caller-given directory or a default pictures folder,
 * and the newest photo in the photo directory appears as a thumbnail. The camera is opened in
 * onResume and released in onPause, while the surface callbacks set hasSurface and reapply sizes,
 * so preview runs only when a camera and a surface both exist. A shutter tap sets isTakingPicture,
 * saving happens in a background task, and its onFinished clears the flag and restarts preview.
 * Tapping the thumbnail opens the system picker or a caller-supplied activity, and a path returned
 * from there becomes the result of this screen.
 */
package com.dorlevik.mobilefieldwork.ui.module.camera;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapRegionDecoder;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.dorlevik.mobilefieldwork.ui.BaseActivity;
import task.TaskRunner;
import task.AsyncTaskCallback;
import com.dorlevik.speconsultation.R;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.util.List;

import unnamed.CameraUtils;
import app.util2.IntentExtras;
import log.AppLogger;
import store.PathStore;
import app.util2.BitmapUtils;
import app.util2.FileUtils;
import app.util2.StorageDirs;
import app.util2.ViewFinder;

/**
 * 自定义相机拍照界面
 */
public class CameraActivity extends BaseActivity implements SurfaceHolder.Callback, View.OnClickListener {
    /**
     * Non-null only between onResume and onPause; every callback checks for null before using it.
     */
    private Camera camera;
    private SurfaceHolder surfaceHolder;
    /**
     * Last size from surfaceChanged, reused by onResume when the camera is reopened onto a surface
     * that still exists.
     */
    private int surfaceWidth;
    private int surfaceHeight;

    private ImageView flashImage = null;
    private ImageView previewImage = null;

    // 特殊数据或数据标识
    private Class targetClass = null;
    /**
     * When empty, saving uses StorageDirs.ensurePicturesDir and the thumbnail uses DCIM/Camera.
     */
    private String saveDir = null; // 从本app跳转过来时会传值(即当前拍照保存路径)

    /**
     * Set to true only in surfaceCreated, and only while the camera is open.
     */
    private boolean hasSurface = false;

    /**
     * Filled by a successful save or a picker result; returnResult finishes the screen only when
     * it is non-empty.
     */
    private String resultPath = null;

    /**
     * True from the shutter tap until the picture is saved, or until the camera is reopened.
     */
    private boolean isTakingPicture = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.camera_activity);

        if (getIntent() != null) {
            // A null class here means the thumbnail tap opens the system content picker instead of
            // a caller-supplied activity.
            targetClass = (Class) getIntent().getSerializableExtra(IntentExtras.EXTRA_DATA);
            saveDir = getIntent().getStringExtra("extra_data1");
        }

        initViews();
    }

    private void initViews() {
        flashImage = (ImageView) ViewFinder.findViewWithClick(this, R.id.camera_flash_img, this);
        previewImage = (ImageView) ViewFinder.findViewWithClick(this, R.id.camera_pic_preview_img, this);
        ViewFinder.findViewWithClick(this, R.id.camera_take_pic_img, this);

        SurfaceView surfaceView = (SurfaceView) ViewFinder.findView(this, R.id.camera_surfac_view);
        surfaceHolder = surfaceView.getHolder();
        surfaceHolder.addCallback(this);
        // Push buffers were required for camera preview on older Android versions; newer versions
        // set this automatically.
        surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);

        // Shows the newest existing photo as soon as the screen opens, before anything is taken.
        loadPreviewThumbnail();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Camera参与应用声明周期管理
        if (camera != null) {
            // Preview is stopped only if it could have been started, and the camera is then
            // released so it can be opened again; setting the field to null lets onResume reopen
            // it.
            if (hasSurface) { // 先关闭Preview
                camera.stopPreview();
            }
            camera.release();
            camera = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (camera == null) {
            // Opens the first back-facing camera, and throws a RuntimeException if the camera
            // cannot be connected.
            camera = Camera.open();
            // Clears the flag so that a capture interrupted by onPause does not keep the shutter
            // blocked on the new camera.
            isTakingPicture = false;
            // If the surface survived the pause, surfaceCreated will not fire again, so the
            // display and sizes are reattached here using the stored dimensions.
            if (hasSurface) {
                try {
                    camera.setPreviewDisplay(surfaceHolder);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                setupCameraSize(surfaceWidth, surfaceHeight);
            }
        }
    }

    /**
     * 设置最适合的preview size/picture size/以及方向
     *
     * @param width
     * @param height
     */
    private void setupCameraSize(int width, int height) {
        // The same surface size drives the choice of both preview and picture size; each call ends
        // by starting preview, so every surface change or resume restarts it.
        Camera.Parameters params = camera.getParameters();
        // preview size(适配手机比例)
        List<Camera.Size> supportedPreviewSizes = params.getSupportedPreviewSizes();
        Camera.Size preSize = CameraUtils.getOptimalSize(supportedPreviewSizes, width, height);
        params.setPreviewSize(preSize.width, preSize.height);
        // picture size
        List<Camera.Size> supportedPictureSizes = params.getSupportedPictureSizes();
        Camera.Size pictureSize = CameraUtils.getOptimalSize(supportedPictureSizes, width, height);
        params.setPictureSize(pictureSize.width, pictureSize.height);
        // flash model
        List<String> flashModes = camera.getParameters().getSupportedFlashModes();
        if (flashModes != null && flashModes.contains(Camera.Parameters.FLASH_MODE_OFF)) { // 部分设备不支持Camera.Parameters.FLASH_MODE_OFF
            params.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
        }
        // apply
        camera.setParameters(params);
        // orientation
        camera.setDisplayOrientation(90);
        // The parameters are applied before preview starts, because the preview size cannot change
        // while preview runs.
        camera.startPreview();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        AppLogger.d("[surfaceChanged] width = " + width + ", height = " + height);
        // Size changes that arrive while the camera is closed are ignored and not recorded.
        if (camera == null) {
            return;
        }
        this.surfaceWidth = width;
        this.surfaceHeight = height;
        setupCameraSize(surfaceWidth, surfaceHeight);
        // Runs one focus pass with no callback, so its result is not used.
        camera.autoFocus(null);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        AppLogger.d("[surfaceCreated] hasSurface = " + hasSurface);

        try {
            if (camera != null) {
                // Stays false for a surface created while the camera is closed; onResume then
                // leaves preview unattached.
                hasSurface = true;
                camera.setPreviewDisplay(surfaceHolder);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Clearing the flag makes onPause skip stopPreview and onResume skip attaching a destroyed
        // holder.
        hasSurface = false;
        if (camera != null) {
            camera.stopPreview();
        }
    }

    /**
     * Passed as the third argument of takePicture, so data holds the JPEG bytes.
     */
    Camera.PictureCallback pictureCallback = new Camera.PictureCallback() {
        @Override
        public void onPictureTaken(byte[] data, Camera camera) {
            savePicture(data);
        }
    };

    /**
     * 保存图片
     */
    private void savePicture(final byte[] picData) {
        // The loading dialog is shown on the UI thread before the task starts; onFinished
        // dismisses it.
        showLoadingDialog(R.string.camera_saving_pic_txt);
        TaskRunner.execute(new AsyncTaskCallback<String>() {
            @Override
            public String doInBackground(Object... params) {
                try {
                    // get options
                    BitmapFactory.Options picOption = new BitmapFactory.Options();
                    // A bounds-only decode reads the width and height without allocating pixels.
                    picOption.inJustDecodeBounds = true;
                    BitmapFactory.decodeByteArray(picData, 0, picData.length, picOption);
                    int picWidth = picOption.outWidth;
                    int picHeight = picOption.outHeight;
                    picOption.inJustDecodeBounds = false;

                    AppLogger.d("[savePicToSDCard] picWidth = " + picWidth + ", picHeight = " + picHeight);

                    Rect rect = new Rect(0, 0, picWidth, picHeight);
                    Bitmap bitmap = BitmapRegionDecoder
                            .newInstance(new ByteArrayInputStream(picData), false).decodeRegion(rect, new BitmapFactory.Options());
                    // 按位置旋转
                    Matrix matrix = new Matrix();
                    // createBitmap shifts the rotated bounds back to the origin, so the pivot does
                    // not move the picture. A 4000x3000 capture becomes a 3000x4000 bitmap.
                    matrix.setRotate(90, picWidth, picHeight);
                    Bitmap rotatedBitmap = Bitmap.createBitmap(bitmap, 0, 0, picWidth, picHeight, matrix, true);

                    File photoPath = null;
                    // A caller-given directory is created if it is missing; otherwise the default
                    // pictures directory is used.
                    if (!TextUtils.isEmpty(saveDir)) {
                        photoPath = new File(saveDir);
                        if (!photoPath.exists()) {
                            photoPath.mkdirs();
                        }
                    } else {
                        photoPath = StorageDirs.ensurePicturesDir(CameraActivity.this);
                    }

                    // The name is the millisecond timestamp; isTakingPicture prevents two saves
                    // from overlapping.
                    final File file = new File(photoPath, System.currentTimeMillis() + ".jpg");
                    // The bitmap is written at quality 100; resultFile is null when saveBitmap
                    // reports failure.
                    File resultFile = BitmapUtils.saveBitmap(file.getAbsolutePath(), rotatedBitmap,
                            100) ? file : null;
                    BitmapUtils.addToGallery(CameraActivity.this, resultFile);

                    // Both bitmaps are freed as soon as they are written, because full-size
                    // pictures take a lot of memory.
                    rotatedBitmap.recycle();
                    bitmap.recycle();

                    return resultFile.getAbsolutePath();
                } catch (Exception e) {
                    // On any exception the task returns null, so onPostExecute leaves resultPath
                    // and the thumbnail unchanged.
                    AppLogger.e("savePicToSDCard is error.", e);
                }

                return null;
            }

            @Override
            public void onPostExecute(String result) {
                AppLogger.d("result = " + result);

                // A photo taken here does not finish the screen; returnResult is called only from
                // onActivityResult.
                if (!TextUtils.isEmpty(result)) {
                    resultPath = result;
                    // 右下预览图
                    loadPreviewThumbnail();
                }
            }

            @Override
            protected void onFinished() {
                // The camera stops preview after takePicture, so preview is restarted here, unless
                // onPause has already released the camera.
                dismissLoadingDialog();
                isTakingPicture = false;
                if (camera != null) {
                    camera.startPreview();
                }
            }
        });
    }

    /**
     * 加载预览图
     */
    private void loadPreviewThumbnail() {
        final String dir = getPhotoDir();
        // Empty when there is no saveDir and external storage is not mounted; the thumbnail is
        // then left as it is.
        if (TextUtils.isEmpty(dir)) {
            return;
        }

        TaskRunner.execute(new AsyncTaskCallback<Bitmap>() {
            @Override
            public Bitmap doInBackground(Object... params) {
                // PathStore chooses the newest file; if it finds none, the current thumbnail
                // stays.
                String tempPath = PathStore.getLatestPicPath(dir);
                if (TextUtils.isEmpty(tempPath)) {
                    return null;
                }

                // Decoded subsampled to about 100x100 to keep memory low for a small icon.
                return BitmapUtils.decodeSampledBitmap(tempPath, 100, 100);
            }

            @Override
            public void onPostExecute(Bitmap result) {
                if (result != null) {
                    previewImage.setImageBitmap(result);
                }
            }
        });
    }

    /**
     * 获取图片目录
     */
    private String getPhotoDir() {
        // Returns saveDir when it is set; otherwise DCIM/Camera on external storage, or null when
        // that storage is not mounted.
        String photoDir = null;
        if (!TextUtils.isEmpty(saveDir)) {
            photoDir = saveDir;
        } else {
            if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                return null;
            }

            File sdcard = Environment.getExternalStorageDirectory();

            // File(parent, child) resolves the leading slash under sdcard, giving
            // <sdcard>/DCIM/Camera.
            File photoPath = new File(sdcard, "/DCIM/Camera");
            photoDir = photoPath.getAbsolutePath();
        }

        return photoDir;
    }

    /**
     * 返回结果
     */
    private void returnResult() {
        // Without a path the screen stays open and sets no result.
        if (TextUtils.isEmpty(resultPath)) {
            return;
        }

        Intent intent = new Intent();
        intent.putExtra(IntentExtras.EXTRA_DATA, resultPath);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored, so the user stays on the camera screen.
        if (Activity.RESULT_OK != resultCode) {
            return;
        }

        // 18 must match the request code used by the thumbnail tap in onClick.
        if (requestCode == 18) { // 相册选图
            if (data == null) {
                Toast.makeText(CameraActivity.this, R.string.image_nodata, Toast.LENGTH_SHORT).show();
                return;
            }

            // 本app语境
            if (null == targetClass) {
                // Converts the picker's content Uri to a file path; a null path makes returnResult
                // do nothing.
                resultPath = FileUtils.getPathFromUri(this, data.getData());
            } else {
                // The caller-supplied activity replies with a path string under EXTRA_DATA.
                resultPath = data.getStringExtra(IntentExtras.EXTRA_DATA);
            }

            returnResult();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.camera_flash_img) { // 闪关灯
            toggleFlash();
        } else if (v.getId() == R.id.camera_pic_preview_img) { // 预览图
            Intent intent = new Intent();
            // 切换回到"原生相册app语境"
            if (null == targetClass) {
                intent.setAction(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
            } else {
                // Sends a boolean true under EXTRA_DATA so the target activity can tell it was
                // opened from this screen.
                intent.putExtra(IntentExtras.EXTRA_DATA, true); // 做标记
                intent.setClass(this, targetClass);
            }
            startActivityForResult(intent, 18);
        } else if (v.getId() == R.id.camera_take_pic_img) { // 按钮(拍照)
            takePicture();
        }
    }

    /**
     * 拍照
     */
    private void takePicture() {
        // A second tap is ignored until onFinished or onResume clears the flag.
        if (isTakingPicture) {
            return;
        }
        // Needs an open camera that is previewing; only the JPEG callback is given.
        camera.takePicture(null, null, pictureCallback);
        isTakingPicture = true;
    }

    /**
     * 闪关灯设置
     */
    private void toggleFlash() {
        // Cycles off → on → auto → off, and skips any mode the device lacks, so on goes straight
        // to off when auto is unsupported. Changes take effect only through setParameters on the
        // parameter copy below, and the icon is updated to match.
        if (camera == null || camera.getParameters() == null) {
            return;
        }

        if (camera.getParameters().getSupportedFlashModes() == null) {
            return;
        }

        Camera.Parameters parameter = camera.getParameters();

        String nowFlashMode = camera.getParameters().getFlashMode();
        List<String> supportFlashModes = camera.getParameters().getSupportedFlashModes();

        if (Camera.Parameters.FLASH_MODE_OFF.equals(nowFlashMode)
                && supportFlashModes.contains(Camera.Parameters.FLASH_MODE_ON)) {
            parameter.setFlashMode(Camera.Parameters.FLASH_MODE_ON);
            camera.setParameters(parameter);
            flashImage.setImageResource(R.drawable.camera_flash_on_bg);
            return;
        }

        if (Camera.Parameters.FLASH_MODE_ON.equals(nowFlashMode)) {
            if (supportFlashModes.contains(Camera.Parameters.FLASH_MODE_AUTO)) {
                parameter.setFlashMode(Camera.Parameters.FLASH_MODE_AUTO);
                flashImage.setImageResource(R.drawable.camera_flash_auto_bg);
            } else if (supportFlashModes.contains(Camera.Parameters.FLASH_MODE_OFF)) {
                parameter.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                flashImage.setImageResource(R.drawable.camera_flash_off_bg);
            } else {
                // With neither auto nor off supported, the mode stays on and the icon is
                // unchanged.
                return;
            }

            camera.setParameters(parameter);
            return;
        }

        // Any other current mode, such as torch, matches no branch, so the tap does nothing.
        if (Camera.Parameters.FLASH_MODE_AUTO.equals(nowFlashMode)
                && supportFlashModes.contains(Camera.Parameters.FLASH_MODE_OFF)) {
            parameter.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
            camera.setParameters(parameter);
            flashImage.setImageResource(R.drawable.camera_flash_off_bg);
            return;
        }
    }

}
