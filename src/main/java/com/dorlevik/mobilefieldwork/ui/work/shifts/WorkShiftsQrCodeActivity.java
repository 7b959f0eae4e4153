/*
 * Shows a QR code for the string passed in the intent's EXTRA_DATA extra. onCreate reads the
 * string and finds the image view, then generateQrCode renders the bitmap in a background task and
 * puts it on screen.
 */
package com.dorlevik.mobilefieldwork.ui.work.shifts;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ImageView;

import com.dorlevik.mobilefieldwork.ui.base.RTTitleBarBaseActivity;
import com.dorlevik.speconsultation.R;

import task.AsyncTaskCallback;
import task.TaskRunner;

import unnamed.QrCodeUtils;

import app.util2.IntentExtras;
import app.util2.ViewFinder;

/**
 * 二维码展示界面
 */

public class WorkShiftsQrCodeActivity extends RTTitleBarBaseActivity {

    public ImageView qrImage = null;
    public String qrContent = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.work_shifts_qrcode_activity);
        // get data
        if (getIntent() != null) {
            // Stays null if there is no intent; the encoder then receives null.
            qrContent = getIntent().getStringExtra(IntentExtras.EXTRA_DATA);
        }
        qrImage = ViewFinder.findInActivity(this, R.id.work_shifts_qrcode_img);
        // generate
        generateQrCode();
    }

    public final void generateQrCode() {
        // Rendering runs off the main thread; onPostExecute touches the view afterwards.
        TaskRunner.execute(new AsyncTaskCallback<Bitmap>() {
            @Override
            public Bitmap doInBackground(Object... params) {
                // A fixed 300×300 bitmap with given foreground and background color ints.
                return QrCodeUtils.createQrcode(qrContent, 300, 300, -9538140, -526345);
            }

            @Override
            public void onPostExecute(Bitmap outputData) {
                // A null bitmap leaves the image empty and sets no result, so a caller sees OK
                // only after the code is shown.
                if (outputData != null) {
                    qrImage.setImageBitmap(outputData);
                    setResult(RESULT_OK);
                }
            }
        });
    }
}
