/*
 * Renders CRM cooperation feed entries as list rows. createView inflates a row and stores a
 * ViewHolder in its tag, and bindView reads that tag back and fills the row from a
 * WorkCircleItemBean, so every view passed to bindView must come from createView. The headline
 * joins two labels taken from resource arrays, using the dynamic and related-data type codes as
 * 1-based indexes. Dynamic type 2 lists field edits that can be expanded or collapsed through
 * bean.isExpand, and any other type shows a single creation card. Taps on comments and on the
 * comment button go to ShareActionCallback.
 */
package crm.cooperation.adapter;

import android.content.Context;
import android.graphics.Paint;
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

import emotion.EmojiHelper;
import app.filedownload.IntentNavigator;
import app.list.adapter.ViewCreatorBase;
import app.util.ImageCache;
import app.util2.ViewFinder;

import com.dorlevik.mobilefieldwork.ui.login.OAUser;
import com.dorlevik.mobilefieldwork.ui.work.crm.bean.WorkCrmCooperationBean;
import com.dorlevik.mobilefieldwork.ui.work.workingcircle.bean.WorkCircleCommentBean;
import com.dorlevik.mobilefieldwork.ui.work.workingcircle.bean.WorkCircleItemBean;
import com.dorlevik.speconsultation.R;

import work.circle.callback.ShareActionCallback;

/**
 * <b>Description:</b><br>
 * CRM协同adapter
 */
public class CrmCooperationAdapter extends ViewCreatorBase<WorkCircleItemBean> {

    // 展开后回调
    public interface ExpandListener {
        /**
         * The adapter flips the bean's isExpand flag but does not redraw the row, so the new state
         * only shows once the list binds again.
         */
        void onExpandClicked();
    }

    private Context context;
    /**
     * Compared with each comment's author so that tapping your own comment does not start a reply.
     */
    private OAUser currentUser;

    private ImageCache imageLoader = null;
    private ShareActionCallback callback;
    private ExpandListener listener = null;
    private EmojiHelper emojiParser = null;
    /**
     * Loaded once, in the constructor; type codes index these arrays from 1, so code 1 reads
     * element 0.
     */
    private String[] dynamicTypes;
    private String[] relateDataTypes;

    public CrmCooperationAdapter(Context context, OAUser currentUser, ShareActionCallback callback) {
        this.context = context;
        this.currentUser = currentUser;
        this.callback = callback;
        imageLoader = ImageCache.getInstance();
        emojiParser = EmojiHelper.getInstance(context);
        dynamicTypes = context.getResources().getStringArray(R.array.work_crm_cooperation_dynamic_type);
        relateDataTypes = context.getResources().getStringArray(R.array.work_crm_cooperation_relatedata_type);
    }

    /**
     * Holds the child views found once in createView, so bindView can skip the lookups.
     */
    class ViewHolder {
        LinearLayout cooperationLayout, commentLayout;
        TextView nameTxt, timeTxt, contentTxt, sourceTxt, addrTxt, delTxt, commonTxt, praiseTxt, expandTxt;
        ImageView headImg;
    }

    /**
     * Card for types other than 2: the icon comes from getTypeIcon(type), and the title is the
     * linked record's title.
     */
    private View createCreationView(int type, String title) {
        View view = LayoutInflater.from(context).inflate(R.layout.work_crm_coopera_creation_layout, null);
        ImageView img = ViewFinder.findView(view, R.id.work_crm_cooperation_creation_type_img);
        TextView typeTxt = ViewFinder.findView(view, R.id.work_crm_cooperation_creation_title_tv);
        img.setImageResource(getTypeIcon(type));
        typeTxt.setText(title);

        return view;
    }

    /**
     * One row per changed field: the type label and the field name, then the old value struck
     * through and the new value.
     */
    private View createEditView(int type, WorkCrmCooperationBean bean) {
        View view = LayoutInflater.from(context).inflate(R.layout.work_crm_coopera_edit_item_layout, null);
        TextView subTypeTxt = ViewFinder.findView(view, R.id.work_crm_cooperation_edit_title_tv);
        TextView beforeTxt = ViewFinder.findView(view, R.id.work_crm_cooperation_edit_before_tv);
        TextView afterTxt = ViewFinder.findView(view, R.id.work_crm_cooperation_edit_after_tv);

        // The label is set only when the code is no larger than the array length; for example,
        // type 2 with three labels uses dynamicTypes[1].
        if (type <= dynamicTypes.length) {
            subTypeTxt.setText(dynamicTypes[type - 1]);
        }
        SpannableString spannableName = new SpannableString(bean.field);
        applyNameColor(spannableName, 0, spannableName.length());
        subTypeTxt.append(spannableName);
        beforeTxt.setText(context.getString(R.string.work_crm_cooperation_edit_before_text, bean.before));
        beforeTxt.getPaint().setAntiAlias(true);
        // setFlags replaces every paint flag with strike-through plus anti-alias, which crosses
        // out the old value and overrides the setAntiAlias call just before it.
        beforeTxt.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        afterTxt.setText(context.getString(R.string.work_crm_cooperation_edit_after_text, bean.after));

        return view;
    }


