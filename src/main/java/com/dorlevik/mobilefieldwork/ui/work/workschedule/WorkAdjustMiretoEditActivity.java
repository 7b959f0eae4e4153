/*
 * Screen for adding, editing or viewing one staff member's mireto record, which is held in the
 * field mireto and arrives through the intent together with an edit mode. On create it reads the
 * bean and mode, wires the views, fills the form, builds the month grid off the UI thread and then
 * requests monthly statistics; that callback in turn requests the banci list, so the two loads
 * always run in that order. Choosing a banci entry, a time picker or the place picker writes
 * straight into the bean, and the presenters later read it back through the getter callbacks. A
 * successful save closes the screen with RESULT_OK. Query mode locks the form and turns the
 * title-bar button into a switch to update mode.
 */
package com.dorlevik.mobilefieldwork.ui.work.workschedule;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.priletec.rsbaselib.ui.calendar.CalendarUtils;
import com.priletec.rsbaselib.ui.calendar.bean.CalendarBean;
import com.priletec.rsbaselib.ui.calendar.view.CalendarWeekLabelLayout;
import com.priletec.rsbaselib.ui.dialogfragment.RsDatePickerDialogFragment;
import com.dorlevik.mobilefieldwork.ui.base.RTTitleBarBaseActivity;
import com.dorlevik.mobilefieldwork.ui.view.GridViewForScrollView;
import com.dorlevik.mobilefieldwork.view.SingleEditLayout;
import com.dorlevik.mobilefieldwork.ui.work.workschedule.bean.WorkAdjustBanciBean;
import com.dorlevik.mobilefieldwork.ui.work.workschedule.bean.WorkAdjustMiretoBean;
import com.dorlevik.mobilefieldwork.ui.work.workschedule.bean.WorkAdjustPlaceBean;
import com.dorlevik.mobilefieldwork.utils.EXTRA;
import com.dorlevik.speconsultation.R;

import app.util.DateUtil;
import app.util.ImageCache;

import contract.AdjustBanciListView;
import contract.PaibanEditView;
import contract.PaibanStatisticsView;

import app.ui.OnDialogClickListener;

import app.list.adapter.BaseListAdapter2;
import app.list.adapter.ViewHolderAdapter;

import log.AppLogger;

import presenter.BanciPresenter;
import presenter.EditPresenter;
import presenter.StatisticsPresenter;

import schedule.CalendarAdapter;

import task.AsyncTaskCallback;
import task.TaskRunner;

import app.util2.DateUtils;
import app.util2.IntentExtras;
import app.util2.ViewFinder;

import java.util.Calendar;
import java.util.List;

// 排班添加、编辑、详情页面
public class WorkAdjustMiretoEditActivity extends RTTitleBarBaseActivity implements SingleEditLayout.SingleEditSelectListener, AdjustBanciListView, PaibanEditView, AdapterView.OnItemClickListener, PaibanStatisticsView, View.OnClickListener {

    public ImageView headerImg = null; // 头像
    public TextView nameTv = null; // 名称
    /**
     * Shows how many comma-separated ids came back as miretoIds in the statistics callback.
     */
    public TextView banTv = null;
    /**
     * Shows how many comma-separated ids came back as xiuIds in the same callback.
     */
    public TextView xiuTv = null;

    public SingleEditLayout stimeEdit = null; // 开始时间
    public SingleEditLayout etimeEdit = null; // 结束时间
    public SingleEditLayout placeEdit = null; // 工作地点
    public SingleEditLayout restTimeEdit = null; // 休息时长
    public EditText remarkEdit = null; // 备注
    public TextView banciTv = null; // 班次选择
    /**
     * Hidden together with banciTv in query mode, so no banci entry can be picked there.
     */
    public GridViewForScrollView banciGrid = null;
    /**
     * Pairs BanciItemAdapter with the list from onFinish4AdjustBanciList; the check mark follows
     * selectedBanciIndex.
     */
    public ViewHolderAdapter<WorkAdjustBanciBean> banciAdapter = null; // 班次适配器
    public GridViewForScrollView calendarGrid = null;
    /**
     * Gets its month beans from updateCalendar and its mireto and xiu ids from the statistics
     * callback.
     */
    public CalendarAdapter calendarAdapter = null;
    public TextView calendarToggleTv = null; // 显示与隐藏日历
    public CalendarWeekLabelLayout weekLabelLayout = null; // 星期布局

