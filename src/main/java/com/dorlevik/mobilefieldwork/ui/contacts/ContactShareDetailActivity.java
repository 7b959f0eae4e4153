/*
 * Displays one work-circle share passed in as a serializable extra: author, emoji-parsed text,
 * date, photo grid, praise avatars and comments. Praises are applied to the in-memory shareBean
 * before the request is sent and rolled back on failure using praiseStateBeforeSend and
 * pendingPraise. Comments are appended only after the server reports success. refreshInteractions
 * rebuilds the praise and comment views from shareBean after each change. Back, home and a
 * successful delete all finish with shareBean, modified or not, in the result intent together with
 * a mode code, 1 for return and 2 for delete.
 */
package com.dorlevik.mobilefieldwork.ui.contacts;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.util2.DateUtils;
import app.util2.ImageLoader;
import app.util2.IntentExtras;
import app.util2.JsonUtils;
import app.util2.ScreenUtils;
import app.util2.ViewFinder;
import app.ui.OnDialogClickListener;
import app.download.RequestHelper;
import app.download.request.HttpRequest;
import app.filedownload.IntentNavigator;
import app.share.PraiseRequest;
import app.util.DateUtil;
import app.util.ImageCache;

import com.dorlevik.http.error.RsHttpError;
import com.dorlevik.mobilefieldwork.ui.base.RTTitleBarBaseActivity;
import com.dorlevik.mobilefieldwork.ui.module.emotions.EmotionEditView;
import com.dorlevik.mobilefieldwork.ui.work.workingcircle.bean.WorkCircleCommentBean;
import com.dorlevik.mobilefieldwork.ui.work.workingcircle.bean.WorkCircleItemBean;
import com.dorlevik.mobilefieldwork.ui.work.workingcircle.bean.WorkCirclePraiseBean;
import com.dorlevik.speconsultation.R;

import emotion.EmojiHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

import app.http.RequestCallback;

import work.circle.callback.PraiseCallback;

import app.http.HttpCallback;

/**
 * 功能：联系人工作分享详情界面
 */