    /**
     * Inflates a new row on each call without reusing convertView; the tag set below is what
     * bindView casts back to a ViewHolder.
     */
    @Override
    @NonNull
    public View createView(@NonNull LayoutInflater inflater, int position, @Nullable View convertView, @NonNull ViewGroup parent, WorkCircleItemBean bean) {
        View view = inflater.inflate(R.layout.work_crm_cooperation_item_layout, null);

        ViewHolder viewHolder = new ViewHolder();
        viewHolder.headImg = view.findViewById(R.id.workcircle_item_head_img);
        viewHolder.nameTxt = view.findViewById(R.id.workcircle_item_name_txt);
        viewHolder.timeTxt = view.findViewById(R.id.workcircle_item_time_txt);
        viewHolder.contentTxt = view.findViewById(R.id.workcircle_item_sharecontent_txt);
        viewHolder.sourceTxt = view.findViewById(R.id.workcircle_item_source_txt);
        viewHolder.addrTxt = view.findViewById(R.id.workcircle_item_addr_txt);
        viewHolder.delTxt = view.findViewById(R.id.workcircle_item_del_txt);
        viewHolder.commonTxt = view.findViewById(R.id.workcircle_item_common_txt);
        viewHolder.praiseTxt = view.findViewById(R.id.workcircle_item_praise_txt);
        viewHolder.commentLayout = view.findViewById(R.id.workcircle_item_comment_layout);
        viewHolder.cooperationLayout = view.findViewById(R.id.workcircle_item_cooperation_layout);
        viewHolder.expandTxt = view.findViewById(R.id.workcircle_item_cooperation_expand_tv);
        view.setTag(viewHolder);
        return view;
    }