    public ImageCache avatarLoader = null;

    /**
     * Requested only from onFinish4MiretoStatistics, never directly from onCreate.
     */
    public BanciPresenter banciPresenter = null;
    public StatisticsPresenter statisticsPresenter = null; // 统计
    public EditPresenter editPresenter = null; // 编辑

    /**
     * Overwritten from the intent in onCreate; every mode check compares by identity, so an
     * unknown or null mode behaves as add.
     */
    public EXTRA.EditModel editModel = EXTRA.EditModel.MODEL_ADD; // 模式
    public WorkAdjustMiretoBean mireto = null; // 排班信息
    /**
     * Month shown in the grid and sent as yyyy-MM for statistics; set to the record's day when it
     * has one, otherwise to now.
     */
    public Calendar calendar = null;
    /**
     * Full timestamps whose time of day follows the bean's HH:mm strings; the pickers use them
     * only to keep start no later than end.
     */
    public long startTimeMillis = 0L, endTimeMillis = 0L;
    /**
     * -1 means no banci entry is selected, so bindView hides every check image.
     */
    public int selectedBanciIndex = -1; // 选择班次索引

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.workadjust_mireto_edit_activity);

        // After this block mireto is never null. If the "extra_model" extra is absent, editModel
        // becomes null, and every comparison below then falls through to the add-mode branch.
        if (null != getIntent()) {
            mireto = (WorkAdjustMiretoBean) getIntent().getSerializableExtra(IntentExtras.EXTRA_DATA);
            editModel = (EXTRA.EditModel) getIntent().getSerializableExtra("extra_model");
        }
        if (null == mireto) {
            mireto = new WorkAdjustMiretoBean();
        }

        updateTitle();
        if (EXTRA.EditModel.MODEL_QUERY == editModel) {
            setTitlebarRightIconBackgroundResource(R.drawable.actionbar_icon_edit);
        } else {
            setTitlebarRightIconBackgroundResource(R.drawable.actionbar_icon_save);
        }
        // In query mode, this switches to update mode in place without reloading data. Otherwise
        // it validates and submits, and onFinish4MiretoEdit dismisses the loading dialog.
        setTitlebarRightOnClickListener((View v) -> {
            if (EXTRA.EditModel.MODEL_QUERY == editModel) { // 如果是详情，跳转到编辑
                editModel = EXTRA.EditModel.MODEL_UPDATE;
                setTitlebarRightIconBackgroundResource(R.drawable.actionbar_icon_save);
                updateTitle();
                updateEditableState();
            } else { // 添加或编辑
                if (checkInput()) {
                    showLoadingDialog();
                    editPresenter.request();
                }
            }
        });

        // The presenters take this activity as their view, so they must exist before any request
        // call below or in the title-bar handler.
        avatarLoader = ImageCache.getInstance();
        banciPresenter = new BanciPresenter(this, this);
        statisticsPresenter = new StatisticsPresenter(this, this);
        editPresenter = new EditPresenter(this, this);

        headerImg = ViewFinder.findView(this, R.id.workadjust_mireto_edit_header_img);
        nameTv = ViewFinder.findView(this, R.id.workadjust_mireto_edit_name_tv);
        banTv = ViewFinder.findView(this, R.id.workadjust_mireto_edit_ban_tv);
        xiuTv = ViewFinder.findView(this, R.id.workadjust_mireto_edit_xiu_tv);

        stimeEdit = ViewFinder.findView(this, R.id.workadjust_mireto_edit_stime_sedit);
        etimeEdit = ViewFinder.findView(this, R.id.workadjust_mireto_edit_etime_sedit);
        placeEdit = ViewFinder.findView(this, R.id.workadjust_mireto_edit_place_sedit);
        restTimeEdit = ViewFinder.findView(this, R.id.workadjust_mireto_edit_resttime_sedit);
        remarkEdit = ViewFinder.findView(this, R.id.workadjust_mireto_edit_remark_edit);
        banciTv = ViewFinder.findView(this, R.id.workadjust_mireto_edit_banci_tv);
        banciGrid = ViewFinder.findView(this, R.id.workadjust_mireto_edit_banci_gv);
        banciAdapter = new ViewHolderAdapter<>(getLayoutInflater(), new BanciItemAdapter());
        banciGrid.setAdapter(banciAdapter);

        calendar = Calendar.getInstance();
        // A zero timestamp marks a record without a day; the calendar then keeps the current time.
        if(0l != mireto.dateTimestamp){
            calendar.setTimeInMillis(mireto.dateTimestamp);
        }

        calendarToggleTv = ViewFinder.findViewWithClick(this, R.id.workadjust_mireto_edit_calendar_tv, this);
        weekLabelLayout = ViewFinder.findView(this, R.id.workadjust_mireto_edit_weeklabe_layout);
        calendarGrid = ViewFinder.findView(this, R.id.workadjust_mireto_edit_calendar_gv);
        // The grid adapter receives the selected day's millis, so it is created only after
        // calendar has been adjusted.
        calendarAdapter = new CalendarAdapter(this, getLayoutInflater(), null, calendar.getTimeInMillis());
        calendarGrid.setAdapter(calendarAdapter);

        stimeEdit.setOnSelectListener(this);
        etimeEdit.setOnSelectListener(this);
        placeEdit.setOnSelectListener(this);
        banciGrid.setOnItemClickListener(this);

        avatarLoader.loadImage(headerImg, mireto.staffPhoto, mireto.staffName);
        nameTv.setText(mireto.staffName);

        startTimeMillis = System.currentTimeMillis();
        // Defaults for a new record: now and one hour later (60 * 60 * 1000 = 3,600,000 ms), so
        // start begins before end; fillFormFromBean then replaces the time of day where the bean
        // already has start or end strings.
        endTimeMillis = startTimeMillis + (60 * 60 * 1000);
        fillFormFromBean();

        // Runs after fillFormFromBean so the filled fields are locked at once in query mode.
        updateEditableState();
        updateCalendar(calendar);

        // 加载数据
        showLoadingDialog();
        // onFinish4MiretoStatistics dismisses this loading dialog.
        statisticsPresenter.request(); // 获取日历显示班次记录
    }

    /**
     * 校验输入
     * */
    public final boolean checkInput() {
        // Checks only the visible start and end text; place, rest time and remark may be empty.
        if (TextUtils.isEmpty(stimeEdit.getContent())) {
            showToast(R.string.work_meeting_add_stime_hint);
            return false;
        }

        if (TextUtils.isEmpty(etimeEdit.getContent())) {
            showToast(R.string.work_meeting_add_etime_hint);
            return false;
        }

        return true;
    }

    /**
     * 确认退出提醒
     */
    public final void confirmExit() {
        // Nothing can change in query mode, so leaving needs no confirmation.
        if (EXTRA.EditModel.MODEL_QUERY == editModel) {
            finish();
            return;
        }

        // Only the positive button closes the activity; the negative one keeps the user on the
        // form.
        showNotifyDialog(R.string.workadjust_banci_exit_remind_txt, false, new OnDialogClickListener() {
            @Override
            public void onPositiveClick(Dialog dialog) {
                finish();
            }

            @Override
            public void onNegativeClick(Dialog dialog) {
            }
        });
    }

    public final void updateTitle() {
        int titleId;
        // A null or add mode reaches the last branch and gets the add title.
        if (EXTRA.EditModel.MODEL_UPDATE == editModel) {
            titleId = R.string.workadjust_mireto_edit_title;
        } else if (EXTRA.EditModel.MODEL_QUERY == editModel) {
            titleId = R.string.workadjust_mireto_detail_title;
        } else {
            titleId = R.string.workadjust_mireto_add_title;
        }

        setActionBarTitle(titleId);
    }

    /**
     * 更新控件的可编辑状态
     */
    public final void updateEditableState() {
        if (EXTRA.EditModel.MODEL_QUERY == editModel) { // 查询
            stimeEdit.setEnabled(false);
            etimeEdit.setEnabled(false);
            placeEdit.setEnabled(false);
            restTimeEdit.setEnabled(false);
            remarkEdit.setEnabled(false);
            banciTv.setVisibility(View.GONE);
            banciGrid.setVisibility(View.GONE);
        } else {
            stimeEdit.setEnabled(true);
            etimeEdit.setEnabled(true);
            placeEdit.setEnabled(true);
            restTimeEdit.setEnabled(true);
            remarkEdit.setEnabled(true);
            banciTv.setVisibility(View.VISIBLE);
            banciGrid.setVisibility(View.VISIBLE);
        }
    }

    /**
     *  班次集合
     * */
    public class BanciItemAdapter extends BaseListAdapter2<WorkAdjustBanciBean> {
        @Override
        public View createView(LayoutInflater layoutInflater, int position, WorkAdjustBanciBean itemData) {
            // Inflated without a parent; bindView fills in the content for each position.
            return layoutInflater.inflate(R.layout.workadjust_pb_bc_item_layout, null);
        }

        @Override
        public void bindView(View convertView, int position, WorkAdjustBanciBean itemData) {
            LinearLayout colorLayout = ViewFinder.findChildView(convertView, R.id.workadjust_pb_bc_item_color_layout);
            ImageView statusImg = ViewFinder.findChildView(convertView, R.id.workadjust_pb_bc_item_status_img);
            TextView nameTv = ViewFinder.findChildView(convertView, R.id.workadjust_pb_bc_item_name_tv);

            // Color.parseColor throws on a malformed bcColor; the catch logs it, so one bad entry
            // cannot break the whole grid.
            try {
                statusImg.setVisibility(selectedBanciIndex == position ? View.VISIBLE : View.GONE);
                // Renders name and time range, for example "Early (08:00-12:00)" for startTime
                // 08:00 and endTime 12:00.
                nameTv.setText(String.format("%1s (%2s-%3s)", itemData.banciName, itemData.startTime, itemData.endTime));

                // 计算背景
                Drawable baseDrawable = getDrawable(R.drawable.shape_workadjust_pb_bc_item_bg);
                String color = itemData.bcColor;
                if (TextUtils.isEmpty(color)) {
                    // Entries without their own colour are tinted grey.
                    color = "#CCCCCC";
                }
                // SRC mode replaces the shape's own colour with the entry's colour.
                baseDrawable.setColorFilter(Color.parseColor(color), PorterDuff.Mode.SRC);
                colorLayout.setBackgroundDrawable(baseDrawable);
            } catch (Exception e) {
                AppLogger.warnWithThrowable("onRVBindItemViewHolder is error.", e);
            }
        }
    }

    /** 1.班次列表回调 */

    @Override
    public int getPage4AdjustBanciList() {
        // Always asks for the first page only, with at most 50 entries, so later entries are never
        // loaded.
        return 1;
    }

    @Override
    public int getPageSize4AdjustBanciList() {
        return 50;
    }

    @Override
    public void onFinish4AdjustBanciList(List<WorkAdjustBanciBean> list) {
        // A null list leaves the grid and the current selection unchanged.
        if (null != list) {
            // Preselects the entry whose bcId matches the record; with no match the index keeps
            // its previous value.
            if (!TextUtils.isEmpty(mireto.bcId)) {
                for (int i = 0; i < list.size(); i++) {
                    if (mireto.bcId.equals(list.get(i).bcId)) {
                        selectedBanciIndex = i;
                        break;
                    }
                }
            }

            banciAdapter.setData(list);
            banciAdapter.notifyDataSetChanged();
        }
    }


    /** 2. 排班编辑回调 */

    @Override
    public String getPbId4MiretoEdit() {
        // The getters read the bean at request time, so they return whatever banci choice and
        // picker results have been written into it.
        return mireto.pbId;
    }

    @Override
    public String getStaffId4MiretoEdit() {
        return mireto.staffId;
    }

    @Override
    public String getMiretoDay4MiretoEdit() {
        // Sends the record's day in the yyyy-MM-dd form.
        return DateUtil.formatMillis(mireto.dateTimestamp, "yyyy-MM-dd"); //yyyy-MM-dd
    }

    @Override
    public String getStartTime4MiretoEdit() {
        return mireto.startTime;
    }

    @Override
    public String getEndTime4MiretoEdit() {
        return mireto.endTime;
    }

    @Override
    public String getRestTime4MiretoEdit() {
        return mireto.restTime;
    }

    @Override
    public String getBcIdMiretoEdit() {
        return mireto.bcId;
    }

    @Override
    public String getWorkPlaceId4MiretoEdit() {
        return mireto.workPlaceId;
    }

    @Override
    public String getWorkPlaceName4MiretoEdit() {
        return mireto.workPlaceName;
    }

    @Override
    public String getRemark4MiretoEdit() {
        // The remark is typed freely and nothing else copies it into the bean, so it is taken from
        // the field when the request reads it.
        mireto.remark = remarkEdit.getText().toString();
        return mireto.remark;
    }

    @Override
    public String getType4MiretoEdit() {
        return mireto.type;
    }

    /**
     * 3. 排班编辑回调
     *
     * */

    @Override
    public void onFinish4MiretoEdit(boolean isSucc) {
        // On failure only the dialog goes away, and the form stays open so the user can submit
        // again.
        dissLoadingDialog();
        if (isSucc) {
            setResult(RESULT_OK);
            finish();
        }
    }

    /**
     * 4. 排班统计回调
     *
     * @param miretoIds 排班记录，逗号分隔
     * @param xiuIds 休息记录，逗号分隔
     * */
    @Override
    public void onFinish4MiretoStatistics(String miretoIds, String xiuIds) {
        dissLoadingDialog();
        // The calendar is collapsed after every load; the toggle text view reopens it.
        weekLabelLayout.setVisibility(View.GONE);
        calendarGrid.setVisibility(View.GONE);

        int miretoCount = 0;
        int xiuCount = 0;

        // Counts entries by splitting on commas, for example "a,b,c" gives 3; null or empty gives
        // 0, and trailing empty pieces such as in "a,b," are dropped by split, giving 2.
        if (!TextUtils.isEmpty(miretoIds)) {
            String[] array = miretoIds.split(",");
            miretoCount = array.length;
        }

        if (!TextUtils.isEmpty(xiuIds)) {
            String[] array = xiuIds.split(",");
            xiuCount = array.length;
        }

        banTv.setText(String.valueOf(miretoCount));
        xiuTv.setText(String.valueOf(xiuCount));
        calendarAdapter.setMiretoData(miretoIds, xiuIds);
        // Starting the banci load here puts it after the statistics load, so selection matching
        // runs against the record's bcId.
        banciPresenter.request();
    }

    @Override
    public String getStaffId4MiretoStatistics() {
        return mireto.staffId;
    }

    @Override
    public String getMonth4MiretoStatistics() {
        return DateUtil.formatMillis(calendar.getTimeInMillis(), "yyyy-MM");
    }


    @Override
    public void onBackPressed() {
        // Back goes through the same confirmation as leaving by other means, which is skipped in
        // query mode.
        confirmExit();
    }

    /**
     * 其他回调
     * */

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        // The calendar toggle is the only view that uses this click handler; clicks from anything
        // else are ignored.
        if (viewId != R.id.workadjust_mireto_edit_calendar_tv) {
            return;
        }

        // The week label's visibility serves as the single open or closed state for both calendar
        // views.
        if (weekLabelLayout.getVisibility() == View.VISIBLE) {
            weekLabelLayout.setVisibility(View.GONE);
            calendarGrid.setVisibility(View.GONE);
            calendarToggleTv.setText(R.string.workadjust_mireto_edit_show_calendar_txt);
        } else {
            weekLabelLayout.setVisibility(View.VISIBLE);
            calendarGrid.setVisibility(View.VISIBLE);
            calendarToggleTv.setText(R.string.workadjust_mireto_edit_hide_calendar_txt);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The grid is hidden in query mode; this guard also ignores any click that still arrives.
        if (EXTRA.EditModel.MODEL_QUERY == editModel) {
            return;
        }

        // 选中班次后，用班次信息填充排班
        WorkAdjustBanciBean banci = banciAdapter.getItem(position);
        mireto.startTime = banci.startTime;
        mireto.endTime = banci.endTime;
        mireto.workPlaceId = banci.workPlaceId;
        mireto.workPlaceName = banci.workPlaceName;
        mireto.restTime = String.valueOf(banci.restTime);
        mireto.remark = banci.remark;
        mireto.bcId = banci.bcId;
        // Also recomputes startTimeMillis and endTimeMillis from the new HH:mm strings.
        fillFormFromBean();

        selectedBanciIndex = position;
        // Redraws every item so the check image moves to the new position.
        banciAdapter.notifyDataSetInvalidated();
    }

    @Override
    public void onSelect(EditText editText) {
        if (EXTRA.EditModel.MODEL_QUERY == editModel) {
            return;
        }

        // The source field is found by comparing the content EditText that SingleEditLayout passes
        // in.
        if (editText == stimeEdit.getContentEditText()) {
            RsDatePickerDialogFragment stimeDateFragment = new RsDatePickerDialogFragment();
            stimeDateFragment.setOnDatePickListener(new RsDatePickerDialogFragment.DatePickListener() {
                @Override
                public void onDatePicked(long milliseconds, int year, int month, int day, int hour, int minutes) {
                    // A start later than the current end is refused with a toast, and the earlier
                    // value stays.
                    if (milliseconds > endTimeMillis) {
                        showToast(R.string.wqb_end_date_illegal);
                    } else {
                        startTimeMillis = milliseconds;
                        // Only HH:mm goes into the bean; the full millis are kept only in
                        // startTimeMillis for later ordering checks.
                        mireto.startTime = DateUtil.formatMillis(milliseconds, "HH:mm");
                        stimeEdit.setText(mireto.startTime);
                    }
                }
            });
            stimeDateFragment.show(getSupportFragmentManager(), "RsDatePickerDialogFragment");
        } else if (editText == etimeEdit.getContentEditText()) {
            RsDatePickerDialogFragment etimeDateFragment = new RsDatePickerDialogFragment();
            etimeDateFragment.setOnDatePickListener(new RsDatePickerDialogFragment.DatePickListener() {
                @Override
                public void onDatePicked(long milliseconds, int year, int month, int day, int hour, int minutes) {
                    // An end earlier than the current start is refused with a toast in the same
                    // way.
                    if (startTimeMillis > milliseconds) {
                        showToast(R.string.wqb_end_date_illegal);
                    } else {
                        endTimeMillis = milliseconds;
                        mireto.endTime = DateUtil.formatMillis(milliseconds, "HH:mm");
                        etimeEdit.setText(mireto.endTime);
                    }
                }
            });
            etimeDateFragment.show(getSupportFragmentManager(), "RsDatePickerDialogFragment");
        } else if (editText == placeEdit.getContentEditText()) {
            Intent intent = new Intent(this, WorkAdjustPlaceListActivity.class);
            intent.putExtra("extra_model", EXTRA.EditModel.MODEL_SEL);

            // The request code 0x102 is matched in onActivityResult to read the chosen place.
            startActivityForResult(intent, 0x102);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results leave the form as it was.
        if (RESULT_OK != resultCode) {
            return;
        }

        if (0x102 == requestCode && null != data) {
            // The place picker returns its choice as a serializable bean under the same extra key
            // used for this screen's input.
            WorkAdjustPlaceBean place = (WorkAdjustPlaceBean) data.getSerializableExtra(IntentExtras.EXTRA_DATA);
            if (null != place) {
                placeEdit.setText(place.workPlaceName);
                mireto.workPlaceId = place.workPlaceId;
            }
        }
    }

    /**
     * 在UI界面上填充排班信息BEAN
     */
    public final void fillFormFromBean() {
        stimeEdit.setText(mireto.startTime);
        etimeEdit.setText(mireto.endTime);
        placeEdit.setText(mireto.workPlaceName);
        restTimeEdit.setText(mireto.restTime);
        remarkEdit.setText(mireto.remark);

        if (!TextUtils.isEmpty(mireto.startTime)) {
            // Keeps the day of the current startTimeMillis and swaps in the bean's time; if
            // startTimeMillis lies on day D and startTime is "08:30", the result is D at 08:30:00.
            startTimeMillis = DateUtils.parseMillis(DateUtil.formatMillis(startTimeMillis, "yyyy-MM-dd") +  " " + mireto.startTime + ":00", "yyyy-MM-dd HH:mm:ss");
        }

        if (!TextUtils.isEmpty(mireto.endTime)) {
            // Same rebuild for the end, using the day of the current endTimeMillis.
            endTimeMillis = DateUtils.parseMillis(DateUtil.formatMillis(endTimeMillis, "yyyy-MM-dd") + " " + mireto.endTime + ":00", "yyyy-MM-dd HH:mm:ss");
        }
    }

    /**
     * 刷新日历控件
     * @param calendar 日历对象
     */
    public void updateCalendar(Calendar calendar) {
        // The month beans are built on a background thread, and the adapter is updated only in
        // onPostExecute.
        TaskRunner.execute(new AsyncTaskCallback<List<CalendarBean>>() {
            @Override
            public List<CalendarBean> doInBackground(Object... params) {
                return CalendarUtils.getMonthBeans(calendar);
            }

            @Override
            public void onPostExecute(List<CalendarBean> beans) {
                // A null or empty result leaves the grid's previous days in place.
                if (null == beans || 0 == beans.size()) {
                    return;
                }
                calendarAdapter.setData(beans);
                calendarAdapter.notifyDataSetChanged();
            }
        });
    }
}
