/*
 * Shows a paged, pull-to-refresh list of patrol tasks in a mode taken from the launching intent
 * ("1" or "2"), and from it opens task details, switches to a chosen user's tasks, or starts a
 * report. Two presenters do the network work and read their parameters back through this
 * activity's getter methods. The list presenter delivers each page to onFinishByPatrolTaskList.
 * onFinishByReport reloads the list. selectedPosition is shared state: a row's report button sets
 * it just before requestReport, and getTaskTitleId reads it to pick that row's task. Returning
 * with a chosen user or from a task detail resets paging and reloads.
 */
package com.dorlevik.mobilefieldwork.ui.work.xunjian;

import app.patrol.PatrolReportView;
import app.patrol.PatrolTaskListView;

import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.filedownload.IntentNavigator;
import app.patrol.PatrolReportTask;
import app.patrol.PatrolTaskListTask;
import app.util2.IntentExtras;
import app.util2.ViewFinder;

import com.dorlevik.mobilefieldwork.ui.base.WqbBaseListviewActivity;
import com.dorlevik.mobilefieldwork.ui.module.org.OrgSubUserListActivity;
import com.dorlevik.mobilefieldwork.ui.module.org.bean.OrgUserBean;
import com.dorlevik.mobilefieldwork.ui.work.xunjian.bean.PatrolTaskListBean;
import com.dorlevik.speconsultation.R;

import java.util.List;

import app.http.RequestCallback;

