/*
 * Shows one user's shared posts as a paged, pull-to-refresh list under a header with that user's
 * avatar, name and signature. onCreate reads the user id and signature from the launching intent,
 * creates a ShareListPresenter with this activity as its ShareListCallback and starts a load. The
 * getShare* methods supply the user id, page number and page size that callback asks for, and
 * loaded pages arrive in onSuccess4ShareList. That method fills the header once from the first
 * row, then bindShareList derives each post's month and day and decides which rows show a date
 * label. Tapping a row records its position so onActivityResult can delete or replace that row
 * when a matching result returns.
 */
package com.dorlevik.mobilefieldwork.ui.contacts;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.filedownload.IntentNavigator;
import app.callback.ShareListCallback;
import app.util.DateUtil;
import app.util.ImageCache;
import app.util2.DateUtils;
import app.util2.IntentExtras;
import app.util2.SpanUtils;
import app.util2.ViewFinder;

import com.dorlevik.mobilefieldwork.ui.base.WqbBaseListviewActivity;
import com.dorlevik.mobilefieldwork.ui.work.workingcircle.bean.WorkCircleItemBean;
import com.dorlevik.rssdk.view.pulltorefresh.PullToRefreshListView;
import com.dorlevik.speconsultation.R;

import emotion.EmojiHelper;

import presenter.ShareListPresenter;

import java.util.List;

/**
 * 同事圈列表
 *
 */

public class ContactShareListActivity extends WqbBaseListviewActivity<WorkCircleItemBean> implements ShareListCallback {
    public ImageView headerImg = null;
    public TextView nameTv = null;
    public TextView signatureTv = null;
    public ImageCache imageLoader = null;
    /**
     * Base spacing unit in pixels from rs_small; bindItem multiplies it for row padding.
     */
    public int padding;

    public ShareListPresenter presenter = null;
    /**
     * Id of the user whose posts are listed, taken from the EXTRA_DATA intent extra.
     */
    public String shareUserId = null;
    public String signature = null;
    /**
     * Stays true until the header has been filled from the first loaded row, so later pages and
     * refreshes never overwrite it.
     */
    public boolean headerPending = true;

    @Override
    public int onCreateRootView() {
        return R.layout.contact_share_list_activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (null != getIntent()) {
            shareUserId = getIntent().getStringExtra(IntentExtras.EXTRA_DATA);
            // Signature comes from a separate raw "extra_data1" extra and is shown in the header
            // only when non-empty.
            signature = getIntent().getStringExtra("extra_data1");
        }
        padding = getResources().getDimensionPixelOffset(R.dimen.rs_small);
        imageLoader = ImageCache.getInstance();
        presenter = new ShareListPresenter(this, this);
        showLoadingDialog();
        presenter.loadData();
    }

    @Override
    public View initHeaderView() {
        View headerView = getLayoutInflater().inflate(R.layout.contact_share_list_header_layout, null);

        headerImg = ViewFinder.findChildView(headerView, R.id.contact_share_list_header_img);
        nameTv = ViewFinder.findChildView(headerView, R.id.contact_share_list_name_tv);
        signatureTv = ViewFinder.findChildView(headerView, R.id.contact_share_list_signature_tv);

        return headerView;
    }

    @Override
    public void onRefreshListView() {
        // Clearing the page number before loading lets the reload be handled as a first page,
        // which bindShareList uses to replace rather than append.
        cleanPageNum();
        presenter.loadData();
    }

    @Override
    public void onLoadingMoreDatas() {
        // Uses the same presenter; which page is fetched is answered by getSharePage.
        presenter.loadData();
    }

    @Override
    public PullToRefreshListView findListView() {
        return ViewFinder.findView(this, R.id.base_list_view);
    }

    @Override
    public String getShareUserId() {
        return shareUserId;
    }

    @Override
    public int getSharePage() {
        return getListViewPageNum();
    }

    @Override
    public int getSharePageSize() {
        return getListViewPageSize();
    }

