/*
 * Shows a list of work-shift handover records in one of two modes, chosen by an int intent extra:
 * handover (add button, may show a QR code per record) or takeover (scan button). onCreate picks
 * the mode, builds the presenter and calls loadList, which shows a loading dialog and asks the
 * presenter for data; the presenter calls back onFinish4WorkShiftsList to fill the adapter.
 * Editing, detail, and takeover screens are started with request code 258, and an OK result for
 * that code reloads the list. In takeover mode, a scanned QR string is forwarded to the takeover
 * screen.
 */
package com.dorlevik.mobilefieldwork.ui.work.shifts;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.priletec.rsbaselib.ui.base.recyclerView.EHRRVBaseViewHolder;
import com.dorlevik.mobilefieldwork.ui.base.RTBaseRecyclerViewActivity;
import com.dorlevik.mobilefieldwork.ui.work.shifts.bean.WorkShiftsListBean;
import com.dorlevik.qrcode.CaptureActivity;
import com.dorlevik.rssdk.view.pulltorefresh.PullToRefreshBase;
import com.dorlevik.speconsultation.R;

import app.util.DateUtil;

import java.util.List;

import shiftspresenter.ShiftsListPresenter;

import shiftsview.WorkShiftsListView;

import util.ActivityResultHelper;
import app.util2.IntentExtras;
import app.util2.ViewFinder;

/**
 * 交接班记录
 *
 */
public class WorkShiftsListActivity extends RTBaseRecyclerViewActivity<WorkShiftsListBean> implements WorkShiftsListView {
    /**
     * Created in onCreate before loadList, so loadList must not run earlier.
     */
    public ShiftsListPresenter presenter = null;

    /**
     * Status labels indexed directly by the item's status value; loaded once in onCreate.
     */
    public String[] statusTexts = null;

    /**
     * Defaults to handover mode, which is also the fallback when the intent lacks the extra.
     */
    public int shiftsType = WorkShiftsListBean.WORK_SHIFTS_TYPE_HANDOVER;

