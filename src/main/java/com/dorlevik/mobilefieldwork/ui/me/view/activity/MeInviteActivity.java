/*
 * Shows a QR code for the registration page on the current server and saves the on-screen QR panel
 * as an image. generateQrcode builds the bitmap through TaskRunner and stores it in qrcodeBitmap
 * only when a bitmap comes back; saveQrcode does nothing until then. Saving renders the whole info
 * layout, not just the code, into a JPG file and asks the media scanner to index it.
 */
package com.dorlevik.mobilefieldwork.ui.me.view.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dorlevik.mobilefieldwork.ui.BaseActivity;
import com.dorlevik.mobilefieldwork.utils.AppConfig;
import com.dorlevik.mobilefieldwork.utils.BitmapSaver;
import task.AsyncTaskCallback;
import task.TaskRunner;
import com.dorlevik.speconsultation.R;

import java.io.File;

import app.util2.FileUtils;
import log.AppLogger;
import unnamed.QrCodeUtils;
import app.util2.ViewFinder;

/**
 * <p>邀请好友</p>
 */
public class MeInviteActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout qrcodeInfoLayout = null;
    private ImageView qrcodeImage = null;
    private Bitmap qrcodeBitmap = null;

    private void generateQrcode() {
        TaskRunner.execute(new AsyncTaskCallback<Bitmap>() {

            @Override
            public Bitmap doInBackground(Object... params) {
                // Encodes AppConfig.serverUrl plus a fixed registration path, read when the
                // background task runs.
                String qrcodeContent = AppConfig.serverUrl + "/DorlevikPlatform/H5App/register/index.html";
                AppLogger.info("qrcode content = " + qrcodeContent);
                // Requests a 300 by 300 bitmap from QrCodeUtils. A null result leaves the image
                // view unchanged and saving disabled.
                return QrCodeUtils.createQrcode(qrcodeContent, 300, 300,
                        0xff6E75A4, 0xfff7f7f7);
            }

            @Override
            public void onPostExecute(Bitmap bitmap) {
                if (bitmap != null) {
                    qrcodeBitmap = bitmap;
                    qrcodeImage.setImageBitmap(qrcodeBitmap);
                }
            }
        });
    }

    /**
     * Here qrcodeBitmap serves only as a readiness check; the saved image is redrawn from the
     * layout at its current width and height, so the layout must already be measured. The file
     * name is invite_ followed by the current time in milliseconds, and quality 100 is passed to
     * BitmapSaver. Any failure is logged, and no toast is shown.
     */
    private void saveQrcode() {
        if (qrcodeBitmap == null) return;
        try {
            Bitmap bitmap = Bitmap.createBitmap(qrcodeInfoLayout.getWidth(),
                    qrcodeInfoLayout.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            qrcodeInfoLayout.draw(canvas);
            File saveFile = new File(FileUtils.getSaveDir(this), "invite_" + System.currentTimeMillis() + ".jpg");
            BitmapSaver.saveBitmap(saveFile.getAbsolutePath(), bitmap, 100);
            showToast(getString(R.string.msg_group_share_qrcode_save_success, saveFile.getAbsoluteFile()));

            // The scan broadcast makes the new file visible to gallery apps without waiting for a
            // full media rescan.
            Uri uri = Uri.fromFile(saveFile);
            Intent inBC = new Intent(android.content.Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
            sendBroadcast(inBC);
        } catch (Exception ex) {
            AppLogger.error("save qrcode is error.", ex);
            ex.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.me_invite_qrcode_save_btn) {
            saveQrcode();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.me_invite_activity);
        qrcodeInfoLayout = ViewFinder.findView(this, R.id.me_invite_qrcode_info_layout);
        qrcodeImage = ViewFinder.findView(this, R.id.me_invite_qrcode_img);
        ViewFinder.findViewWithClickListener(this, R.id.me_invite_qrcode_save_btn, this);
        generateQrcode();
    }
}
