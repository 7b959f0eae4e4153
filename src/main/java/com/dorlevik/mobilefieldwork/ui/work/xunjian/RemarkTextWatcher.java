/*
 * Copies text typed into a row's remark box back into that row's entry in the activity's adapter.
 * When the new text differs, it marks the entry as changed and, if editing is allowed, the
 * activity too.
 */
package com.dorlevik.mobilefieldwork.ui.work.xunjian;

import android.text.Editable;

import com.dorlevik.mobilefieldwork.ui.work.sitemanage.bean.PatrolTaskDetailItemListBean;

/**
 * 文字变化
 *
 */

public class RemarkTextWatcher extends PatrolTaskDetailActivity.ItemTextWatcher {

    private final PatrolTaskDetailActivity activity;

    public RemarkTextWatcher(final PatrolTaskDetailActivity activity, final PatrolTaskDetailActivity.ItemViewHolder holder) {
        // activity.super supplies the enclosing instance that the inner ItemTextWatcher class
        // needs.
        activity.super(holder);
        this.activity = activity;
    }

    @Override
    public void handleTextChange(Editable editable, PatrolTaskDetailActivity.ItemViewHolder itemViewHolder) {
        // The position comes from the tag bindItem puts on the EditText. A position past the end
        // of the adapter's data, e.g. after a switch to a shorter item list, is ignored.
        int position = (int) itemViewHolder.remarkEdit.getTag();
        if (position >= activity.getAdapter().getData().size()) {
            return;
        }
        PatrolTaskDetailItemListBean detailItemListBean = activity.getAdapter().getData().get(position);
        // Equal text, as when bindItem restores the stored remark, flags nothing, but the remark
        // is still stored below.
        if (!detailItemListBean.getRemark().equals(editable.toString())) {
            /**
             *  设置修改状态
             */
            detailItemListBean.setIsModify(true);
            if (activity.editable) {
                /**
                 * 记录有修改
                 */
                activity.modified = true;
            }
        }
        /**
         * 修改完数据之后需要重新记录
         */
        detailItemListBean.setRemark(editable.toString());
        activity.getAdapter().getData().set(position, detailItemListBean);
    }
}
