/*
 * Shows the selectable projects of the day in a list and returns the one tapped. onCreate builds
 * an empty adapter, wires the tap, shows the loading dialog and starts the presenter with this
 * activity as its view. The two view callbacks below supply the date and take back the project
 * list.
 */
package com.dorlevik.mobilefieldwork.ui.work.dailyweek.daily;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.dorlevik.mobilefieldwork.ui.base.RTTitleBarBaseActivity;
import com.dorlevik.mobilefieldwork.ui.work.dailyweek.daily.bean.WorkDailyProjectItemBean;
import com.dorlevik.speconsultation.R;

import java.util.ArrayList;

import app.util2.DateUtils;
import app.util2.IntentExtras;
import daily.WorkDailyProjectListView;
import presenter.WorkDailyProjectListPresenter;

/**
 * 工作日报-选择项目：列出可选项目，点选后把项目带回（EXTRA_DATA）
 */
public class WorkDailyProjectListActivity extends RTTitleBarBaseActivity implements WorkDailyProjectListView {
    private ArrayAdapter<WorkDailyProjectItemBean> adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.work_daily_project_list_activity);
        setActionBarTitle(R.string.work_daily_project_list_title);
        // Rows use the platform one-line layout, which prints each item's toString().
        // WorkDailyProjectItemBean.toString() returning title therefore decides the row text.
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<>());
        ListView listView = findViewById(R.id.work_daily_project_listview);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            Intent data = new Intent();
            // The chosen bean itself goes back under EXTRA_DATA with RESULT_OK, for the caller's
            // onActivityResult.
            data.putExtra(IntentExtras.EXTRA_DATA, adapter.getItem(position));
            setResult(Activity.RESULT_OK, data);
            finish();
        });
        showLoadingDialog();
        new WorkDailyProjectListPresenter(this, this).request();
    }

    @Override
    public String getDate4WorkDailyProjectList() {
        // Today's date as a four-digit year, month and day joined by dashes.
        return DateUtils.formatNow("yyyy-MM-dd");
    }

    @Override
    public void onFinish4WorkDailyProjectList(ArrayList<WorkDailyProjectItemBean> dataBeanArray) {
        dissLoadingDialog();
        // Clearing before adding replaces the rows, so a repeated answer does not duplicate
        // projects. ArrayAdapter refreshes the list after each change by default.
        adapter.clear();
        adapter.addAll(dataBeanArray);
    }
}