    @Override
    public void bindView(int position, @NonNull View convertView, @NonNull ViewGroup parent, final WorkCircleItemBean bean) {
        final ViewHolder tag = (ViewHolder) convertView.getTag();
        // Shows "name (dept)"; for example, shareUserName "A" and deptName "Sales" give "A
        // (Sales)".
        tag.nameTxt.setText(String.format("%s (%s)", bean.shareUserName, bean.deptName));
        tag.timeTxt.setText(bean.shareDate);
        // 用户头像
        imageLoader.loadImage(tag.headImg, bean.userImg, bean.shareUserName);
        tag.headImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 打开联系人详情
                IntentNavigator.openContactDetail(context, bean.shareUserId);
            }
        });

        // 内容
        int dynamicType = Integer.valueOf(bean.dynamicType);// 动态类型
        // Both codes are parsed from the bean's strings, and a non-numeric value throws
        // NumberFormatException out of bindView.
        int relateDataType = Integer.valueOf(bean.relateDataType);// 关联数据类型

        // The labels join with no separator; dynamicType 1 with relateDataType 2 gives
        // dynamicTypes[0] followed by relateDataTypes[1].
        StringBuilder sb = new StringBuilder();
        if (dynamicType <= dynamicTypes.length) {
            sb.append(dynamicTypes[dynamicType - 1]);
        }
        if (relateDataType <= relateDataTypes.length) {
            sb.append(relateDataTypes[relateDataType - 1]);
        }
        tag.contentTxt.setText(sb);

        // 信息内容区
        tag.cooperationLayout.removeAllViews();
        // The area is emptied and the expand link hidden first, so the row holds only this bean's
        // views and the link appears only when the edit branch turns it on.
        tag.expandTxt.setVisibility(View.GONE);
        // Type 2 lists field edits; every other code shows one creation card, with its icon picked
        // from the related-data type.
        if (2 != dynamicType) {
            // 新增编辑信息区：含标签
            tag.cooperationLayout.addView(createCreationView(relateDataType, bean.linkTitle));
        } else {
            if (bean.cooperationContent != null && bean.cooperationContent.size() > 0) {
                // The link shows only with two or more edits, because with a single edit the
                // collapsed and expanded views are the same.
                tag.expandTxt.setVisibility(bean.cooperationContent.size() > 1 ? View.VISIBLE : View.GONE);
                tag.expandTxt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Flipping the flag on the bean keeps the expand state with the data, not
                        // with the view, so it survives a rebind.
                        bean.isExpand = !bean.isExpand;
                        if (listener != null) {
                            listener.onExpandClicked();
                        }
                    }
                });
                // Expanded shows every edit and offers the collapse text; collapsed shows only the
                // first edit and offers the expand text.
                if (bean.isExpand) {
                    tag.expandTxt.setText(R.string.work_crm_cooperation_collapsed_text);
                    for (WorkCrmCooperationBean cooperationBean : bean.cooperationContent) {
                        tag.cooperationLayout.addView(createEditView(dynamicType, cooperationBean));
                    }
                } else {
                    tag.expandTxt.setText(R.string.work_crm_cooperation_expand_text);
                    tag.cooperationLayout.addView(createEditView(dynamicType, bean.cooperationContent.get(0)));
                }
            }
        }

        // 来源
        tag.sourceTxt.setVisibility(TextUtils.isEmpty(bean.mobileType) ? View.GONE : View.VISIBLE);
        tag.sourceTxt.setText(bean.mobileType);
        // 地址
        tag.addrTxt.setVisibility(TextUtils.isEmpty(bean.shareAddr) ? View.GONE : View.VISIBLE);
        tag.addrTxt.setText(bean.shareAddr);
        // 不予许删除
        tag.delTxt.setVisibility(View.GONE);

        // 评论赞
        tag.praiseTxt.setVisibility(TextUtils.isEmpty(bean.praiseUsers) ? View.GONE : View.VISIBLE);
        tag.praiseTxt.setText(bean.praiseUsers);

        // 评论列表
        if (bean.shareComments != null && bean.shareComments.size() > 0) {
            tag.commentLayout.setVisibility(View.VISIBLE);
            tag.commentLayout.removeAllViews();
            for (int i = 0; i < bean.shareComments.size(); i++) {
                // Each comment gets the parent share's id before its view is built, so the comment
                // passed to onReplyComments carries the share it belongs to.
                bean.shareComments.get(i).shareId = bean.shareId;
                View commentView = createCommentView(tag, position, bean.shareComments.get(i));
                tag.commentLayout.addView(commentView);
            }
        } else {
            tag.commentLayout.setVisibility(View.GONE);
        }

        // 评论
        tag.commonTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onShareComments(tag.commonTxt, position);
            }
        });
    }

    /**
     * Optional; while it is null, the expand link only flips the flag.
     */
    public void setListener(ExpandListener listener) {
        this.listener = listener;
    }

    // 名字颜色设置
    private void applyNameColor(SpannableString SpnStr, int Astart, int Aend) {
        try {
            SpnStr.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.workcircle_comment_username_txt_color)), Astart, Aend, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds "name: comment", or "name reply name: comment" when the comment answers someone;
     * names are colored, and the comment text goes through emojiParser.parseEmotions.
     */
    private View createCommentView(final ViewHolder holder, final int position, final WorkCircleCommentBean comment) {
        View commentView = LayoutInflater.from(context).inflate(R.layout.work_workcircle_layout_comment_item, null);
        TextView commentTxt = commentView.findViewById(R.id.workcircle_comment_content_txt);

        // A null or empty replyUserId selects the plain form without a reply target.
        if (TextUtils.isEmpty(comment.replyUserId)) {
            // 无回复对象：name: 评论
            SpannableString spannableName = new SpannableString(comment.commentUserName + ": ");
            applyNameColor(spannableName, 0, spannableName.length());
            commentTxt.append(spannableName);
            commentTxt.append(emojiParser.parseEmotions(comment.shareComment));
        } else {
            // 有回复对象：name 回复 name: 评论
            SpannableString spannableName = new SpannableString(comment.commentUserName);
            applyNameColor(spannableName, 0, spannableName.length());
            commentTxt.append(spannableName);

            // Spaces on both sides keep the reply word apart from the colored names.
            commentTxt.append(" " + context.getString(R.string.work_circle_reply_txt) + " ");

            SpannableString spannableName2 = new SpannableString(comment.replyUserName + ": ");
            applyNameColor(spannableName2, 0, spannableName2.length());
            commentTxt.append(spannableName2);
            commentTxt.append(emojiParser.parseEmotions(comment.shareComment));
        }
        commentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // commentUserId must be non-null here; a match with the logged-in user ends the
                // tap with no action.
                if (comment.commentUserId.equals(currentUser.getUserId())) {
                    // 自己的评论：不处理
                    return;
                } else {
                    callback.onReplyComments(position, comment);
                }
            }
        });
        return commentView;
    }

    /**
     * Maps related-data codes to icons: 2 to contact, 3 to business, 4 to contract, and any other
     * code, 1 included, to the customer icon.
     */
    private int getTypeIcon(int type) {
        if (2 == type) {// 联系人
            return R.drawable.crm_cooperation_contact_icon;
        } else if (3 == type) {// 商机
            return R.drawable.crm_cooperation_business_icon;
        } else if (4 == type) {// 合同
            return R.drawable.crm_cooperation_contract_icon;
        }

        return R.drawable.crm_cooperation_customer_icon;
    }
}
