/*
 * Renders one list row per day: a header with the formatted date and weekday name, then either an
 * add prompt or a detail block built from the day's two bean lists. createView inflates the bare
 * row, and bindView fills it and calls fillDetails, which asks createKuaTianView and
 * createUnKuaTianView for one child view per entry. Each child forwards clicks, deletes and edits
 * to the OnScheduleClickListener. It passes the row index, the entry's index inside its own
 * sublist, and a flag telling which sublist the entry came from. getScheduleIcon maps a schedule
 * type string to a drawable for both kinds of entry.
 */
package crm.schedule;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorlevik.mobilefieldwork.ui.work.crm.schedule.bean.QualaVioHomeBean;
import com.dorlevik.mobilefieldwork.ui.work.crm.schedule.bean.QualaVioListItemBean;
import com.dorlevik.mobilefieldwork.ui.work.crm.schedule.bean.WorkQualaVioInfoBean;
import com.dorlevik.speconsultation.R;

import app.list.adapter.BaseListAdapter2;
import app.util.DateUtil;
import app.util.ImageCache;
import app.util2.ViewFinder;

import java.util.Calendar;
import java.util.List;

public class QualaVioAdapter extends BaseListAdapter2<QualaVioListItemBean> {
    public Context context = null;
    /**
     * May be null; every click handler checks it before calling.
     */
    public OnScheduleClickListener listener = null;
    public ImageCache imageLoader = null;
    /**
     * Weekday labels are read once in the constructor. bindView indexes them by
     * Calendar.DAY_OF_WEEK minus one, so the array must hold seven entries starting with Sunday.
     */
    public String[] weekNames = null;

    public QualaVioAdapter(Context context, OnScheduleClickListener l) {
        super();
        this.context = context;
        this.listener = l;
        this.imageLoader = ImageCache.getInstance();
        this.weekNames = context.getResources().getStringArray(R.array.calendar_week_string_value);
    }

    /**
     * Precondition: item.detailBean is non-null and has non-null lists, which bindView ensures by
     * calling this only in its non-empty branch. kuaTian views go first, then the others, and each
     * is numbered from zero within its own list, so personIndex is not a position in the combined
     * layout.
     */
    public final void fillDetails(LinearLayout detailLayout, QualaVioListItemBean item, int groupIndex) {
        // Clearing first keeps children from an earlier bind out of the block when the same row
        // view is bound again.
        detailLayout.removeAllViews();
        // add kuatian view.
        List<WorkQualaVioInfoBean> kuaTianList = item.detailBean.getKuaTianList();
        for (int k = 0, kLen = kuaTianList.size(); k < kLen; k++) {
            View view = createKuaTianView(groupIndex, k, kuaTianList.get(k));
            detailLayout.addView(view);
        }
        // add unkuatian view.
        List<WorkQualaVioInfoBean> unKuaTianList = item.detailBean.getUnKuaTianList();
        for (int k = 0, kLen = unKuaTianList.size(); k < kLen; k++) {
            View view = createUnKuaTianView(groupIndex, k, unKuaTianList.get(k));

            // With a single entry both this check and the next hold (k = 0 = kLen - 1), so both
            // connector lines are hidden.
            if ((0 == k)) {  // 第一条不需要上侧排队线.
                View lineUpView = ViewFinder.findView(view, R.id.crm_schedule_item_detail_line_up_view);
                lineUpView.setVisibility(View.GONE);
            }
            if ((kLen - 1) == k) { // 最后一条不需要下侧排队线.
                View underlineView = ViewFinder.findView(view, R.id.schedule_item_detail_line_under_view);
                underlineView.setVisibility(View.GONE);
            }

            detailLayout.addView(view);
        }
    }

