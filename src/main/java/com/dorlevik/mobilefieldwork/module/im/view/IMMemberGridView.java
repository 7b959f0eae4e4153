/*
 * A GridView of group members, each shown as an avatar and name, followed by an "add" tile and,
 * for the group master, a "delete" tile after it. MemberAdapter adds these extra positions to the
 * member count, and getView and the item click listener both find them by counting back from the
 * end. Clicks on those tiles go to OnEditClickListener, while clicks on members do nothing.
 * onMeasure replaces the height spec with an AT_MOST limit worked out from the number of rows and
 * a fixed item height.
 */
package com.dorlevik.mobilefieldwork.module.im.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorlevik.mobilefieldwork.ui.msg.bean.MsgGroupMemberBean;
import app.util2.ImageLoader;
import com.dorlevik.rssdk.app.adapter.RsBaseListAdapter;
import com.dorlevik.speconsultation.R;

import java.util.List;

import log.AppLogger;
import app.util2.ViewFinder;

public class IMMemberGridView extends GridView {
    private Context context = null;
    private MemberAdapter adapter = null;
    private ImageLoader photoLoader = null;
    /**
     * Kept in step by the setNumColumns override so that onMeasure can read the column count.
     */
    private int numColumns = 4;
    private boolean isGroupMaster = false;
    private OnEditClickListener editClickListener = null;
    /**
     * Image size plus 13-size text plus twice the rs_media margin, all in pixels.
     */
    private int itemHeight;

    public IMMemberGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setNumColumns(numColumns);
        this.context = context;
        itemHeight = (int) (getResources().getDimension(R.dimen.photo_gridview_image_size) +
                getResources().getDimension(R.dimen.rs_text_size_13) +
                getResources().getDimension(R.dimen.rs_media) * 2);
        photoLoader = ImageLoader.getInstance(context);
        setSelector(new ColorDrawable(Color.TRANSPARENT));
        adapter = new MemberAdapter(LayoutInflater.from(context));
        setAdapter(adapter);

        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // With no listener set, every click is ignored.
                if (null == editClickListener) {
                    return;
                }
                if (!isGroupMaster) {
                    // For a non-master the add tile is always last, e.g. 3 members give count 4
                    // and position 3 is the add tile.
                    if (position == adapter.getCount() - 1) {
                        editClickListener.onAddMember();
                        return;
                    }
                } else {
                    // For the master, e.g. 3 members give count 5: position 4 deletes and position
                    // 3 adds.
                    if (position == adapter.getCount() - 1) {
                        editClickListener.onDeleteMember();
                        return;
                    } else if (position == adapter.getCount() - 2) {
                        editClickListener.onAddMember();
                        return;
                    }
                }
            }

        });
    }

    /**
     * 刷新界面
     */
    private void adapterRefresh() {
        adapter.notifyDataSetChanged();
        invalidate();
    }

    public void setMembers(final List<MsgGroupMemberBean> datas) {
        // The adapter is created in the constructor, so after construction this guard always
        // passes.
        if (null == adapter) {
            return;
        }
        adapter.setDatas(datas);
        adapterRefresh();
    }

    public List<MsgGroupMemberBean> getDatas() {
        return adapter.getDatas();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int numColumns = this.numColumns;
        // With no members, or no columns, the default GridView measurement is used.
        if (getDatas() == null || getDatas().size() == 0 || numColumns == 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        // getCount includes the extra tiles, so this is a ceiling division, e.g. 5 tiles in 4
        // columns give (4)/4+1 = 2 rows.
        int line = (getCount() - 1) / numColumns + 1;
        int height = (int) (itemHeight * line + 0.5f) + getPaddingTop() + getPaddingBottom();
        AppLogger.debug("line = " + line + ", height = " + height);
        // Passes rows times the computed height as the AT_MOST limit, e.g. 2 rows at 300 px gives
        // 600.
        int newHeightMeasureSpec = MeasureSpec.makeMeasureSpec(line * height, MeasureSpec.AT_MOST);

        super.onMeasure(widthMeasureSpec, newHeightMeasureSpec);
    }

    /**
     * 设置编辑形状的点击事件
     */
    public void setEditClickListener(OnEditClickListener editClickListener) {
        this.editClickListener = editClickListener;
    }

    public void setIsGroupMaster(boolean groupMaster) {
        // Refreshes nothing; the new value shows up on the next setMembers or redraw.
        isGroupMaster = groupMaster;
    }

    @Override
    public void setNumColumns(int numColumns) {
        AppLogger.debug("setNumColumns. = " + numColumns);
        this.numColumns = numColumns;
        // Stores the value before passing it to GridView so that onMeasure sees the same column
        // count.
        super.setNumColumns(numColumns);
    }

    /**
     * 内部成员的适配器
     */
    class MemberAdapter extends RsBaseListAdapter<MsgGroupMemberBean> {
        public MemberAdapter(LayoutInflater inflater) {
            super(inflater, null);
        }

        @Override
        public int getCount() {
            // Member count, plus one add tile, plus one delete tile for the master.
            int count = super.getCount();
            count = count + 1;
            if (isGroupMaster) {
                count = count + 1;
            }
            return count;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.msg_member_item_layout, null);
                holder.headerImg = ViewFinder.findChildView(convertView, R.id.msg_member_item_header_img);
                holder.nameText = ViewFinder.findChildView(convertView, R.id.msg_member_item_name_tv);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Uses the same end-relative positions as the click listener, so the icons line up
            // with the callbacks they trigger.
            if (!isGroupMaster) { // 普通人不能删除成员
                if (position == getCount() - 1) {
                    holder.nameText.setText("");
                    holder.headerImg.setImageResource(R.drawable.msg_group_member_add_icon);
                    return convertView;
                }
            } else {
                if (position == getCount() - 1) { // 最后一位为删除
                    holder.nameText.setText("");
                    holder.headerImg.setImageResource(R.drawable.msg_group_member_del_icon);
                    return convertView;
                } else if (position == getCount() - 2) { // 倒数第二位新增
                    holder.nameText.setText("");
                    holder.headerImg.setImageResource(R.drawable.msg_group_member_add_icon);
                    return convertView;
                }
            }

            // Positions before the extra tiles are member indexes, so getItem(position) maps
            // directly to the member list.
            holder.nameText.setText(getItem(position).userName);
            photoLoader.displayHeader(holder.headerImg, getItem(position).userPhoto, getItem(position).userName);
            return convertView;
        }


        private class ViewHolder {
            ImageView headerImg;
            TextView nameText;
        }
    }

    /**
     * Receives clicks on the add and delete tiles only.
     */
    public interface OnEditClickListener {
        /**
         * 删除成员
         */
        void onDeleteMember();

        /**
         * 新增成员
         */
        void onAddMember();
    }
}
