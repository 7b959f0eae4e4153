/*
 * Loads the image named by the IMAGE_EDIT_URI extra into a RotatableBitmap and lets the user
 * rotate it, stamp text on it, or crop it square through the crop screen. Rotating changes only
 * the stored angle. Text and crop write the current rotated pixels into a new bitmap at angle 0,
 * so each edit builds on the last. Done saves the current image and returns its path.
 */
package com.dorlevik.rssdk.ui.imageedit;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.dorlevik.rssdk.app.RsBaseActivity;
import com.dorlevik.speconsultation.R;

import java.io.File;
import java.io.InputStream;

import app.crop.CropImageIntentBuilder;
import app.crop.RotatableBitmap;
import app.util2.BitmapUtils;
import imageedit.IMGText;
import imagetext.ImageTextDialog;

/**
 * 图片编辑：旋转、添加文字、裁剪为正方形；完成时保存到 IMAGE_EDIT_SAVE_PATH 并回传该路径
 */
public class IMGEditActivity extends RsBaseActivity implements View.OnClickListener, ImageTextDialog.OnTextListener {
    /**
     * Request code that onActivityResult matches to pick out the crop screen's answer.
     */
    private static final int CROP_REQUEST_CODE = 6709;
    private static final int MAX_SIDE = 2048;

    private ImageView imageView;
    private RotatableBitmap image;
    private String savePath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.img_edit_activity);
        imageView = findViewById(R.id.img_edit_image);
        savePath = getIntent().getStringExtra("IMAGE_EDIT_SAVE_PATH");
        Bitmap bitmap = decode(this, (Uri) getIntent().getParcelableExtra("IMAGE_EDIT_URI"));
        if (bitmap == null) {
            showToast(R.string.image_nodata);
            finish();
            return;
        }
        // Starts at angle 0; rotation is applied only when the image is read through current().
        image = new RotatableBitmap(bitmap, 0);
        imageView.setImageBitmap(bitmap);
        for (int id : new int[]{R.id.img_edit_cancel_tv, R.id.img_edit_rotate_tv, R.id.img_edit_text_tv, R.id.img_edit_crop_tv, R.id.img_edit_done_tv}) {
            findViewById(id).setOnClickListener(this);
        }
    }

    /** 读取图片，长边超过 2048 时按 2 的幂缩小；读不到为 null */
    public static Bitmap decode(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The first pass reads only the size, so a very large image is measured without
            // loading its pixels.
            options.inJustDecodeBounds = true;
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                BitmapFactory.decodeStream(in, null, options);
            }
            options.inSampleSize = 1;
            // Doubles the sample size until the longer side fits. Example: for 5000x3000, 5000/1
            // and 5000/2 = 2500 are above 2048, but 5000/4 = 1250 is not, so the image decodes at
            // a quarter size, 1250x750.
            while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > MAX_SIDE) {
                options.inSampleSize *= 2;
            }
            options.inJustDecodeBounds = false;
            // The stream is opened again because the first pass consumed it.
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                return BitmapFactory.decodeStream(in, null, options);
            }
        } catch (Exception e) {
            // Any failure while opening or decoding becomes null, which callers treat as no image.
            return null;
        }
    }

    /** 当前图片（已按旋转角度转正） */
    private Bitmap current() {
        // At angle 0 the stored bitmap itself is returned, so a caller that draws on it must copy
        // it first, as onText does.
        if (image.getRotation() == 0) {
            return image.getBitmap();
        }
        // Draws the stored bitmap through its rotation matrix onto a new bitmap of the displayed
        // size.
        Bitmap out = Bitmap.createBitmap(image.getDisplayWidth(), image.getDisplayHeight(), Bitmap.Config.ARGB_8888);
        new Canvas(out).drawBitmap(image.getBitmap(), image.getRotationMatrix(), null);
        return out;
    }

    private void show(Bitmap bitmap) {
        // Every edited result starts again at angle 0 because its rotation is already in the
        // pixels.
        image = new RotatableBitmap(bitmap, 0);
        imageView.setImageBitmap(bitmap);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.img_edit_rotate_tv) {
            // Cycles through 0, 90, 180 and 270, then back to 0. Only the angle changes; the
            // displayed bitmap is rebuilt from it.
            image.setRotation((image.getRotation() + 90) % 360);
            imageView.setImageBitmap(current());
        } else if (id == R.id.img_edit_text_tv) {
            new ImageTextDialog(this, this).show();
        } else if (id == R.id.img_edit_crop_tv) {
            // The image is saved to a fixed cache file that serves as both crop input and crop
            // output, so the crop result overwrites it.
            File temp = new File(getCacheDir(), "img_edit_crop.jpg");
            BitmapUtils.saveBitmap(temp.getPath(), current(), 100);
            Uri uri = Uri.fromFile(temp);
            CropImageIntentBuilder.create(uri, uri).withSquareAspect().startForResult(this, CROP_REQUEST_CODE);
        } else if (id == R.id.img_edit_done_tv) {
            // The result is set only if saving succeeded. If saving fails, the screen still
            // closes, and the caller receives no path.
            if (BitmapUtils.saveBitmap(savePath, current(), 90)) {
                setResult(RESULT_OK, new Intent().putExtra("IMAGE_EDIT_SAVE_PATH", savePath));
            }
            finish();
        } else if (id == R.id.img_edit_cancel_tv) {
            finish();
        }
    }

    /** 文字以所选颜色画在图片中央 */
    @Override
    public void onText(IMGText item) {
        // A mutable copy is needed for the Canvas, because current() may return the bitmap loaded
        // from the Uri.
        Bitmap bitmap = current().copy(Bitmap.Config.ARGB_8888, true);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(item.getColor());
        // Text size is one fifteenth of the width, for example 60 px on a 900 px image. CENTER
        // alignment centres it horizontally on the midpoint, while the vertical midpoint becomes
        // the text baseline.
        paint.setTextSize(bitmap.getWidth() / 15f);
        paint.setTextAlign(Paint.Align.CENTER);
        new Canvas(bitmap).drawText(item.getText(), bitmap.getWidth() / 2f, bitmap.getHeight() / 2f, paint);
        show(bitmap);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled crop or an empty answer leaves the current image unchanged.
        if (requestCode == CROP_REQUEST_CODE && resultCode == RESULT_OK && data != null) {
            // The crop output is read back through decode, so the same 2048 size cap applies.
            Bitmap cropped = decode(this, CropImageIntentBuilder.getOutputUri(data));
            if (cropped != null) {
                show(cropped);
            }
        }
    }
}
