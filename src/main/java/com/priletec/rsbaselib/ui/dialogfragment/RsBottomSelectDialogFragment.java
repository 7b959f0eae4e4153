/*
 * Bottom-aligned dialog fragment that builds one row per item from its list when its view is
 * created. The rows are placed above the cancel button, with an optional title above them. Items
 * and the listener must be set before the view is created; later changes to the list are not
 * shown. A tap on a row dismisses the dialog and then passes that row's index in the list to the
 * listener.
 */
package com.priletec.rsbaselib.ui.dialogfragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.priletec.rsbaselib.ui.fragment.RsCommonDialogFragment;

import java.util.ArrayList;
import java.util.List;

import app.bottomsheet.BottomSelectItemBean;
import app.res4.LayoutResIds;
import app.res4.ViewResIds;
import dialog.OnDialogItemClickListener;

/**
 * 底部选择框：列出各项，点击后把该项的位置交给监听并关闭
 */
public class RsBottomSelectDialogFragment extends RsCommonDialogFragment {
    private String title = null;
    private ArrayList<BottomSelectItemBean> items = new ArrayList<>();
    private OnDialogItemClickListener listener = null;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setItems(List<BottomSelectItemBean> items) {
        // Copies the given list, so later changes to the caller's list don't reach the dialog; a
        // null list throws.
        this.items = new ArrayList<>(items);
    }

    /**
     * Returns the live list, so changes made through it apply to rows built afterwards.
     */
    public ArrayList<BottomSelectItemBean> getItems() {
        return items;
    }

    /**
     * 添加一项
     *
     * @param id      项的值
     * @param content 显示文字
     */
    public void addItem(String id, String content) {
        BottomSelectItemBean bean = new BottomSelectItemBean();
        bean.setId(id);
        bean.setContentStr(content);
        items.add(bean);
    }

    public void setOnItemClickListener(OnDialogItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getDialogGravity() {
        return Gravity.BOTTOM;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LinearLayout root = (LinearLayout) inflater.inflate(LayoutResIds.rs_bottom_select_dialog_fragment, container, false);
        TextView titleTv = root.findViewById(ViewResIds.rs_bottom_select_dialog_title_tv);
        View titleLine = root.findViewById(ViewResIds.rs_bottom_select_dialog_title_line_view);
        // 无标题时隐藏标题及分隔线
        int titleVisibility = TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE;
        titleTv.setVisibility(titleVisibility);
        titleLine.setVisibility(titleVisibility);
        titleTv.setText(title);

        View cancelTv = root.findViewById(ViewResIds.rs_bottom_select_dialog_cancel_tv);
        cancelTv.setOnClickListener(v -> dismiss());
        // 各项插在取消按钮之前
        int insertIndex = root.indexOfChild(cancelTv);
        for (int i = 0; i < items.size(); i++) {
            // Each row goes at insertIndex + i, keeping list order: with cancel at child 2, rows
            // land at 2, 3 and 4, and cancel moves down after them.
            root.addView(createItemView(inflater, root, i), insertIndex + i);
        }
        return root;
    }

    private View createItemView(LayoutInflater inflater, ViewGroup parent, final int position) {
        BottomSelectItemBean bean = items.get(position);
        View itemView = inflater.inflate(LayoutResIds.rs_bottom_select_dialog_item_layout, parent, false);
        ImageView iconImg = itemView.findViewById(ViewResIds.rs_bottom_select_dialog_item_icon_img);
        // An icon id of 0 means no icon; the icon's visibility then stays whatever the item layout
        // sets.
        if (bean.getIconId() != 0) {
            iconImg.setImageResource(bean.getIconId());
            iconImg.setVisibility(View.VISIBLE);
        }
        ((TextView) itemView.findViewById(ViewResIds.rs_bottom_select_dialog_item_content_tv)).setText(bean.getContentStr());
        itemView.setOnClickListener(v -> {
            // Dismisses before calling back; the position is the row's index into items.
            dismiss();
            if (listener != null) {
                listener.onDialogFragmentItemClick(position);
            }
        });
        return itemView;
    }
}
