/*
 * Decodes the image passed as the intent's data with the editor's size cap and cuts the crop
 * immediately in onCreate, then only displays it; the user can confirm or cancel but cannot move
 * the frame. On confirm the JPEG is written to the output Uri, and that Uri is returned.
 */
package com.dorlevik.rssdk.view.cropimage;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.dorlevik.rssdk.app.RsBaseActivity;
import com.dorlevik.rssdk.ui.imageedit.IMGEditActivity;
import com.dorlevik.speconsultation.R;

import java.io.OutputStream;

import image.zoom.rect.ImageRectUtils;

/**
 * 裁剪图片（CropImageIntentBuilder 启动）：按 aspect_x:aspect_y 取图片中央最大的区域，
 * 确定后写入 output 指向的文件并回传
 */
public class CropImageActivity extends RsBaseActivity implements View.OnClickListener {
    private Bitmap cropped;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.crop_image_activity);
        Bitmap source = IMGEditActivity.decode(this, getIntent().getData());
        if (source == null) {
            showToast(R.string.image_nodata);
            finish();
            return;
        }
        int aspectX = getIntent().getIntExtra("aspect_x", 0);
        int aspectY = getIntent().getIntExtra("aspect_y", 0);
        RectF bounds = new RectF(0, 0, source.getWidth(), source.getHeight());
        RectF frame = new RectF(bounds);
        // 未指定比例时保留整张图片
        if (aspectX > 0 && aspectY > 0) {
            // Finds the largest frame of the requested ratio that fits: scale is the smaller of
            // width/aspectX and height/aspectY. Example: 1200x800 at 1:1 gives scale min(1200,
            // 800) = 800, an 800x800 frame, which alignCenter then positions within the image
            // bounds.
            float scale = Math.min(bounds.width() / aspectX, bounds.height() / aspectY);
            frame.set(0, 0, aspectX * scale, aspectY * scale);
            ImageRectUtils.alignCenter(bounds, frame);
        }
        // Copies the frame out of the source, with its float coordinates rounded to whole pixels.
        cropped = Bitmap.createBitmap(source, Math.round(frame.left), Math.round(frame.top),
                Math.round(frame.width()), Math.round(frame.height()));
        ((ImageView) findViewById(R.id.crop_image_view)).setImageBitmap(cropped);
        findViewById(R.id.crop_image_cancel_tv).setOnClickListener(this);
        findViewById(R.id.crop_image_done_tv).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Any other click, cancel included, just closes the screen without setting a result.
        if (v.getId() == R.id.crop_image_done_tv) {
            Uri output = getIntent().getParcelableExtra("output");
            try (OutputStream out = getContentResolver().openOutputStream(output)) {
                cropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
                // RESULT_OK is set only after writing. If opening or writing fails, the toast is
                // shown and the screen still closes without a result.
                setResult(RESULT_OK, new Intent().putExtra("output", output));
            } catch (Exception e) {
                showToast(R.string.image_nodata);
            }
        }
        finish();
    }
}
