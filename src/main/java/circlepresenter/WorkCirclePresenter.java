/*
 * Builds and fills one row of the work circle list from a WorkCircleItemBean. createView only
 * inflates the row layout, while bindView sets every part on each call. It clears and rebuilds the
 * picture and comment containers, so a view bound again shows only the current bean. Click
 * listeners capture the bound position and pass it to ShareActionCallback, which decides what
 * delete, comment and reply do.
 */
package circlepresenter;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.list.adapter.ViewCreatorBase;
import app.util.ImageCache;
import app.util2.ImageLoader;
import app.util2.ViewFinder;

import com.dorlevik.mobilefieldwork.ui.login.OAUser;
import com.dorlevik.mobilefieldwork.ui.work.workingcircle.bean.WorkCircleCommentBean;
import com.dorlevik.mobilefieldwork.ui.work.workingcircle.bean.WorkCircleItemBean;
import com.dorlevik.speconsultation.R;

import emotion.EmojiHelper;
import work.circle.callback.ShareActionCallback;

/**
 * 工作圈列表的行：作者、内容（表情）、图片、地址、赞、评论；自己的分享可删除。
 * Row actions go back to the screen through ShareActionCallback with the bound position.
 */
public class WorkCirclePresenter extends ViewCreatorBase<WorkCircleItemBean> {

    private final Context context;
    private final OAUser currentUser;
    private final ShareActionCallback callback;
    private final EmojiHelper emojiHelper;

    public WorkCirclePresenter(Context context, OAUser currentUser, ShareActionCallback callback) {
        this.context = context;
        this.currentUser = currentUser;
        this.callback = callback;
        this.emojiHelper = EmojiHelper.getInstance(context);
    }

    @Override
    @NonNull
    public View createView(@NonNull LayoutInflater inflater, int position, @Nullable View convertView, @NonNull ViewGroup parent, WorkCircleItemBean bean) {
        return inflater.inflate(R.layout.work_workcircle_layout_list_item, parent, false);
    }

    @Override
    public void bindView(final int position, @NonNull View view, @NonNull ViewGroup parent, WorkCircleItemBean bean) {
        ImageCache.getInstance().loadImage((ImageView) ViewFinder.findView(view, R.id.workcircle_item_head_img), bean.userImg, bean.shareUserName);
        ((TextView) ViewFinder.findView(view, R.id.workcircle_item_name_txt)).setText(bean.shareUserName);
        ((TextView) ViewFinder.findView(view, R.id.workcircle_item_time_txt)).setText(bean.shareDate);
        ((TextView) ViewFinder.findView(view, R.id.workcircle_item_sharecontent_txt)).setText(emojiHelper.parseEmotions(bean.shareContent));
        // The address and praise lines take no space when their text is null or empty.
        setTextOrHide((TextView) ViewFinder.findView(view, R.id.workcircle_item_addr_txt), bean.shareAddr);
        setTextOrHide((TextView) ViewFinder.findView(view, R.id.workcircle_item_praise_txt), bean.praiseUsers);

        // photoImage is a comma-separated list of picture addresses
        LinearLayout picLayout = ViewFinder.findView(view, R.id.workcircle_item_pic_layout);
        // Clears pictures from an earlier bind of this view so they don't pile up.
        picLayout.removeAllViews();
        if (!TextUtils.isEmpty(bean.photoImage)) {
            int size = context.getResources().getDimensionPixelSize(R.dimen.workcircle_item_pic_size);
            // String.split drops trailing empty pieces, so "a,b," gives two pictures, each a
            // square of workcircle_item_pic_size pixels cropped to fill.
            for (String url : bean.photoImage.split(",")) {
                ImageView img = new ImageView(context);
                img.setScaleType(ImageView.ScaleType.CENTER_CROP);
                picLayout.addView(img, new LinearLayout.LayoutParams(size, size));
                ImageLoader.loadImage(img, url);
            }
        }

        // only the author may delete a share
        TextView delTxt = ViewFinder.findView(view, R.id.workcircle_item_del_txt);
        // Compares the current user's id with equals, so a null shareUserId simply hides the
        // button.
        delTxt.setVisibility(currentUser.getUserId().equals(bean.shareUserId) ? View.VISIBLE : View.GONE);
        // The listener is set even when the button is hidden, and is replaced on every bind so it
        // carries the newest position.
        delTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onDelShareInfo(position);
            }
        });
        final TextView commonTxt = ViewFinder.findView(view, R.id.workcircle_item_common_txt);
        commonTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tapped TextView goes along with the position.
                callback.onShareComments(commonTxt, position);
            }
        });

        LinearLayout commentLayout = ViewFinder.findView(view, R.id.workcircle_item_comment_layout);
        // Cleared for the same reason as the pictures; a null comment list leaves the area empty.
        commentLayout.removeAllViews();
        if (bean.shareComments != null) {
            for (WorkCircleCommentBean comment : bean.shareComments) {
                // Copies the share's id into each comment, so a reply started from that comment
                // can tell which share it belongs to.
                comment.shareId = bean.shareId;
                commentLayout.addView(createCommentView(position, comment));
            }
        }
    }

    private void setTextOrHide(TextView view, String text) {
        // TextUtils.isEmpty is true for null as well, so null hides the view; the text is still
        // set.
        view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        view.setText(text);
    }

    // "name: comment" or "name 回复 name: comment"
    private View createCommentView(final int position, final WorkCircleCommentBean comment) {
        // Inflated without a parent; the comment layout adds it afterwards.
        View commentView = LayoutInflater.from(context).inflate(R.layout.work_workcircle_layout_comment_item, null);
        TextView commentTxt = commentView.findViewById(R.id.workcircle_comment_content_txt);
        int nameColor = context.getResources().getColor(R.color.workcircle_comment_username_txt_color);
        // A comment with no replyUserId is a plain comment; otherwise the reply word from
        // resources joins the two names.
        if (TextUtils.isEmpty(comment.replyUserId)) {
            commentTxt.append(colored(comment.commentUserName + ": ", nameColor));
        } else {
            commentTxt.append(colored(comment.commentUserName, nameColor));
            commentTxt.append(" " + context.getString(R.string.work_circle_reply_txt) + " ");
            commentTxt.append(colored(comment.replyUserName + ": ", nameColor));
        }
        // The comment text goes through the emoji helper and keeps the TextView's own color; only
        // the names carry the colored span.
        commentTxt.append(emojiHelper.parseEmotions(comment.shareComment));
        commentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // one's own comment is not replied to
                if (!currentUser.getUserId().equals(comment.commentUserId)) {
                    callback.onReplyComments(position, comment);
                }
            }
        });
        return commentView;
    }

    private SpannableString colored(String text, int color) {
        SpannableString span = new SpannableString(text);
        // The span covers the whole piece, and EXCLUSIVE_EXCLUSIVE keeps it from spreading over
        // text inserted at either end.
        span.setSpan(new ForegroundColorSpan(color), 0, span.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }
}