/** ---巡检任务列表;--- */
public class PatrolTaskListActivity extends WqbBaseListviewActivity<PatrolTaskListBean>
        implements PatrolTaskListView, PatrolReportView {
    /**
     * Presenter for the task list; every reload goes through requestTaskList, which shows the
     * loading dialog and calls it.
     */
    public RequestCallback taskListPresenter;
    /**
     * Presenter for the report request, started only from requestReport.
     */
    public RequestCallback reportPresenter;

    /**
     * Parallel arrays loaded in initView: the value at index i is matched against a bean field and
     * the name at the same index is shown.
     */
    public String[] statusValues, statusNames;
    public String[] typeNames, typeValues;
    /**
     * Title colour for each type index, read with the same index as typeValues and typeNames.
     */
    public TypedArray titleColors;
    /**
     * Empty by default; onCreate replaces it with the intent's extra, which then picks the mode
     * for the title, row buttons and requests.
     */
    public String curType = "";
    /**
     * Stays null until a user is chosen, so the list request is sent with an empty sub-user id.
     */
    public OrgUserBean subUser = null;
    public TextView titleView;
    public int selectedPosition = 0;// 当前选中项，上报时使用;

    @Override
    public int getItemLayoutId() {
        return R.layout.work_patrol_task_list_item_layout;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // "1" makes the title a picker for another user and shows the record and manage buttons on
        // rows; "2" hides those buttons.
        if (getIntent() != null)
            curType = getIntent().getStringExtra(IntentExtras.EXTRA_DATA);
        taskListPresenter = new PatrolTaskListTask(this, this);
        reportPresenter = new PatrolReportTask(this, this);

        // initView has to run first, because it loads the status, type and colour arrays that
        // bindItem reads for every row.
        initView();
        // Loads the first page straight away, after the presenters and arrays exist.
        requestTaskList();
    }

    public final void initView() {
        titleView = getTitlebaMiddleTextView();
        // Only mode "1" gets the down arrow and a click handler on the title, so only it can
        // switch to a chosen user's list.
        if (curType.equals("1")) {
            setActionBarTitle(R.string.site_manage_my_task_list_title);

            titleView.setCompoundDrawablePadding(10);
            Drawable rightDrawable = getResources().getDrawable(R.mipmap.arrow_down);
            titleView.setCompoundDrawablesWithIntrinsicBounds(null, null, rightDrawable, null);
            titleView.setOnClickListener(v -> {
                chooseSubUser(v);
            });
        } else if (curType.equals("2")) {
            setActionBarTitle(R.string.site_manage_patrol_task_list_title);
        }

        // One dimension sets the side and bottom margins and the gap between rows, which shows as
        // a transparent divider.
        int margin = getResources().getDimensionPixelSize(R.dimen.large);
        setListViewMargins(margin, 0, margin, margin);
        listView.getRefreshableView().setDivider(getResources().getDrawable(R.drawable.rs_transparent));
        listView.getRefreshableView().setDividerHeight(margin);

        statusNames = getResources().getStringArray(R.array.patrol_status_name);
        statusValues = getResources().getStringArray(R.array.patrol_status_value);

        typeNames = getResources().getStringArray(R.array.patrol_type_name);
        typeValues = getResources().getStringArray(R.array.patrol_type_value);

        titleColors = getResources().obtainTypedArray(R.array.patrol_title_color_value);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results change nothing, so the current user and page stay as they were.
        if (resultCode == RESULT_OK) {
            // 2049 is the code chooseSubUser starts with. The chosen user is stored so
            // getIPatrolTaskListSubUserId sends its id, the title names it, and the list reloads
            // from page 1.
            if (requestCode == 2049 && data != null) {
                setListViewPageNum(1);
                subUser = (OrgUserBean) data.getSerializableExtra(IntentExtras.EXTRA_DATA);
                titleView.setText(
                        getString(R.string.site_manage_understaff_task_list_title, subUser.getUserName()));
                requestTaskList();
            } else if (requestCode == 258) {
                cleanPageNum();
                requestTaskList();
            }
        }
    }

    @Override
    public void onRefreshListView() {
        requestTaskList();
    }

    @Override
    public void onLoadingMoreDatas() {
        requestTaskList();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // List positions run one ahead of adapter indexes, so tapping the first task gives
        // position 1, which maps to item 0.
        PatrolTaskListBean bean = adapter.getItem(position - 1);
        if (bean == null) return;
        IntentNavigator.openPatrolTaskDetail(this, curType, bean.getTaskTitleId(), 258);
    }

    @Override
    public void onFinishByPatrolTaskList(List<PatrolTaskListBean> beanList) {
        notifyDataSetChanged4Adapter(beanList);
    }

    @Override
    public String getSign() {
        // The report request reads this fixed sign of "1".
        return "1";
    }

    @Override
    public String getIPatrolTaskListCurType() {
        return curType;
    }

    @Override
    public String getIPatrolTaskListSubUserId() {
        // An empty id is sent when no user has been chosen.
        return subUser == null ? "" : subUser.getUserId();
    }

    @Override
    public String getIPatrolTaskListPage() {
        // Page number and size come from the base list state and are sent as strings.
        return String.valueOf(getListViewPageNum());
    }

    @Override
    public String getIPatrolTaskListPageSize() {
        return String.valueOf(getListViewPageSize());
    }

    /**
     * 巡检人选择检查人时获取列表;
     */
    private void chooseSubUser(View v) {
        Intent intent = new Intent(this, OrgSubUserListActivity.class);
        startActivityForResult(intent, 2049);
    }

    /** ---获取列表;--- */
    public final void requestTaskList() {
        showLoadingDialog();
        taskListPresenter.request();
    }

    @Override
    public void bindItem(
            int position, View convertView, ViewGroup parent, final PatrolTaskListBean bean) {
        TextView titleTxt = (TextView) ViewFinder.findInView(convertView, R.id.patrol_task_list_item_title_txt);
        TextView timeTxt = (TextView) ViewFinder.findInView(convertView, R.id.patrol_task_list_item_time_txt);
        TextView contentTxt = (TextView) ViewFinder.findInView(convertView, R.id.patrol_task_list_item_content_txt);
        TextView stateTxt = (TextView) ViewFinder.findInView(convertView, R.id.patrol_task_list_item_state_txt);
        TextView progressTxt =
                (TextView) ViewFinder.findInView(convertView, R.id.patrol_task_list_item_progress_txt);
        ProgressBar progressBar =
                (ProgressBar) ViewFinder.findInView(convertView, R.id.patrol_task_list_item_progress);
        TextView recordTxt = (TextView) ViewFinder.findInView(convertView, R.id.patrol_task_list_item_record_txt);
        TextView photoTxt = (TextView) ViewFinder.findInView(convertView, R.id.patrol_task_list_item_photo_txt);
        TextView manageTxt = (TextView) ViewFinder.findInView(convertView, R.id.patrol_task_list_item_manage_txt);

        // Rows are reused, so every bind first resets button visibility; the photo button stays
        // hidden unless the report condition below holds.
        photoTxt.setVisibility(View.GONE);
        if (curType.equals("2")) {
            recordTxt.setVisibility(View.GONE);
            manageTxt.setVisibility(View.GONE);
        } else {
            recordTxt.setVisibility(View.VISIBLE);
            manageTxt.setVisibility(View.VISIBLE);
        }

        // The row's type value picks the title text and its colour from the same index. If no
        // colour is set there, 0x333333 is used.
        for (int i = 0; i < typeValues.length; i++) {
            if (typeValues[i].equals(bean.getPortalType())) {
                titleTxt.setText(typeNames[i]);
                titleTxt.setTextColor(titleColors.getColor(i, 0x333333));
            }
        }
        contentTxt.setText(bean.getTaskName());
        timeTxt.setText(bean.getPortalDate());
        progressTxt.setText(bean.getSchedule() + "%");
        // The schedule must be an integer string, because parseInt throws on anything else; "100"
        // fills the bar and shows "100%".
        progressBar.setProgress(Integer.parseInt(bean.getSchedule()));

        // The first matching status is shown after the leader's name, separated by three spaces.
        for (int i = 0; i < statusValues.length; i++) {
            if (statusValues[i].equals(bean.getPatrolStatus())) {
                stateTxt.setText(bean.getSchemeLeaderName() + "   " + statusNames[i]);
                break;
            }
        }

        // -巡检人并完成先处才会显示上报操作按钮-
        if (curType.equals("1") && bean.getSchemeLeaderId().equals(mOAUser.getUserId())
                && bean.getSchedule().equals("100")) {
            // The button is shown only in mode "1", when the logged-in user is the task's leader
            // and the schedule is exactly "100".
            photoTxt.setVisibility(View.VISIBLE);
            photoTxt.setText(getResources().getString(R.string.site_manage_report));
        }

        recordTxt.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        Intent intent = new Intent(PatrolTaskListActivity.this, PatrolCameraActivity.class);
                        startActivity(intent);
                    }
                });

        photoTxt.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        // Saves this row's adapter index so getTaskTitleId returns this row's task
                        // when the report presenter asks for it.
                        selectedPosition = position;
                        if (curType.equals("1")) {
                            requestReport();
                        } else {
                            Intent intent =
                                    new Intent(PatrolTaskListActivity.this, PatrolPhotoMgrListActivity.class);
                            startActivity(intent);
                        }
                    }
                });

        manageTxt.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        // Uses request code 258, so onActivityResult reloads the list when the
                        // detail screen returns OK.
                        IntentNavigator.openPatrolTaskDetail(
                                PatrolTaskListActivity.this, curType, bean.getTaskTitleId(), 258);
                    }
                });
    }

    /** ---任务ID;--- */
    @Override
    public String getTaskTitleId() {
        // selectedPosition comes from bindItem, so it is an adapter index and has no offset of
        // one.
        return ((PatrolTaskListBean) adapter.getData().get(selectedPosition)).getTaskTitleId();
    }

    /**
     * The reload keeps the current page number, so the rows reflect the report's result.
     */
    @Override
    public void onFinishByReport(String data) {
        // 新增、修改上报时返回列表刷新;
        requestTaskList();
    }

    /**
     * Only the photo button's listener in mode "1" calls this, after selectedPosition has been
     * set.
     */
    public final void requestReport() {
        showLoadingDialog();
        reportPresenter.request();
    }
}