    /**
     * Builds a read-only entry with no delete or edit controls; its clicks report true as the last
     * listener argument.
     */
    public final View createKuaTianView(final int groupIndex, final int personIndex, WorkQualaVioInfoBean bean) {
        View view = LayoutInflater.from(context).inflate(R.layout.crm_schedule_item_kuatian_layout, null);
        ImageView typeImg = (ImageView) ViewFinder.findView(view, R.id.crm_schedule_item_kuatian_type_img);
        TextView titleTv = (TextView) ViewFinder.findView(view, R.id.schedule_item_kuatian_title_tv);
        TextView planTv = (TextView) ViewFinder.findView(view, R.id.schedule_item_kuatian_plan_tv);

        view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (null != listener) {
                    listener.onDayItemClick(groupIndex, personIndex, true);
                }
            }
        });

        titleTv.setText(bean.title);
        planTv.setText(bean.plan);

        String type = bean.scheduleType;
        // A foreignType of "1" overrides the bean's own scheduleType, so the icon is chosen as if
        // the type were "999".
        type = ("1".equals(bean.foreignType)) ? ("999") : type;
        typeImg.setImageResource(getScheduleIcon(type));
        return view;
    }

    /**
     * Builds an editable entry whose whole view, delete icon and edit icon each report to a
     * different listener method, always with false as the last argument. The indexes are captured
     * as finals when the view is built.
     */
    public final View createUnKuaTianView(final int groupIndex, final int personIndex, WorkQualaVioInfoBean bean) {
        View view = LayoutInflater.from(context).inflate(R.layout.crm_schedule_item_unkuatian_layout, null);
        ImageView typeImg = (ImageView) ViewFinder.findView(view, R.id.crm_schedule_item_unkuatian_type_img);
        ImageView delImg = (ImageView) ViewFinder.findView(view, R.id.crm_schedule_item_unkuatian_del_img);
        ImageView editImg = (ImageView) ViewFinder.findView(view, R.id.schedule_item_unkuatian_edit_img);
        TextView titleTv = (TextView) ViewFinder.findView(view, R.id.schedule_item_unkuatian_title_tv);
        TextView planTv = (TextView) ViewFinder.findView(view, R.id.schedule_item_unkuatian_plan_tv);
        TextView timeTv = (TextView) ViewFinder.findView(view, R.id.schedule_item_unkuatian_time_tv);
        TextView handlerTv = (TextView) ViewFinder.findView(view, R.id.schedule_item_unkuatian_handler_tv);
        ImageView headerImg = (ImageView) ViewFinder.findView(view, R.id.schedule_item_unkuatian_header_img);

        // delete
        delImg.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (null != listener) {
                    listener.onDelete(groupIndex, personIndex, false);
                }
            }
        });

        view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (null != listener) {
                    listener.onDayItemClick(groupIndex, personIndex, false);
                }
            }
        });

        editImg.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (null != listener) {
                    listener.onEdit(groupIndex, personIndex, false);
                }
            }
        });

        titleTv.setText(bean.title);
        planTv.setText(bean.plan);
        timeTv.setText(bean.startTime);
        handlerTv.setText(bean.handler);

        String type = bean.scheduleType;
        // Same override as in createKuaTianView; here the resulting type also drives the two
        // visibility calls below.
        type = ("1".equals(bean.foreignType)) ? ("999") : type;
        typeImg.setImageResource(getScheduleIcon(type)); // 999类型不显示删除和编辑按钮.
        delImg.setVisibility((!"999".equals(type)) ? (View.VISIBLE) : (View.GONE));
        editImg.setVisibility(!("999".equals(type)) ? (View.VISIBLE) : (View.GONE));

        // Passes the header view, bean.linkUrl and bean.handler to the shared ImageCache instance
        // fetched in the constructor.
        imageLoader.loadImage(headerImg, bean.linkUrl, bean.handler);

        return view;
    }

    @Override
    public View createView(LayoutInflater inflater, int groupIndex, QualaVioListItemBean item) {
        // Only inflates the empty row; all data is applied in bindView.
        return inflater.inflate(R.layout.crm_schedule_item_layout, null);
    }

    @Override
    public void bindView(View view, final int index, QualaVioListItemBean item) {
        TextView dateinfoTv = (TextView) ViewFinder.findView(view, R.id.crm_schedule_item_dateinfo_tv);
        TextView addTv = (TextView) ViewFinder.findView(view, R.id.crm_schedule_item_add_tv);
        LinearLayout detailLayout = (LinearLayout) ViewFinder.findView(view, R.id.crm_schedule_item_detail_layout);

        // Example: a calendar on a Sunday shows its yyyy-MM-dd date, then two spaces, then
        // weekNames[0], since DAY_OF_WEEK is 1 for Sunday.
        String date = DateUtil.formatMillis(item.calendar.getTimeInMillis(), "yyyy-MM-dd");
        dateinfoTv.setText(date);
        dateinfoTv.append("  ");
        dateinfoTv.append(weekNames[item.calendar.get(Calendar.DAY_OF_WEEK) - 1]);
        // A null detailBean and a bean with both lists empty are treated alike: the add prompt
        // shows and the detail block is hidden without being rebuilt.
        if (null == item.detailBean || (0 == item.detailBean.getKuaTianList().size() && 0 == item.detailBean.getUnKuaTianList().size())) {// 无明细.
            addTv.setVisibility(View.VISIBLE);
            detailLayout.setVisibility(View.GONE);
        } else { // 明细.
            addTv.setVisibility(View.GONE);
            detailLayout.setVisibility(View.VISIBLE);
            fillDetails(detailLayout, item, index);
        }
    }

    /**
     * 获取日程类型图标
     */
    public final int getScheduleIcon(String type) {
        // Any type not listed below, including null, keeps this remind icon; equals is called on
        // the literals, so a null type never throws.
        int imgRes = R.drawable.crm_schedule_add_remind_icon; // 默认为提醒图标.
        if ("2".equals(type)) { // 备注（2）
            imgRes = R.drawable.crm_schedule_add_remark_icon;
        } else if ("3".equals(type)) { // 电话（3）
            imgRes = R.drawable.crm_schedule_add_phone_icon;
        } else if ("4".equals(type)) { // 事务（4）
            imgRes = R.drawable.crm_schedule_add_affairs_icon;
        } else if ("5".equals(type)) { // 拜访（5）
            imgRes = R.drawable.crm_schedule_add_visit_icon;
        } else if ("6".equals(type)) { // 邮件（6）.
            imgRes = R.drawable.crm_schedule_add_email_icon;
        } else if ("999".equals(type)) { // 自定义（999）.
            imgRes = R.drawable.crm_schedule_add_customer_icon;
        } else { // 其余类型
            imgRes = R.drawable.crm_schedule_add_remind_icon;
        }
        return imgRes;
    }

    // ------------------------------------------------------------------------------------------------

    public interface OnScheduleClickListener {

        /**
         * groupIndex is the row position given to bindView, and personIndex is the entry's index
         * in its own sublist. isYunRi is true only when the call comes from createKuaTianView.
         */
        public void onDayItemClick(int groupIndex, int personIndex, boolean isYunRi);

        /**
         * Only createUnKuaTianView calls this and onEdit, always with isYunRi false.
         */
        public void onDelete(int groupIndex, int personIndex, boolean isYunRi);

        public void onEdit(int groupIndex, int personIndex, boolean isYunRi);
    }

}