    @Override
    public void onSuccess4ShareList(List<WorkCircleItemBean> list) {
        notifyDataSetChanged4Adapter(list);

        // A null or empty page skips binding and the header, leaving the rows already shown
        // untouched.
        if (null != list && 0 != list.size()) {
            bindShareList(list);

            // The header is taken from adapter item 0, so it reflects the first row ever loaded,
            // not the newest page.
            if (headerPending && adapter.getCount() > 0) {
                headerPending = false;
                if (null != headerImg) {
                    imageLoader.loadImage(headerImg, adapter.getItem(0).userImg, adapter.getItem(0).shareUserName);
                }
                if (null != nameTv) {
                    nameTv.setText(adapter.getItem(0).shareUserName);
                }
                if (null != signatureTv) {
                    if (!TextUtils.isEmpty(signature)) {
                        signatureTv.setText(signature);
                    }
                }
            }
        }
    }

    /**
     * 绑定同事圈列表
     */
    public final void bindShareList(List<WorkCircleItemBean> list) {
        // The first item is parsed on its own because the loop starts at index 1 and compares each
        // item with its predecessor; on page 1 this item's isShowDate is left as it arrived.
        parseShareDate(list.get(0));
        for (int i = 1; i < list.size(); i++) {
            WorkCircleItemBean bean1 = list.get(i - 1);
            WorkCircleItemBean bean2 = list.get(i);
            parseShareDate(bean2);
            // A row shows a date only when its month or day differs from the previous row, e.g.
            // previous month "3" day "14", current "3"/"14" gives false, current "3"/"15" gives
            // true.
            bean2.isShowDate = (!bean1.month.equals(bean2.month) || !bean1.day.equals(bean2.day));
        }

        // Page 1 replaces the adapter contents; any later page is appended.
        if (1 == getListViewPageNum()) {
            adapter.setList(list);
        } else {
            // Relies on at least one row already being loaded, so the first new item can be
            // compared with the last existing one and show a date only if it starts a new day.
            WorkCircleItemBean lastItem = adapter.getItem(adapter.getCount() - 1);

            WorkCircleItemBean item = list.get(0);
            item.isShowDate = (!lastItem.month.equals(item.month) || !lastItem.day.equals(item.day));
            adapter.addList(list);
        }

        adapter.notifyDataSetChanged();
        // Ends the pull-to-refresh indicator once the rows are updated.
        listView.onRefreshComplete();
    }

    /**
     * 获取每条动态的分享时间(几月几日)
     */
    public final WorkCircleItemBean parseShareDate(WorkCircleItemBean item) {
        try {
            // Parses shareDate in "yyyy-MM-dd HH:mm:ss" form and reformats it to "yyyy-MM-dd" so
            // it can be split on dashes.
            String dateStr = DateUtil.formatMillis(DateUtils.parseToMillis(item.shareDate, "yyyy-MM-dd HH:mm:ss"), "yyyy-MM-dd");
            String[] date = dateStr.split("-");
            // The month goes through an int so a leading zero is dropped ("03" becomes "3"), while
            // the day string keeps its zero ("05" stays "05").
            int month = Integer.valueOf(date[1]);
            item.month = String.valueOf(month);
            item.day = date[2];
        } catch (Exception ex) {
        }
        return item;
    }

    /**
     * Adapter index of the last tapped row; onActivityResult edits that row and then resets it to
     * 0.
     */
    public int clickedPosition;

    @Override
    public View createCustomItemView(LayoutInflater inflater, int position, View itemView, ViewGroup parama, WorkCircleItemBean data) {
        // Inflates a new row on each call and stores the holder in the view's tag so bindItem can
        // reach the children without looking them up again.
        View view = inflater.inflate(R.layout.contact_share_list_item_layout, null);
        ItemHolder holder = new ItemHolder();
        holder.contentLayout = ViewFinder.findChildView(view, R.id.contact_share_list_item_content_layout);
        holder.dateTv = ViewFinder.findChildView(view, R.id.contact_share_list_item_date_tv);
        holder.contentTv = ViewFinder.findChildView(view, R.id.contact_share_list_item_content_tv);
        holder.picsImg = ViewFinder.findChildView(view, R.id.contact_share_list_item_pics_img);
        holder.contentPicTv = ViewFinder.findChildView(view, R.id.contact_share_list_item_content_pic_tv);
        holder.picNumTv = ViewFinder.findChildView(view, R.id.contact_share_list_item_pic_num_tv);
        view.setTag(holder);
        return view;
    }

