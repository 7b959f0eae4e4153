/*
 * Shows one shift handover record. On creation it reads the shift type and handover id from the
 * intent and asks the detail presenter for the record. The presenter's callback fills the header
 * texts and the list of handover items. Each row shows the handover side of an item and, once the
 * record has left status 0, the takeover side as well. A toggle expands or collapses the summary
 * text. For a handover record still at status 0, a title-bar icon opens the QR code page, and a
 * successful return from that page reloads the record and reports RESULT_OK to the caller.
 */
package com.dorlevik.mobilefieldwork.ui.work.shifts;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.priletec.rsbaselib.ui.dialogfragment.RsBottomSelectDialogFragment;
import com.dorlevik.mobilefieldwork.ui.base.WqbBaseListviewActivity;
import com.dorlevik.mobilefieldwork.ui.view.PhotoGridView;
import com.dorlevik.mobilefieldwork.ui.work.shifts.bean.WorkShiftsDetailBean;
import com.dorlevik.mobilefieldwork.ui.work.shifts.bean.WorkShiftsDetailItemBean;
import com.dorlevik.mobilefieldwork.ui.work.shifts.bean.WorkShiftsListBean;
import com.dorlevik.rssdk.view.pulltorefresh.PullToRefreshListView;
import com.dorlevik.speconsultation.R;

import app.bottomsheet.BottomSelectItemBean;

import app.util.DateUtil;
import app.util.ImageCache;

import app.util2.IntentExtras;
import app.util2.SpanUtils;
import app.util2.ViewFinder;

import dialog.OnDialogItemClickListener;

import presenter.WorkShiftsDetailPresenter;

import contract.WorkShiftsDetailView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * @describe 交班明细
 */
public class WorkShiftsDetailActivity extends WqbBaseListviewActivity<WorkShiftsDetailItemBean> implements WorkShiftsDetailView, OnDialogItemClickListener {
    public TextView bcNameTv = null;
    public TextView statusTv = null;
    public TextView contentTv = null;
    public TextView showDetailTv = null;

    public WorkShiftsDetailPresenter detailPresenter = null;
    public ImageCache imageLoader = null;

    public RsBottomSelectDialogFragment selectDialog = null;

    public String[] statusValues = null;
    /**
     * Decides the title and whether the QR icon can appear. The intent can override it, and any
     * value other than the handover constant is treated as takeover.
     */
    public int shiftType = WorkShiftsListBean.WORK_SHIFTS_TYPE_HANDOVER;//交班/接班
    /**
     * Set by the presenter callback before the adapter is given items, so bindItem and
     * refreshDetailText can read it. It stays null until the first non-null result arrives.
     */
    public WorkShiftsDetailBean detailBean = null;
    public String shiftingDutyId = null;//交班号
    /**
     * Flipped by the show-detail text. While false, the summary shows only the handover time.
     */
    public boolean showDetail = false;

    @Override
    public int onCreateRootView() {
        return R.layout.work_shifts_detail_activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without an intent the defaults stay: handover type and a null handover id, which
        // getShiftingDutyId4WorkShiftsDetail then returns.
        if (getIntent() != null) {
            shiftType = getIntent().getIntExtra(IntentExtras.EXTRA_DATA, WorkShiftsListBean.WORK_SHIFTS_TYPE_HANDOVER);
            shiftingDutyId = getIntent().getStringExtra("extra_data1");
        }

        if (WorkShiftsListBean.WORK_SHIFTS_TYPE_HANDOVER == shiftType) {
            setActionBarTitle(R.string.work_shifts_handover_detail_activity_title);
        } else {
            setActionBarTitle(R.string.work_shifts_takeover_detail_activity_title);
        }

        // Loaded before the request so the callback can map a numeric status to its label by
        // index.
        statusValues = getResources().getStringArray(R.array.work_shifts_status_values);
        detailPresenter = new WorkShiftsDetailPresenter(this, this);
        imageLoader = ImageCache.getInstance();

        bcNameTv = ViewFinder.findView(this, R.id.work_shifts_detail_bcname_tv);
        statusTv = ViewFinder.findView(this, R.id.work_shifts_detail_status_tv);
        contentTv = ViewFinder.findView(this, R.id.work_shifts_detail_content_tv);
        showDetailTv = ViewFinder.findWithClick(this, R.id.work_shifts_detail_showdetail_tv, this);

        // Dismissed in onFinish4WorkShiftsDetail, including when the result is null.
        showLoadingDialog();
        detailPresenter.requestDetail();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.work_shifts_detail_showdetail_tv) {
            // Each click swaps the label and rebuilds the summary. Before the detail arrives, the
            // rebuild does nothing because detailBean is still null.
            showDetail = !showDetail;
            showDetailTv.setText(showDetail ? R.string.home_affair_hide_detail : R.string.home_affair_show_detail);
            refreshDetailText();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled or failed results from any started activity are ignored.
        if (RESULT_OK != resultCode) {
            return;
        }

        // 258 is the request code launchQrCode uses. Setting RESULT_OK tells the opener the record
        // may have changed, and the reload picks up the new status.
        if (258 == requestCode) {//二维码页返回
            setResult(RESULT_OK);
            showLoadingDialog();
            detailPresenter.requestDetail();
        }
    }