    @Override
    public void getRVItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // 32 px inset on left, top and right, none at the bottom, so each card's spacing comes
        // from the top inset of the next one.
        outRect.set(32, 32, 32, 0);
    }

    @Override
    public PullToRefreshBase.Mode initRVRefreshMode() {
        // Pull-to-refresh is off; the list only reloads through loadList.
        return PullToRefreshBase.Mode.DISABLED;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 设置交接班格式（交班、交接班）
        if (getIntent() != null) {
            // The same EXTRA_DATA key is passed on to the edit and detail screens in
            // onRVItemClick, so the mode travels with the user.
            shiftsType = getIntent().getIntExtra(IntentExtras.EXTRA_DATA, WorkShiftsListBean.WORK_SHIFTS_TYPE_HANDOVER);
        }
        // 交班
        if (WorkShiftsListBean.WORK_SHIFTS_TYPE_HANDOVER == shiftsType) {
            setTitlebarRightIconBackgroundResource(R.drawable.actionbar_icon_add);
            setActionBarTitle(R.string.work_shifts_handover_list_activity_title);
        }
        // 接班
        else {
            setTitlebarRightIconBackgroundResource(R.mipmap.menus_scan_icon);
            setActionBarTitle(R.string.work_shifts_takeover_list_activity_title);
        }
        // One title-bar button serves both modes: handover opens a blank edit screen, takeover
        // launches the scanner.
        setTitlebarRightOnClickListener(v -> {
            Intent intent = new Intent();
            if (WorkShiftsListBean.WORK_SHIFTS_TYPE_HANDOVER == shiftsType) {
                intent.setClass(WorkShiftsListActivity.this, WorkShiftsEditActivityEdit.class);
                // 258 is the shared request code that onActivityResult turns into a list reload.
                startActivityForResult(intent, 258);
            } else {// 点击扫一扫
                startScan();
            }
        });

        presenter = new ShiftsListPresenter(this, this);
        statusTexts = getResources().getStringArray(R.array.work_shifts_status_values);
        // Runs after the presenter and statusTexts exist, because the callbacks use both.
        loadList();
    }

    @Override
    public String getTakeOrHand4WorkShiftsList() {
        // "1" for handover mode and "2" for takeover, reported through the view interface so the
        // request matches the screen's mode.
        return WorkShiftsListBean.WORK_SHIFTS_TYPE_HANDOVER == shiftsType ? "1" : "2";
    }

    @Override
    public void onFinish4WorkShiftsList(List<WorkShiftsListBean> requestList) {
        dissLoadingDialog();
        // A null result only closes the dialog and keeps the current rows.
        if (requestList != null) {
            notifyDataSetChanged4Adapter(requestList);
        }
    }

    @Override
    public int getRVCreateItemLayoutId(int viewType) {
        return R.layout.work_shifts_list_item_layout;
    }

    @Override
    public void onRVItemClick(View itemView, int position) {
        super.onRVItemClick(itemView, position);
        WorkShiftsListBean itemData = getRVAdapter().getItem(position);
        Intent intent = new Intent();
        // In handover mode a record with status 2 reopens the edit screen; every other case goes
        // to the read-only detail screen.
        if (WorkShiftsListBean.WORK_SHIFTS_TYPE_HANDOVER == shiftsType && 2 == itemData.status) {
            // 打开交班编辑界面，传参同详情界面
            intent.setClass(WorkShiftsListActivity.this, WorkShiftsEditActivityEdit.class);
        } else {
            intent.setClass(WorkShiftsListActivity.this, WorkShiftsDetailActivity.class);
        }
        intent.putExtra(IntentExtras.EXTRA_DATA, shiftsType);
        // The record id goes under a separate key, so the target screen gets both mode and id.
        intent.putExtra("extra_data1", itemData.shiftingDutyId);
        startActivityForResult(intent, 258);
    }

    @Override
    public void onRVBindItemViewHolder(@NonNull EHRRVBaseViewHolder viewHolder, int itemType, int realPosition, WorkShiftsListBean itemData) {
        TextView bcTypeTv = ViewFinder.findInView(viewHolder.itemView, R.id.work_shifts_list_item_bcname_tv);
        View qrCodeTv = ViewFinder.findInView(viewHolder.itemView, R.id.work_shifts_list_item_handover_qrcode_tv);
        TextView statusTv = ViewFinder.findInView(viewHolder.itemView, R.id.work_shifts_list_item_status_tv);
        TextView handNameTv = ViewFinder.findInView(viewHolder.itemView, R.id.work_shifts_list_item_handover_name_tv);
        TextView handTimeTv = ViewFinder.findInView(viewHolder.itemView, R.id.work_shifts_list_item_handover_time_tv);

        View acctLayout = ViewFinder.findInView(viewHolder.itemView, R.id.work_shifts_list_item_takeover_layout);
        TextView acctNameTv = ViewFinder.findInView(viewHolder.itemView, R.id.work_shifts_list_item_takeover_name_tv);
        TextView acctTimeTv = ViewFinder.findInView(viewHolder.itemView, R.id.work_shifts_list_item_takeover_time_tv);

        bcTypeTv.setText(itemData.bcName);

        // Status 2 gets the failure color; every other status gets the normal color.
        statusTv.setTextColor(getResources().getColor(2 == itemData.status ? com.dorlevik.speconsultation.R.color.work_shifts_list_status_faile_txt_color : com.dorlevik.speconsultation.R.color.work_shifts_list_status_txt_color));
        // A status at or beyond the array length leaves the text as it was, so an unknown value
        // cannot index past the end.
        if (itemData.status < statusTexts.length) {
            statusTv.setText(statusTexts[itemData.status]);
        }

        // Three leading spaces separate the label from the value inside the formatted string.
        handNameTv.setText(getString(R.string.work_shifts_list_item_handover_name_txt, "   " + itemData.handOverPeopleName));
        handTimeTv.setText(getString(R.string.work_shifts_list_item_handover_time_txt, "   " + DateUtil.getMonthDayTime(itemData.shiftingDutyDate)));

        acctNameTv.setText(getString(R.string.work_shifts_list_item_takeover_name_txt, "   " + itemData.takeOverPeople));
        acctTimeTv.setText(getString(R.string.work_shifts_list_item_takeover_time_txt, "   " + DateUtil.getMonthDayTime(itemData.receiveDutyDate)));
        // The takeover row is hidden until a takeover time exists; the name and time are set
        // either way.
        acctLayout.setVisibility(TextUtils.isEmpty(itemData.receiveDutyDate) ? View.GONE : View.VISIBLE);

        // Reset first because views are recycled; without it a hidden-button row could keep a
        // visible button from an earlier binding.
        qrCodeTv.setVisibility(View.GONE);
        // Only handover mode with status 0 offers the QR code, and the listener is bound to this
        // row's data.
        if (WorkShiftsListBean.WORK_SHIFTS_TYPE_HANDOVER == shiftsType && itemData.status == 0) {
            qrCodeTv.setVisibility(View.VISIBLE);
            qrCodeTv.setOnClickListener(v -> showQrCode(itemData, v));
        }
    }

    private void showQrCode(WorkShiftsListBean itemData, View v) {
        Intent intent = new Intent(WorkShiftsListActivity.this, WorkShiftsQrCodeActivity.class);
        intent.putExtra(IntentExtras.EXTRA_DATA, itemData.shiftingDutyId);
        startActivity(intent);
    }

    public final void loadList() {
        showLoadingDialog();
        // The loading dialog is dismissed in onFinish4WorkShiftsList.
        presenter.requestWorkShiftsList();
    }

    // ————————————————————————————————————————————————二维码************************************************************/

    /**
     * 触发扫描
     */
    public final void startScan() {
        // The scanner result comes back through this callback, not through onActivityResult, so
        // request code 258 does not apply here.
        ActivityResultHelper.getInstance().launch(this, CaptureActivity.class, null, new ActivityResultCallback<ActivityResult>() {
            @Override
            public void onActivityResult(ActivityResult result) {
                // A cancelled scan or one with no data is ignored without a message.
                if (RESULT_OK == result.getResultCode() && result.getData() != null) {
                    WorkShiftsListActivity.this.handleScanResult(result.getData());
                }
            }
        });
    }

    /**
     * 解析扫描结果
     *
     * @param data
     */
    public final void handleScanResult(Intent data) {
        String scanQRContent = null;
        Bundle bundle = data.getExtras();
        if (null != bundle) {
            // The scanner returns its text under the "qr_content" extra.
            scanQRContent = bundle.getString("qr_content");
        }
        // An empty or missing scan result shows a notice dialog and stops before opening the
        // takeover screen.
        if (TextUtils.isEmpty(scanQRContent)) {
            showNotifyDialog("\u4e8c\u7ef4\u7801\u89e3\u6790\u5f02\u5e38.", true, null);
            return;
        }
        Intent shiftsActi = new Intent(WorkShiftsListActivity.this, WorkShiftsTakeoverActivity.class);
        // The raw scanned text goes to the takeover screen under the same key used for record ids.
        shiftsActi.putExtra("extra_data1", scanQRContent);
        startActivityForResult(shiftsActi, 258);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any non-OK result, including a back press from a child screen, leaves the list as it is.
        if (resultCode != RESULT_OK) {
            return;
        }

        switch (requestCode) {
            // All three child screens share this code, so one OK result from any of them refreshes
            // the whole list.
            case 258:// 重新加载数据
                loadList();
                break;
        }
    }
}