    @Override
    public void bindItem(final int position, View itemView, ViewGroup parama, final WorkCircleItemBean data) {
        ItemHolder holder = (ItemHolder) itemView.getTag();
        SpannableString spannable = EmojiHelper.getInstance(getApplicationContext()).parseEmotions(data.shareContent);
        // Posts without photos show only the text view; posts with photos swap it for the
        // picture-side text, a photo count and the image grid.
        if (TextUtils.isEmpty(data.photoImage)) {
            holder.picsImg.setVisibility(View.GONE);
            holder.contentPicTv.setVisibility(View.GONE);
            holder.picNumTv.setVisibility(View.GONE);
            holder.contentTv.setVisibility(View.VISIBLE);
            holder.contentTv.setText(spannable);
        } else {
            holder.picsImg.setVisibility(View.VISIBLE);
            holder.contentPicTv.setVisibility(View.VISIBLE);
            holder.picNumTv.setVisibility(View.VISIBLE);
            holder.contentTv.setVisibility(View.GONE);

            // photoImage is a comma-separated URL list; the count label uses its full length while
            // the grid shows at most four, e.g. six URLs show "6" over four tiles.
            String[] photos = data.photoImage.split(",");

            holder.contentPicTv.setText(spannable);
            holder.picNumTv.setText(getString(R.string.contact_sharelist_pic_num_txt, photos.length));
            holder.picsImg.setImages(photos);
        }

        SpannableStringBuilder builder = new SpannableStringBuilder();
        // The day is drawn bold at twice the size, followed by the formatted month label.
        SpanUtils.append(builder, data.day, new StyleSpan(Typeface.BOLD), new RelativeSizeSpan(2));
        SpanUtils.append(builder, getString(R.string.contact_sharelist_month_txt, data.month));

        holder.dateTv.setText(builder);
        // INVISIBLE rather than GONE keeps the date's space in the layout on rows without a label.
        holder.dateTv.setVisibility(data.isShowDate ? View.VISIBLE : View.INVISIBLE);

        holder.contentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Remembered so the result handler knows which row the opened detail refers to.
                clickedPosition = position;
                IntentNavigator.openContactShareDetail(ContactShareListActivity.this, data);
            }
        });
        // With padding 8px, each side gets 32px and the top gets 64px when a date shows, otherwise
        // 8px.
        itemView.setPadding(padding * 4, data.isShowDate ? padding * 8 : padding, padding * 4, padding);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only OK results for request code 258 change rows; everything is still forwarded to super
        // below.
        if (Activity.RESULT_OK == resultCode && requestCode == 258) {
            if (data != null) {
                // extra_model defaults to 1: 2 removes the tapped row, 1 replaces it with the
                // returned bean if one was sent, any other value changes nothing.
                int model = data.getIntExtra("extra_model", 1);
                if (model == 2) {
                    adapter.getDataList().remove(clickedPosition);
                    adapter.notifyDataSetChanged();
                } else if (model == 1) {
                    WorkCircleItemBean mData = (WorkCircleItemBean) data.getSerializableExtra(IntentExtras.EXTRA_DATA);
                    if (mData != null) {
                        adapter.getDataList().remove(clickedPosition);
                        adapter.getDataList().add(clickedPosition, mData);
                        adapter.notifyDataSetChanged();
                    }
                }
                // Reset after handling any result that carried data.
                clickedPosition = 0;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Child views of one row, built in createCustomItemView and read back in bindItem through the
     * view tag.
     */
    public class ItemHolder {
        public RelativeLayout contentLayout;
        public TextView dateTv;
        public TextView contentTv;
        public ContactShareListImgView picsImg;
        public TextView contentPicTv;
        public TextView picNumTv;
    }
}