public class ContactShareDetailActivity extends RTTitleBarBaseActivity
        implements View.OnClickListener, PraiseCallback, EmotionEditView.OnSendListener {

    public ImageView headerImg = null;
    public TextView nameText = null;
    public TextView contentText = null;
    public TextView dateText = null;

    /**
     * 删除按钮
     */
    public TextView deleteText = null;

    /**
     * share图片GridView
     */
    public GridView picGrid = null;
    public TextView commentText = null;

    public LinearLayout commentActionLayout = null;
    /**
     * 点赞布局
     */
    public LinearLayout praiseLayout = null;
    /**
     * 点赞详情
     */
    public LinearLayout praiseDetailLayout = null;

    /**
     * 评论列表布局
     */
    public LinearLayout commentListLayout = null;

    /**
     * 评论列表详情界面
     */
    public LinearLayout commentDetailLayout = null;

    /**
     * 点评编辑
     */
    public EmotionEditView emotionEdit = null;

    public PhotoGridAdapter photoAdapter = null;
    public PopupWindow commentPopup = null;
    public ImageCache imageLoader = null;
    /**
     * 点赞请求
     */
    public RequestCallback praisePresenter = null;
    public EmojiHelper emotionHelper = null;

    /**
     * 当前分享对象信息
     */
    public WorkCircleItemBean shareBean = null;

    /**
     * The comment being composed. onReplyComments creates it with a reply target, onSend creates a
     * plain one when it is still null, and a successful send sets it back to null.
     */
    public WorkCircleCommentBean replyBean = null;

    /**
     * 点赞请求前的状态，用于请求失败时恢复
     */
    private String praiseStateBeforeSend = null;
    /**
     * The praise bean appended locally before sending; onFinishForPraise removes it on failure and
     * clears this field whatever the outcome.
     */
    private WorkCirclePraiseBean pendingPraise = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.contact_share_detail_activity);
        {
            if (getIntent() != null) {
                // The rest of onCreate and every handler read shareBean without a null check, so
                // the caller must put the share under EXTRA_DATA.
                shareBean = (WorkCircleItemBean) getIntent().getSerializableExtra(IntentExtras.EXTRA_DATA);
            }

            initView();
            {
                imageLoader = ImageCache.getInstance();
                praisePresenter = new PraiseRequest(this, this);
                emotionHelper = EmojiHelper.getInstance(this);

                photoAdapter = new PhotoGridAdapter();
                picGrid.setAdapter(photoAdapter);

                imageLoader.loadImage(headerImg, shareBean.userImg, shareBean.shareUserName);
                nameText.setText(shareBean.shareUserName);
                // 内容表情解析
                SpannableString span = emotionHelper.parseEmotions(shareBean.shareContent);
                contentText.setText(span);
                // The stored text is parsed with the full "yyyy-MM-dd HH:mm:ss" pattern, then
                // shown as month, day, hour and minute only, dropping year and seconds.
                String shareDate = DateUtil.formatMillis(
                        DateUtils.toMillis(shareBean.shareDate, "yyyy-MM-dd HH:mm:ss"), "MM月dd日 HH:mm");
                dateText.setText(shareDate);

                deleteText.setVisibility(
                        mOAUser.getUserId().equals(shareBean.shareUserId) ? View.VISIBLE : View.GONE);
                deleteText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showDeleteDialog();
                    }
                });

                refreshInteractions();

                if (!TextUtils.isEmpty(shareBean.photoImage)) {
                    // photoImage holds comma-separated image addresses; e.g. "a,b,c" yields three
                    // grid cells.
                    String[] images = shareBean.photoImage.split(",");
                    if (images != null && images.length > 0) {
                        picGrid.setVisibility(View.VISIBLE);
                        photoAdapter.setPictures(images);
                        photoAdapter.notifyDataSetChanged();

                        //根据图片数量动态设置GVView布局
                        picGrid.post(new Runnable() {
                            @Override
                            public void run() {
                                RelativeLayout.LayoutParams params =
                                        (RelativeLayout.LayoutParams) picGrid.getLayoutParams();
                                int ivW = picGrid.getWidth() / 3;
                                int picCount = photoAdapter.getCount();
                                // Rows are the ceiling of count/3: 1–3 images give 1 row, 4 give
                                // 2, 7 give 3. The height is rows times a third of the width, plus
                                // one rs_small gap between rows; e.g. width 900, 4 images, gap 8
                                // gives 300*2 + 8 = 608.
                                int rowCount = (picCount - 1) / 3 + 1;
                                params.height =
                                        (int) (ivW * rowCount + (rowCount - 1) * getResources().getDimension(R.dimen.rs_small));
                                picGrid.setLayoutParams(params);
                            }
                        });
                    }
                }
            }
        }
    }

    public final void initView() {
        headerImg = (ImageView) ViewFinder.findView(this, R.id.contact_share_detail_header_img);
        nameText = (TextView) ViewFinder.findView(this, R.id.contact_share_detail_name_tv);
        contentText = (TextView) ViewFinder.findView(this, R.id.contact_share_detail_content_tv);
        dateText = (TextView) ViewFinder.findView(this, R.id.contact_share_detail_date_tv);

        deleteText = (TextView) ViewFinder.findViewWithClick(this, R.id.contact_share_detail_del_txt, this);
        picGrid = (GridView) ViewFinder.findView(this, R.id.workcircle_item_sharepic_gv);
        commentText = (TextView) ViewFinder.findViewWithClick(this, R.id.contact_share_detail_common_txt, this);

        commentActionLayout = (LinearLayout) ViewFinder.findView(this, R.id.contact_share_detail_commun_layout);//点赞、评论layout
        praiseLayout = (LinearLayout) ViewFinder.findView(this, R.id.contact_share_detail_praise_layout);
        praiseDetailLayout = (LinearLayout) ViewFinder.findView(this, R.id.contact_share_detail_praise_detail_layout);
        commentListLayout = (LinearLayout) ViewFinder.findView(this, R.id.contact_share_detail_comment_layout);
        commentDetailLayout =
                (LinearLayout) ViewFinder.findView(this, R.id.contact_share_detail_comment_detail_layout);

        emotionEdit = (EmotionEditView) findViewById(R.id.contact_share_detail_emo);
        emotionEdit.setOnSendClickListener(this);

        picGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The preview receives the adapter's whole picture array as a list, plus the
                // tapped position as the starting index.
                List<String> imgList = Arrays.asList(photoAdapter.getPictures());

                // 图片预览
                IntentNavigator.previewPhotos(ContactShareDetailActivity.this, imgList, position);
            }
        });
    }

    /**
     * 提供点赞所需的分享id
     */
    @Override
    public String getShareIdForPraise() {
        return shareBean.shareId;
    }

    /**
     * 用户点击点赞后，处理回调
     *
     * @param success 是否成功
     */
    @Override
    public void onFinishForPraise(boolean success) {
        dissLoadingDialog();

        // On failure, restores the praise flag saved before the request and removes the exact bean
        // that onClick appended, so the list matches the server again.
        if (!success && pendingPraise != null) {
            shareBean.isPraise = praiseStateBeforeSend;
            if (shareBean.praiseUserList != null) {
                shareBean.praiseUserList.remove(pendingPraise);
            }
        }
        // Cleared on success too, so a later failed call cannot remove a praise that already
        // succeeded.
        pendingPraise = null;

        // 刷新点赞列表
        refreshInteractions();
    }

    /**
     * 重写返回关闭方法，回传当前分享信息
     */
    @Override
    public void onBackPressed() {
        // Back finishes with code 1 and returns shareBean, including any praises or comments added
        // on this screen.
        setResultAndFinish(1);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() != android.R.id.home) {
            return super.onOptionsItemSelected(item);
        }
        setResultAndFinish(1);
        return true;
    }


    public final void refreshInteractions() {
        // A null list counts as empty, so the shared action area is hidden only when there are
        // neither comments nor praises.
        boolean hasCom = shareBean.shareComments != null && shareBean.shareComments.size() > 0;
        boolean hasPraise = shareBean.praiseUserList != null && shareBean.praiseUserList.size() > 0;

        this.commentActionLayout.setVisibility(hasCom || hasPraise ? View.VISIBLE : View.GONE);

        showComments(hasCom);
        showPraises(hasPraise);
    }


    // desc:显示评论列表
    public final void showComments(boolean isHasComment) {
        if (isHasComment) {
            //展示评论列表
            commentListLayout.setVisibility(View.VISIBLE);

            // All comment views are discarded and rebuilt from shareComments each time, so a
            // repeat call does not duplicate entries.
            commentDetailLayout.removeAllViews();//清空评论列表
            for (int i = 0; i < shareBean.shareComments.size(); i++) {
                WorkCircleCommentBean commentBean = shareBean.shareComments.get(i);
                // Each comment is stamped with the share's id before its view is built, so any
                // reply started from it belongs to this share.
                commentBean.shareId = shareBean.shareId;
                View commentView = createCommentView(shareBean.shareComments.get(i));
                commentDetailLayout.addView(commentView);//添加评论条目
            }
        } else {
            commentListLayout.setVisibility(View.GONE);//隐藏评论布局
        }
    }

    /**
     * 创建一条标准comment item view
     */
    public final View createCommentView(final WorkCircleCommentBean commentBean) {
        // Inflated without a parent, so the item root's XML layout params are ignored and addView
        // applies the container's defaults.
        View commentItemLayout = LayoutInflater.from(getApplicationContext()).inflate(
                R.layout.contact_share_detail_comment_item_layout, null);

        ImageView headerImg = (ImageView) ViewFinder.findChildView(commentItemLayout,
                R.id.contact_share_detail_comment_header_img);
        TextView userName = (TextView) commentItemLayout.findViewById(R.id.contact_share_detail_comment_title_txt);
        TextView commentDate = (TextView) commentItemLayout.findViewById(R.id.contact_share_detail_comment_date_txt);
        TextView commentContent =
                (TextView) commentItemLayout.findViewById(R.id.contact_share_detail_comment_content_txt);

        SpannableString spanUserName = new SpannableString(commentBean.commentUserName);//评论联系人姓名高亮显示
        setUsernameColor(spanUserName, 0, spanUserName.length());
        userName.append(spanUserName);
        // For replies the title reads "commenter reply-word replied-to", with both names colored
        // and spaces around the resource word.
        if (!TextUtils.isEmpty(commentBean.replyUserId)) {//显示“回复”+回复联系人姓名
            userName.append(" " + getString(R.string.work_circle_reply_txt) + " ");//回复
            SpannableString spanReplyName = new SpannableString(commentBean.replyUserName);
            setUsernameColor(spanReplyName, 0, spanReplyName.length());
            userName.append(spanReplyName);
        }

        commentContent.append(emotionHelper.parseEmotions(commentBean.shareComment));
        commentDate.setText(
                DateUtil.formatMillis(DateUtils.toMillis(commentBean.commentDate, "yyyy-MM-dd HH:mm:ss"), "MM月dd日 HH:mm"));
        imageLoader.loadImage(headerImg, commentBean.commentUserPhoto, commentBean.commentUserName);

        commentItemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 自己的评论不回复
                if (commentBean.commentUserId.equals(mOAUser.getUserId())) {
                    return;
                }
                onReplyComments(commentBean);
            }
        });

        return commentItemLayout;
    }

    /**
     * 显示点赞列表
     */
    public final void showPraises(boolean hasPraise) {
        if (hasPraise) {
            praiseLayout.setVisibility(View.VISIBLE);

            praiseDetailLayout.removeAllViews();//清除点赞列表
            for (int i = 0; i < shareBean.praiseUserList.size(); i++) {
                WorkCirclePraiseBean praiseBean = shareBean.praiseUserList.get(i);
                ImageView seqImageView = new ImageView(ContactShareDetailActivity.this);
                // Avatars are 64 by 64 raw pixels with 4-pixel padding, not scaled for screen
                // density.
                int imgSize = 64;
                ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(imgSize, imgSize);
                seqImageView.setLayoutParams(layoutParams);
                seqImageView.setPadding(4, 4, 4, 4);
                imageLoader.loadImage(seqImageView, praiseBean.praiseUserPhoto, praiseBean.praiseUserName);
                praiseDetailLayout.addView(seqImageView);
            }
        } else {
            praiseLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 发点评
     */
    @Override
    public void onSend(String content) {
        // With no reply target chosen this creates a plain comment; otherwise the bean from
        // onReplyComments is reused, keeping replyUserId and replyUserName.
        if (replyBean == null) {
            replyBean = new WorkCircleCommentBean();
        }
        replyBean.shareId = shareBean.shareId;
        replyBean.shareComment = content;
        replyBean.commentUserId = mOAUser.getUserId();
        replyBean.commentUserName = mOAUser.getUserName();

        // 调用发送评论接口
        sendComment(replyBean);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.contact_share_detail_common_txt) {
            onShareComments();
        } else if (id == R.id.workcircle_praise_layout) {
            // The popup is closed before acting, so the praise or comment choice dismisses it.
            if (commentPopup != null && commentPopup.isShowing()) {
                commentPopup.dismiss();
            }
            //点赞
            if ("2".equals(shareBean.isPraise)) {
                showToast(R.string.work_circle_has_praised);
                return;
            }

            showLoadingDialog();

            //模拟前台添加点赞
            praiseStateBeforeSend = shareBean.isPraise;
            shareBean.isPraise = "2";
            WorkCirclePraiseBean praiseBean = new WorkCirclePraiseBean();
            praiseBean.praiseUserId = mOAUser.getUserId();
            praiseBean.praiseUserName = mOAUser.getUserName();
            praiseBean.praiseUserDeptName = mOAUser.getDeptName();
            praiseBean.praiseUserPhoto = mOAUser.getImageUrl();
            if (shareBean.praiseUserList == null) {
                // A missing list is created here so the local append works on a share that had no
                // praises yet.
                shareBean.praiseUserList = new ArrayList<>();
            }
            shareBean.praiseUserList.add(praiseBean);
            pendingPraise = praiseBean;
            praisePresenter.sendPraise();
        } else if (id == R.id.workcircle_comment_layout) {
            // 评论 显示文本框
            emotionEdit.showEmotions();

            if (commentPopup != null && commentPopup.isShowing()) {
                commentPopup.dismiss();
            }
        }
    }

    /**
     * 点评
     */
    public void onShareComments() {
        // The popup is built once and reused, and only its position is recomputed. It is half the
        // screen wide and placed so that its right edge sits 16 pixels right of the comment
        // button's left edge and its top 8 pixels above the button.
        int btnWidth = ScreenUtils.getScreenWidth(this);
        int[] location = new int[2];
        commentText.getLocationInWindow(location);
        if (commentPopup == null) {
            View layout = getLayoutInflater().inflate(R.layout.work_workcircle_layout_comment, null);
            layout.findViewById(R.id.workcircle_praise_layout).setOnClickListener(this);
            layout.findViewById(R.id.workcircle_comment_layout).setOnClickListener(this);

            commentPopup = new PopupWindow(btnWidth / 2, ViewGroup.LayoutParams.WRAP_CONTENT);
            commentPopup.setFocusable(true);
            commentPopup.setOutsideTouchable(true);
            // Focusable, outside-touchable and a background drawable together let a tap outside
            // the popup close it.
            commentPopup.setBackgroundDrawable(new BitmapDrawable());
            commentPopup.setContentView(layout);
        }

        commentPopup.showAtLocation(getWindow().getDecorView(), Gravity.NO_GRAVITY,
                location[0] - (btnWidth / 2) + 16, location[1] - 8);
    }

    public void onReplyComments(WorkCircleCommentBean commentBean) {
        new StringBuilder().append("commentBean = ").append(commentBean.toString());
        // 回复点评
        replyBean = new WorkCircleCommentBean();
        replyBean.replyUserId = commentBean.commentUserId;
        replyBean.replyUserName = commentBean.commentUserName;
        String placeHolder =
                String.format("%s%s:", getString(R.string.work_circle_reply_txt), commentBean.commentUserName);
        emotionEdit.setHint(placeHolder);
        emotionEdit.showEmotions();
    }

    /**
     * 显示是否确认删除对话框
     */
    public final void showDeleteDialog() {
        showNotifyDialog(R.string.work_circle_del_share_remind_txt, false, new OnDialogClickListener() {
            @Override
            public void onPositiveClick(Dialog dialog) {
                deleteShare();
            }

            @Override
            public void onNegativeClick(Dialog dialog) {
            }
        });
    }

    /**
     * return返回参数处理
     *
     * @param resultCode 1-返回；2-删除
     */
    public final void setResultAndFinish(int resultCode) {
        // Both outcomes use RESULT_OK, so the caller must read "extra_model" to tell a plain
        // return (1) from a deletion (2).
        Intent data = new Intent();
        data.putExtra(IntentExtras.EXTRA_DATA, shareBean);
        data.putExtra("extra_model", resultCode);
        setResult(RESULT_OK, data);
        finish();
    }

    public final void deleteShare() {
        showLoadingDialog();

        JSONObject jsonObj = new JSONObject();
        // The request body holds only shareId; on success the screen closes with code 2, on error
        // it stays open and shows a toast.
        JsonUtils.put(jsonObj, "shareId", shareBean.shareId);

        HttpRequest.RequestBuilder builder =
                new HttpRequest.RequestBuilder("/ServicePlatform/MobileInterface/ios.mb?method=delShareInfo");
        builder.setBody(jsonObj.toString());
        RequestHelper.postRequest(this, builder, new HttpCallback() {
            @Override
            public void onSuccess(String result) {
                dissLoadingDialog();
                showToast(R.string.work_circle_del_share_success_txt);

                setResultAndFinish(2);
            }

            @Override
            public void onError(RsHttpError error) {
                dissLoadingDialog();
                showToast(R.string.work_circle_del_share_failure_txt);
            }
        });
    }

    /**
     * 修改联系人颜色
     */
    public final void setUsernameColor(SpannableString spanItem, int start, int end) {
        try {
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(
                    getResources().getColor(R.color.workcircle_comment_username_txt_color));
            // Exclusive-exclusive bounds keep text appended after the name, such as the reply
            // word, from taking the color.
            spanItem.setSpan(colorSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public class PhotoGridAdapter extends BaseAdapter {
        /**
         * Starts as an empty array so getCount is 0 and the grid shows nothing before setPictures
         * is called.
         */
        public String[] pictures = new String[0];

        public String[] getPictures() {
            return pictures;
        }

        public void setPictures(String[] pictures) {
            this.pictures = pictures;
        }

        @Override
        public int getCount() {
            return pictures.length;
        }

        @Override
        public Object getItem(int position) {
            return pictures[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                ImageView imageView = new ImageView(getApplicationContext());

                // The parent has no measured width before its first layout pass, so such a cell
                // gets a 0 by 0 size. Otherwise each cell is (width - rs_small)/3 square; e.g. 900
                // and 8 give 297. A recycled view keeps the size it was created with.
                if (parent.getMeasuredWidth() != 0) {
                    int w = (int) ((parent.getMeasuredWidth()
                            - getResources().getDimension(R.dimen.rs_small))
                            / 3f); //动态计算GradView宽度，减去间距值
                    AbsListView.LayoutParams params = new AbsListView.LayoutParams(w, w);
                    imageView.setLayoutParams(params);
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    imageView.setImageResource(R.drawable.ic_default_picture);
                } else {
                    AbsListView.LayoutParams params = new AbsListView.LayoutParams(0, 0);
                    imageView.setLayoutParams(params);
                }
                convertView = imageView;
            }

            ImageLoader.displayImage((ImageView) convertView, pictures[position]);

            return convertView;
        }
    }


    /**
     * 发送点评
     */
    public final void sendComment(WorkCircleCommentBean commentBean) {
        new StringBuilder().append("commentBean = ").append(commentBean.toString());
        showLoadingDialog();

        JSONObject jsonObj = new JSONObject();
        JsonUtils.put(jsonObj, "shareId", commentBean.shareId);
        JsonUtils.put(jsonObj, "shareComment", commentBean.shareComment);

        // replyUserId is sent only for replies; a plain comment omits the key entirely.
        if (!TextUtils.isEmpty(commentBean.replyUserId)) {
            JsonUtils.put(jsonObj, "replyUserId", commentBean.replyUserId);
        }

        HttpRequest.RequestBuilder builder =
                new HttpRequest.RequestBuilder("/ServicePlatform/MobileInterface/ios.mb?method=shareComments");
        builder.setBody(jsonObj.toString());
        RequestHelper.postRequest(this, builder, new HttpCallback() {
            @Override
            public void onSuccess(String result) {
                dissLoadingDialog();
                showToast(R.string.work_circle_comment_success_txt);

                // 清空编辑框
                emotionEdit.clearInput();
                emotionEdit.setHint("");
                emotionEdit.hideEmotions();

                // The comment is added to the local list only after the server reports success, so
                // no rollback is needed here.
                if (shareBean.shareComments == null) {
                    shareBean.shareComments = new ArrayList<>();
                }
                // Appends the replyBean field, which is the same object onSend passed in, then
                // clears it so the next send starts a plain comment.
                shareBean.shareComments.add(replyBean);//先模拟添加列表数据
                replyBean = null;
                refreshInteractions();//刷新列表
            }

            @Override
            public void onError(RsHttpError error) {
                // On failure the input text and replyBean are kept, so the same comment can be
                // sent again.
                dissLoadingDialog();
                showToast(R.string.work_circle_comment_failure_txt);
            }
        });
    }
}
