/*
 * Feeds a sectioned list: getView fills one row per bean, and getHeaderView with getHeaderId makes
 * the date headers that rows sharing a timestamp fall under. Row clicks start the edit screen for
 * that bean in query mode, so the context must be an Activity that receives the result.
 */
package app.workadjust.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorlevik.mobilefieldwork.ui.work.workschedule.WorkAdjustMiretoEditActivity;
import com.dorlevik.mobilefieldwork.ui.work.workschedule.bean.WorkAdjustMiretoBean;
import com.dorlevik.mobilefieldwork.utils.EXTRA;
import com.dorlevik.speconsultation.R;

import java.util.ArrayList;
import java.util.List;

import app.util.DateUtil;
import app.util2.IntentExtras;
import listheader.ListAdapterSection;

/**
 * 排班列表：按日期分组，组头显示日期，每行一人的班次、时间和地点（无班次为未排班）；点击一行打开该排班详情（结果码529刷新列表）。
 */
public class WorkAdjustPbListAdapter extends BaseAdapter implements ListAdapterSection {
    private final Context context;
    private final LayoutInflater inflater;
    /**
     * The adapter holds the caller's list by reference, so changes to it made outside show up
     * after the next refresh.
     */
    private List<WorkAdjustMiretoBean> dataList;

    public WorkAdjustPbListAdapter(Context context, LayoutInflater inflater, List<WorkAdjustMiretoBean> dataList) {
        this.context = context;
        this.inflater = inflater;
        // A null list becomes an empty one, so getCount can read its size at once.
        this.dataList = null == dataList ? new ArrayList<WorkAdjustMiretoBean>() : dataList;
    }

    public List<WorkAdjustMiretoBean> getDataList() {
        return dataList;
    }

    /**
     * Swaps the list only; the shown rows change after notifyDataSetChanged, which this does not
     * call.
     */
    public void setDataList(List<WorkAdjustMiretoBean> dataList) {
        this.dataList = dataList;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public WorkAdjustMiretoBean getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are recycled, so every field below is set again on each call, including the click
        // listener.
        if (null == convertView) {
            convertView = inflater.inflate(R.layout.workadjust_pb_list_item_layout, parent, false);
        }
        // The lambda captures this bean, so a recycled row opens the bean it shows now, not the
        // one it showed first.
        WorkAdjustMiretoBean bean = getItem(position);
        ((TextView) convertView.findViewById(R.id.workadjust_pb_list_item_name_tv)).setText(bean.staffName);
        ((TextView) convertView.findViewById(R.id.workadjust_pb_list_item_banci_tv)).setText(TextUtils.isEmpty(bean.bcId)
                ? context.getString(R.string.workadjust_banci_unschedule) : bean.banciName + " (" + bean.startTime + "-" + bean.endTime + ")");
        ((TextView) convertView.findViewById(R.id.workadjust_pb_list_item_place_tv)).setText(bean.workPlaceName);
        // A null or malformed color string throws inside parseColor, and the row then falls back
        // to gray.
        try {
            convertView.findViewById(R.id.workadjust_pb_list_item_color_view).setBackgroundColor(Color.parseColor(bean.bcColor));
        } catch (Exception e) {
            convertView.findViewById(R.id.workadjust_pb_list_item_color_view).setBackgroundColor(Color.GRAY);
        }
        // The cast needs an Activity context; the result code 529 is what that activity must check
        // to refresh.
        convertView.setOnClickListener(v -> {
            Intent intent = new Intent(context, WorkAdjustMiretoEditActivity.class);
            intent.putExtra(IntentExtras.EXTRA_DATA, bean);
            intent.putExtra("extra_model", EXTRA.EditModel.MODEL_QUERY);
            ((Activity) context).startActivityForResult(intent, 529);
        });
        return convertView;
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        // Reuses the recycled header only when it is a TextView, and otherwise makes a new one.
        TextView header = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        // These are raw pixels, not dp, so the header's padding looks different from one screen
        // density to another.
        header.setPadding(24, 8, 24, 8);
        header.setBackgroundColor(Color.parseColor("#EEEEEE"));
        // Only the date part is shown, so two timestamps on the same day but at different times
        // give headers with the same text.
        header.setText(DateUtil.formatMillis(getItem(position).dateTimestamp, "yyyy-MM-dd"));
        return header;
    }

    @Override
    public long getHeaderId(int position) {
        // The raw millisecond value is the header id, so rows share a header only when their
        // timestamps are exactly equal.
        return getItem(position).dateTimestamp;
    }
}