    @Override
    public PullToRefreshListView findListView() {
        return findViewById(R.id.work_shifts_detail_list_view);
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.work_shifts_detail_item_layout;
    }

    @Override
    public void bindItem(int position, View itemView, ViewGroup parent, WorkShiftsDetailItemBean itemBean) {
        TextView nameTv = ViewFinder.findChild(itemView, R.id.work_shifts_detail_item_name_txt);
        ImageView handoverHeaderImg = ViewFinder.findChild(itemView, R.id.work_shifts_detail_item_handover_header_img);
        TextView handoverNameTv = ViewFinder.findChild(itemView, R.id.work_shifts_detail_item_handover_name_tv);
        TextView handoverDescTv = ViewFinder.findChild(itemView, R.id.work_shifts_detail_item_handover_desc_tv);
        PhotoGridView handoverPhotoGv = ViewFinder.findChild(itemView, R.id.work_shifts_detail_item_handover_photo_gv);
        RelativeLayout takeoverLayout = ViewFinder.findChild(itemView, R.id.work_shifts_detail_item_takeover_layout);
        ImageView takeoverHeaderImg = ViewFinder.findChild(itemView, R.id.work_shifts_detail_item_takeover_header_img);
        TextView takeoverNameTv = ViewFinder.findChild(itemView, R.id.work_shifts_detail_item_takeover_name_tv);
        TextView takeoverContentTv = ViewFinder.findChild(itemView, R.id.work_shifts_detail_item_takeover_content_tv);
        PhotoGridView takeoverPhotoGv = ViewFinder.findChild(itemView, R.id.work_shifts_detail_item_takeover_photo_gv);

        nameTv.setText(itemBean.descriptions);
        //交班
        handoverNameTv.setText(itemBean.handOverPeopleName);
        handoverDescTv.setText(itemBean.shiftingContent);
        handoverPhotoGv.setIsBrowse(true);
        // Paths are comma separated, so "a,b" becomes two photos. Arrays.asList gives a fixed-size
        // list, hence the copy into an ArrayList. An empty value passes null so a recycled row
        // loses its old photos.
        if (!TextUtils.isEmpty(itemBean.shiftingPicPath)) {
            List<String> photos = new ArrayList<>();
            photos = Arrays.asList(itemBean.shiftingPicPath.split(","));
            handoverPhotoGv.setPhotos(new ArrayList<>(photos));
        } else {
            handoverPhotoGv.setPhotos(null);
        }
        imageLoader.loadImage(handoverHeaderImg, itemBean.handOverPeoplePhoto, itemBean.handOverPeopleName);

        //接班:状态为待接班的时候就不展示接班的内容
        if (detailBean.status == 0) {
            takeoverLayout.setVisibility(View.GONE);
        } else {
            takeoverLayout.setVisibility(View.VISIBLE);
            takeoverNameTv.setText(itemBean.takeOverPeopleName);
            takeoverContentTv.setText(itemBean.receiveContent);
            takeoverPhotoGv.setIsBrowse(true);
            if (!TextUtils.isEmpty(itemBean.receivePicPath)) {
                List<String> photos = Arrays.asList(itemBean.receivePicPath.split(","));
                takeoverPhotoGv.setPhotos(new ArrayList<>(photos));
            } else {
                takeoverPhotoGv.setPhotos(null);
            }
            imageLoader.loadImage(takeoverHeaderImg, itemBean.takeOverPeoplePhoto, itemBean.takeOverPeopleName);
        }

    }

