/*
 * Chooses what to show for one day's calls. onCreate takes a timestamp from the intent, or the
 * current time, and loadCallLogs reads that day's entries from the system call log in a background
 * task. When the read ends, the result decides which fragment fills the container: a list fragment
 * when calls were found, an edit fragment when none were. currentFragment holds that choice;
 * activity results are forwarded to it and setupTitlebarSaveButton wires the title bar save icon
 * to it, so both depend on the load having finished.
 */
package com.dorlevik.mobilefieldwork.ui.work.crm.schedule;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.CallLog;
import android.view.MenuItem;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.dorlevik.mobilefieldwork.ui.base.RTTitleBarBaseActivity;
import com.dorlevik.mobilefieldwork.ui.work.crm.schedule.bean.QualaVioCallLogBean;
import com.dorlevik.mobilefieldwork.ui.work.crm.schedule.fragment.QualaVioCallLogEditFragment;
import com.dorlevik.mobilefieldwork.ui.work.crm.schedule.fragment.QualaVioCallLogListFragment;
import com.dorlevik.speconsultation.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import task.AsyncTaskCallback;
import task.TaskRunner;

import app.util.DateUtil;
import app.util2.IntentExtras;

/**
 * <br>Description:拜访列表
 */
public class QualaVioCallLogListActivity extends RTTitleBarBaseActivity {
	/**
	 * Null until the first load completes in onPostExecute.
	 */
	public Fragment currentFragment = null;
	public MenuItem menuItem = null;
	/**
	 * Any millis within the day to load; 0 means not given and is replaced with the current time
	 * in onCreate.
	 */
	public long timestamp = 0;

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 透传
		currentFragment.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.crm_schedule_calllog_list_activity);

		// 获取日期传值
		if (getIntent() != null) {
			timestamp = getIntent().getLongExtra(IntentExtras.EXTRA_DATA, 0);
		}
		// 设置默认值
		if (0 == timestamp) {
			timestamp = Calendar.getInstance().getTimeInMillis();
		}
		// 加载当日拜访列表
		loadCallLogs();
	}

	/**
	 * 加载当日拜访列表
	 */
	public final void loadCallLogs() {
		TaskRunner.execute(new AsyncTaskCallback<List<QualaVioCallLogBean>>() {
			@Override
			public List<QualaVioCallLogBean> doInBackground(Object... voids) {

				List<QualaVioCallLogBean> callLogBeans = new ArrayList<>();
				// the phone's calls of the chosen day, newest first
				Calendar day = Calendar.getInstance();
				// Truncating to midnight and then adding one day gives a half-open range: a
				// timestamp at 15:30 yields [00:00 that day, 00:00 the next day), so a call at
				// exactly midnight falls in only one day.
				day.setTimeInMillis(timestamp);
				day.set(Calendar.HOUR_OF_DAY, 0);
				day.set(Calendar.MINUTE, 0);
				day.set(Calendar.SECOND, 0);
				day.set(Calendar.MILLISECOND, 0);
				long dayStart = day.getTimeInMillis();
				day.add(Calendar.DAY_OF_MONTH, 1);
				Cursor cursor = getContentResolver().query(CallLog.Calls.CONTENT_URI,
						new String[]{CallLog.Calls.CACHED_NAME, CallLog.Calls.NUMBER, CallLog.Calls.DATE, CallLog.Calls.TYPE},
						CallLog.Calls.DATE + " >= ? AND " + CallLog.Calls.DATE + " < ?",
						new String[]{String.valueOf(dayStart), String.valueOf(day.getTimeInMillis())},
						CallLog.Calls.DATE + " DESC");
				// A null cursor yields an empty list, which leads to the edit fragment below.
				if (cursor != null) {
					while (cursor.moveToNext()) {
						QualaVioCallLogBean bean = new QualaVioCallLogBean();
						// Column indexes follow the projection order: name, number, date, type.
						bean.name = cursor.getString(0);
						bean.phoneNum = cursor.getString(1);
						bean.callTime = cursor.getLong(2);
						bean.callTimeStr = DateUtil.formatMillis(bean.callTime, "yyyy-MM-dd HH:mm");
						bean.callType = cursor.getInt(3);
						callLogBeans.add(bean);
					}
					cursor.close();
				}
				return callLogBeans;
			}

			@Override
			public void onPostExecute(List<QualaVioCallLogBean> callLogBeans) {
				// An empty list shows the edit fragment for the day's timestamp; one or more calls
				// show the list fragment with every bean.
				if (callLogBeans.size() == 0) {
					currentFragment = QualaVioCallLogEditFragment.newInstance(timestamp, 3);
				} else {
					currentFragment = QualaVioCallLogListFragment.newInstance(timestamp, callLogBeans);
				}
				// 设置menu可见性
				if (menuItem != null) {
					// The menu item is visible only while the edit fragment is current.
					menuItem.setVisible(currentFragment instanceof QualaVioCallLogEditFragment);
				}

				// 设置view
				getSupportFragmentManager().beginTransaction().replace(R.id.crm_schedule_calllog_list_flayout, currentFragment).commit();
				// Must run after currentFragment is set, since it checks that fragment's type.
				setupTitlebarSaveButton();
			}
		});
	}

	/**
	 * fragment切换后，设置标题栏保存按钮信息事件
	 */
	public final void setupTitlebarSaveButton() {
		// Only the edit fragment gets a save action; with the list fragment the title bar is left
		// as it was.
		if (currentFragment instanceof QualaVioCallLogEditFragment) {
			// 设置标题栏保存按钮
			setTitlebarRightIconBackgroundResource(R.drawable.actionbar_icon_save);
			setTitlebarRightOnClickListener(new android.view.View.OnClickListener() {

				@Override
				public void onClick(View v) {
					((QualaVioCallLogEditFragment) currentFragment).refreshData();
				}
			});
		}
	}
}
