/*
 * Shows a version update prompt 75% of the screen width wide and fills its labels from a
 * VersionUpdateBean. setUpdateInfo must be called before bindView runs, since bindView reads the
 * bean without a null check. The tip text depends on whether update_time has passed: if it has,
 * the version is reported as disabled; if not, the deadline is shown in red. Button clicks go to
 * the OnDialogClickListener, and the other public methods change labels and visibility once the
 * view exists.
 */
package app.update.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.ui.OnDialogClickListener;
import app.res3.LocalizedStrings;
import dialog.BaseDialog;
import app.util2.DateUtils;
import app.util2.ScreenUtils;
import app.util2.SpanUtils;

import com.dorlevik.mobilefieldwork.module.version.VersionUpdateBean;
import com.dorlevik.mobilefieldwork.utils.AppConfigClient;
import com.dorlevik.speconsultation.R;

public class VersionUpdateDialog extends BaseDialog implements View.OnClickListener {
    public OnDialogClickListener listener;
    public Context appContext;
    public VersionUpdateBean updateInfo;

    public VersionUpdateDialog(Activity act, OnDialogClickListener listener) {
        super(act);
        this.appContext  = act.getApplicationContext();
        this.listener    = listener;
        int[] screenSize = ScreenUtils.getScreenSize(act);
        // For example, a screen 1080 pixels wide gives a dialog 810 pixels wide; the height wraps
        // the content.
        int dialogWidth  = (int) (screenSize[0] * 0.75);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dialogWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
        getDialog().setContentView(getContentView(), params);
    }

    @Override
    public View createView(Context context, LayoutInflater inflater) {
        return inflater.inflate(R.layout.version_update_dialog, null);
    }

    @Override
    public void bindView(Context context, View view) {
        TextView contentTextView = (TextView) view.findViewById(R.id.version_update_dialog_content_tv);
        TextView newVersionTv = (TextView) view.findViewById(R.id.version_update_dialog_new_ver_tv);
        TextView confirmTv = (TextView) view.findViewById(R.id.version_update_dialog_confirm_tv);
        // 取消按钮
        TextView cancelTv = (TextView) view.findViewById(R.id.version_update_dialog_cancel_tv);
        // 提示
        TextView tipTv = (TextView) view.findViewById(R.id.version_update_dialog_tip_tv);

        confirmTv.setOnClickListener(this);
        cancelTv.setOnClickListener(this);

        contentTextView.setMovementMethod(ScrollingMovementMethod.getInstance());

        // The same parsed time drives both the cancel label and the tip text below, and each check
        // compares it to the current clock.
        long updateTime = DateUtils.parseTime(updateInfo.update_time, "yyyy-MM-dd HH:mm:ss");
        // The cancel button becomes an exit button only when the deadline has passed and a user id
        // is present.
        if (updateTime < System.currentTimeMillis() && !TextUtils.isEmpty(AppConfigClient.getInstanceLazy().getLoginUserId())) {
            // APP已停用时，将“取消”改为“退出”
            cancelTv.setText(LocalizedStrings.getTitle(R.string.rs_base_exit));
        }

        newVersionTv.setText("V " + updateInfo.crrent_version_name);
        contentTextView.setText(updateInfo.update_content);

        SpannableStringBuilder back = new SpannableStringBuilder();
        final String spaceDot = " ";

        if (updateTime < System.currentTimeMillis()) {// 当前版本已停用，请更新新版

            String s = "当前版本APP已停用，请更新新版";
            SpanUtils.appendLine(back,
                LocalizedStrings.resolveTitle(s),
                new RelativeSizeSpan(1.05f),
                new ForegroundColorSpan(Color.RED));

        } else {// 请在 <更新时间> 前完成更新
            int colorId = Color.RED;

            SpanUtils.append(back, LocalizedStrings.resolveTitle("请在"));
            // The deadline is shown as the raw update_time string with one space on each side,
            // enlarged 1.05 times and coloured red.
            SpanUtils.append(back, spaceDot +updateInfo.update_time+spaceDot, new RelativeSizeSpan(1.05f), new ForegroundColorSpan(colorId));
            SpanUtils.appendLine(back, LocalizedStrings.resolveTitle("前完成更新"));
        }

        // The download tip is appended in both cases, after the status line.
        SpanUtils.append(back, LocalizedStrings.getString(R.string.version_update_download_tip_txt, "mob_msg_0038"));

        tipTv.setText(back);
    }

    /**
     * Affects only the cancel button and the bottom line; views that are missing are skipped.
     */
    public void setButtonsVisibility(int visibility) {
        TextView cancelButton = (TextView) getContentView().findViewById(R.id.version_update_dialog_cancel_tv);
        if(null != cancelButton){
            cancelButton.setVisibility(visibility);
        }
        View bottomLine = getContentView().findViewById(R.id.version_update_dialog_bottom_line);
        if(null != bottomLine){
            bottomLine.setVisibility(visibility);
        }
    }

    public void setUpdateInfo(VersionUpdateBean updateInfo) {
        this.updateInfo = updateInfo;
    }

    public void setConfirmText(String text) {
        setConfirmTextAndAppend(text, null);
    }

    /**
     * The confirm label is replaced by text, then patchText is appended only when it is non-null
     * and non-empty; setConfirmText passes null, so nothing is appended.
     */
    public void setConfirmTextAndAppend(String text, String patchText){
        TextView updateButton = (TextView) getContentView().findViewById(R.id.version_update_dialog_confirm_tv);
        if(null != updateButton){
            updateButton.setText(text);
            if(!TextUtils.isEmpty(patchText)){
                updateButton.append(patchText);
            }
        }
    }

    /**
     * A null or empty message hides the failure label; any other text shows it.
     */
    public void showUpdateFailed(String updateFailedText){
        TextView tvUpdateFailed = (TextView) getContentView().findViewById(R.id.version_update_dialog_update_failed_tv);
        if(TextUtils.isEmpty(updateFailedText)){
            tvUpdateFailed.setVisibility(View.GONE);
        }else{
            tvUpdateFailed.setVisibility(View.VISIBLE);
            tvUpdateFailed.setText(updateFailedText);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Confirm does not dismiss the dialog, so it stays open unless the listener closes it.
        if (id == R.id.version_update_dialog_confirm_tv) { // 确定
            if (null != listener) {
                listener.onPositiveClick(getDialog());
            }

        } else if (id == R.id.version_update_dialog_cancel_tv) { // 忽略
            // Cancel dismisses the dialog first, then notifies the listener with that same dialog.
            dismiss();
            if (null != listener) {
                listener.onNegativeClick(getDialog());
            }
        }
    }
}