    /**
     * 跳转到二维码页
     */
    private void launchQrCode(View v) {
        Intent intent = new Intent(this, WorkShiftsQrCodeActivity.class);
        // The handover id travels as EXTRA_DATA, and request code 258 lets onActivityResult
        // recognise the return.
        intent.putExtra(IntentExtras.EXTRA_DATA, shiftingDutyId);
        startActivityForResult(intent, 258);
    }

    @Override
    public void onFinish4WorkShiftsDetail(WorkShiftsDetailBean wsfBean) {
        // Dismissed first so that a null result, which returns at once, does not leave the dialog
        // showing.
        dissLoadingDialog();
        if (null == wsfBean) {
            return;
        }

        this.detailBean = wsfBean;
        bcNameTv.setText(wsfBean.bcName);
        // Only indexes below the array length are looked up. A status past the labels leaves the
        // previous text in place.
        if (wsfBean.status < statusValues.length) {
            statusTv.setText(statusValues[wsfBean.status]);
        }

        refreshDetailText();

        //交班且待交班
        if (WorkShiftsListBean.WORK_SHIFTS_TYPE_HANDOVER == shiftType && wsfBean.status == 0) {
            setTitlebarRightIconBackgroundResource(R.drawable.work_shifts_qrcode_bg);
            setTitlebarRightOnClickListener(v -> launchQrCode(v));
        }

        //交班项列表
        if (wsfBean.itemList != null && wsfBean.itemList.size() > 0) {
            // Each dialog entry's id is the item's index as a string. Picking entry 2 therefore
            // maps to list row 2 in onDialogFragmentItemClick.
            ArrayList<BottomSelectItemBean> dataList = new ArrayList<BottomSelectItemBean>();
            for (int i = 0; i < wsfBean.itemList.size(); i++) {
                BottomSelectItemBean itemBean = new BottomSelectItemBean();
                itemBean.setId(String.valueOf(i));
                itemBean.setContentStr(wsfBean.itemList.get(i).checkItemName);
                dataList.add(itemBean);
            }

            selectDialog = new RsBottomSelectDialogFragment();
            selectDialog.setOnItemClickListener(this);
            selectDialog.setItems(dataList);
            // The adapter is refreshed only when the list is non-empty. A null or empty item list
            // leaves any earlier rows showing.
            notifyDataSetChanged4Adapter(wsfBean.itemList);
        }
    }

    @Override
    public void onDialogFragmentItemClick(int itemPosition) {
        // Positions at or beyond the adapter's data size are ignored. Otherwise the list jumps
        // straight to that row.
        if (itemPosition < getLVAdapter().getDataList().size()) {
            getListView().getRefreshableView().setSelection(itemPosition);
        }
    }

    public final void refreshDetailText() {
        if (detailBean == null) {
            return;
        }

        // The expanded form holds the handover name line and the handover time line. Once a
        // receive date exists, it adds the takeover name line and the takeover time with no
        // trailing newline. The collapsed form is the handover time alone. Each value gets a
        // three-space prefix inside its formatted string.
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        if (showDetail) {
            String handoverStr = getString(R.string.work_shifts_list_item_handover_name_txt, "   " + detailBean.handOverPeopleName);
            SpanUtils.appendLine(spannableStringBuilder, handoverStr);
            handoverStr = getString(R.string.work_shifts_list_item_handover_time_txt, "   " + DateUtil.getMonthDayTime(detailBean.shiftingDutyDate));
            SpanUtils.appendLine(spannableStringBuilder, handoverStr);
            if (!TextUtils.isEmpty(detailBean.receiveDutyDate)) {
                String takeoverStr = getString(R.string.work_shifts_list_item_takeover_name_txt, "   " + detailBean.takeOverPeople);
                SpanUtils.appendLine(spannableStringBuilder, takeoverStr);//换行

                takeoverStr = getString(R.string.work_shifts_list_item_takeover_time_txt, "   " + DateUtil.getMonthDayTime(detailBean.receiveDutyDate));
                SpanUtils.append(spannableStringBuilder, takeoverStr);
            }
        } else {
            String handoverStr = getString(R.string.work_shifts_list_item_handover_time_txt, "   " + DateUtil.getMonthDayTime(detailBean.shiftingDutyDate));
            SpanUtils.append(spannableStringBuilder, handoverStr);
        }
        contentTv.setText(spannableStringBuilder);
    }

    /**
     * 获取交班号
     */
    @Override
    public String getShiftingDutyId4WorkShiftsDetail() {
        // Exposes the id read from the intent's "extra_data1" extra through WorkShiftsDetailView.
        // It is null when the intent lacked that extra.
        return shiftingDutyId;
    }
}
