/*
 * Backs a month grid of day cells. setData supplies the cells, and setMiretoData supplies two
 * comma-separated date lists and redraws the grid. getView then colours each cell according to
 * which list holds its dateInfoYMD.
 */
package schedule;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.priletec.rsbaselib.ui.calendar.bean.CalendarBean;
import com.dorlevik.speconsultation.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 排班日历：一月的日期格，上班日标蓝、休息日标绿（日期为 yyyy-MM-dd，逗号分隔）。
 */
public class CalendarAdapter extends BaseAdapter {
    private final LayoutInflater inflater;
    private List<CalendarBean> beans = new ArrayList<>();
    private List<String> miretoDays = new ArrayList<>();
    private List<String> xiuDays = new ArrayList<>();

    public CalendarAdapter(Context context, LayoutInflater inflater, List<CalendarBean> beans, long selectedTime) {
        this.inflater = inflater;
        setData(beans);
    }

    public void setData(List<CalendarBean> beans) {
        this.beans = null == beans ? new ArrayList<>() : beans;
    }

    public void setMiretoData(String miretoIds, String xiuIds) {
        // The lists are split on plain commas and matched by exact string later, so if a list has
        // spaces after the commas, those entries never match. A null argument empties the list.
        miretoDays = null == miretoIds ? new ArrayList<>() : Arrays.asList(miretoIds.split(","));
        xiuDays = null == xiuIds ? new ArrayList<>() : Arrays.asList(xiuIds.split(","));
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return beans.size();
    }

    @Override
    public CalendarBean getItem(int position) {
        return beans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is reused as it is, and the cast requires the item layout's root to be a
        // TextView.
        TextView dayTv = (TextView) (null != convertView ? convertView : inflater.inflate(R.layout.workadjust_calendar_item_layout, parent, false));
        CalendarBean bean = getItem(position);
        dayTv.setText(bean.dayStr);
        // Starting from transparent resets a recycled cell that earlier showed another colour. A
        // date present in both lists is coloured as a working day, because that list is checked
        // first.
        int color = Color.TRANSPARENT;
        if (miretoDays.contains(bean.dateInfoYMD)) color = Color.parseColor("#3F8CFF");
        else if (xiuDays.contains(bean.dateInfoYMD)) color = Color.parseColor("#4CAF50");
        dayTv.setBackgroundColor(color);
        return dayTv;
    }
}
