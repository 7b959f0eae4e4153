/*
 * Shows a customer's contacts in a sticky-header list grouped by the pinyin of each name's first
 * character, with a side letter bar for jumping between groups. onCreate wires the title bar, list
 * and request object, then initData starts the request, which calls back into the
 * CrmContactListView methods for its parameters and results. groupContactsByInitial regroups the
 * returned contacts on a background task and fills the shared indexPositions map that the letter
 * bar reads. Depending on sourceType, tapping a row opens the contact's detail or returns the
 * contact to the caller. onActivityResult reloads, removes or replaces rows when the add or detail
 * screens return.
 */
package com.dorlevik.mobilefieldwork.ui.work.crm.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import app.filedownload.IntentNavigator;

import com.priletec.rsbaselib.ui.base.core.RsBaseTitlebarView;
import com.priletec.rsbaselib.view.BladeView;
import com.dorlevik.mobilefieldwork.ui.base.RTBaseActivity;
import com.dorlevik.mobilefieldwork.ui.work.crm.bean.CrmCusContacterBean;
import com.dorlevik.mobilefieldwork.ui.work.crm.view.fragment.WorkCrmRelateSearchAllFragment;
import com.dorlevik.rssdk.view.stickylistheaders.ExpandableStickyListHeadersListView;
import com.dorlevik.speconsultation.R;

import app.util.FragmentIntents;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.crm.request.CrmContactListRequest;

import task.AsyncTaskCallback;
import task.TaskRunner;

import crm.cooperation.adapter.ContactListAdapter;

import app.http.RequestCallback;

import app.crm.view.CrmContactListView;

import app.util2.IntentExtras;
import util.PinyinHelper;
import app.util2.ViewFinder;

import ixsalor.CrmRemindUtil;

/**
 * 联系人列表页
 *
 */

public class WorkCrmContactListActivity extends RTBaseActivity implements CrmContactListView {
    public ExpandableStickyListHeadersListView contactListView = null;
    public ContactListAdapter contactAdapter = null;
    public BladeView sideIndexView = null;// 右侧字母检索

    public RequestCallback presenter = null;
    /**
     * Maps each group key to the adapter position of that group's first contact; it is rebuilt on
     * every regrouping and stays empty until the background task fills it.
     */
    public Map<String, Integer> indexPositions = null;// 右侧字母检索索引位置数据集

    public CrmCusContacterBean selectedContacter = null;// 当前点击的联系人数据
    /**
     * Adapter position of the last tapped row, later used by request 258 to remove or replace that
     * same row.
     */
    public int selectedPosition;
    /**
     * 来源类型：
     * <p>3：选择联系人并返回结果</p>
     * <p>4：打开联系人详情</p>
     */
    public int sourceType = 4;
    /**
     * Read from "extra_data1" and passed unchanged as the customer id of the request, so it
     * becomes null when that extra is absent.
     */
    public String customerId = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.work_crm_contact_list_activity);
        if (getIntent() != null) {
            // A missing extra keeps the default 4, so the screen opens details unless the caller
            // passes 3.
            sourceType = getIntent().getIntExtra(IntentExtras.EXTRA_DATA, 4);
            customerId = getIntent().getStringExtra("extra_data1");
        }
        RsBaseTitlebarView titleBarView = (RsBaseTitlebarView) findViewById(R.id.rs_base_titlebar_view);
        titleBarView.setTitlebarLeftOnClickListener(v -> onBackPressed());
        if (!TextUtils.isEmpty(getTitle())) {
            titleBarView.setTitlebarTitleText(getTitle());
        }
        titleBarView.setTitlebarRightIconBackgroundResource(R.drawable.actionbar_icon_add);
        titleBarView.setTitlebarRightOnClickListener(v -> onAddClick(v));

        titleBarView.setTitlebarRight2IconBackgroundResource(R.drawable.actionbar_icon_sesarch);
        titleBarView.setTitlebarRight2OnClickListener(view -> onSearchClick(view));
        // The request object must exist before initData runs at the end of onCreate, because
        // initData calls startRequest on it.
        presenter = new CrmContactListRequest(WorkCrmContactListActivity.this, WorkCrmContactListActivity.this);

        // The adapter starts with no items and is filled only when grouping finishes.
        contactAdapter = new ContactListAdapter(this, getLayoutInflater(), null);
        sideIndexView = (BladeView) ViewFinder.findView(this, R.id.work_crm_contact_list_blade_view);
        contactListView = (ExpandableStickyListHeadersListView) ViewFinder.findView(this, R.id.work_crm_contact_list_listview);
        contactListView.setAdapter(contactAdapter);

        initListener();
        initData();
    }

    /**
     * 添加联系人
     */
    private void onAddClick(View v) {
        Intent intent = new Intent(WorkCrmContactListActivity.this, WorkCrmContactEditActivity.class);
        intent.putExtra(IntentExtras.EXTRA_DATA, false);
        // Request code 257 makes onActivityResult reload the whole list when the edit screen
        // returns RESULT_OK.
        startActivityForResult(intent, 257);
    }

    /**
     * 搜索
     */
    private void onSearchClick(View v) {
        FragmentIntents.startFragment(WorkCrmContactListActivity.this, WorkCrmRelateSearchAllFragment.class, "搜索");
    }

    public final void initData() {
        // The loading dialog is dismissed in onCrmContactListFinish and again when grouping
        // finishes.
        showLoadingDialog();
        presenter.startRequest();
    }

    public final void initListener() {
        // 右侧字母检索条监听器
        sideIndexView.setOnItemClickListener(new BladeView.OnItemClickListener() {
            @Override
            public void onItemClick(String s) {
                // "#" always scrolls to the top; any other letter scrolls only when a group with
                // exactly that key exists, otherwise the tap does nothing.
                if ("#".equals(s)) {
                    contactListView.setSelection(0);
                } else if (indexPositions != null && indexPositions.get(s) != null) {
                    contactListView.setSelection(indexPositions.get(s));
                }
            }
        });
        contactListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                selectedPosition = position;
                // For a sourceType other than 3 or 4, a tap only records selectedPosition.
                if (sourceType == 4) {
                    IntentNavigator.openCrmContactDetail(WorkCrmContactListActivity.this, contactAdapter.getItem(position), "");
                } else if (sourceType == 3) {
                    Intent intent = new Intent();
                    // The tapped contact goes back to the caller under EXTRA_DATA, and the screen
                    // closes.
                    intent.putExtra(IntentExtras.EXTRA_DATA, contactAdapter.getItem(position));
                    setResult(RESULT_OK, intent);
                    finish();
                }

            }
        });
    }


    @Override
    public String getCrmContactListUserId() {
        return CrmRemindUtil.defaultText;
    }

    @Override
    public String getCrmContactListCustomerId() {
        return customerId;
    }

    @Override
    public String getCrmContactListPage() {
        // Page "1" with page size "1000" fetches up to 1000 contacts in one request; no later
        // pages are ever requested.
        return "1";
    }

    @Override
    public String getCrmContactListPageSize() {
        return "1000";
    }

    @Override
    public void onCrmContactListFinish() {
        dissLoadingDialog();
    }

    @Override
    public void onCrmContactListSuccess(List<CrmCusContacterBean> beans) {
        groupContactsByInitial(beans);
    }

    /**
     * Rebuilds the adapter list so contacts with the same key sit next to each other and groups
     * appear in ascending key order; the work runs in the background and only onPostExecute
     * touches the adapter.
     */
    public final void groupContactsByInitial(final List<CrmCusContacterBean> beans) {
        // indexPositions is replaced before the task starts, so letter taps made before the task
        // finishes find no position.
        indexPositions = new HashMap<>();
        final List<CrmCusContacterBean> sources = new ArrayList<>();
        TaskRunner.execute(new AsyncTaskCallback<List<String>>() {
            @Override
            public List<String> doInBackground(Object... params) {
                List<String> keys = new ArrayList<>();
                Map<String, List<CrmCusContacterBean>> pyToContacterBeansMap = new HashMap<>();
                PinyinHelper pinyinHelper = PinyinHelper.getInstance(WorkCrmContactListActivity.this);
                String key = "";
                for (int i = 0; i < beans.size(); i++) {
                    // The key is the lowercased pinyin of the name's first character, also stored
                    // on the contact as pyFirstStr.
                    key = pinyinHelper.getPinyin(beans.get(i).contacterName.substring(0, 1)).toLowerCase();
                    beans.get(i).pyFirstStr = key;
                    // keys holds each distinct key once, in first-seen order until sorted, while
                    // the map keeps each key's contacts in input order.
                    if (!keys.contains(key)) {
                        keys.add(key);// 获取所有不同的检索key
                    }
                    // 相同key的姓名放到同一个key value（list）中
                    if (pyToContacterBeansMap.containsKey(key)) {
                        pyToContacterBeansMap.get(key).add(beans.get(i));
                    } else {
                        List<CrmCusContacterBean> tempList = new ArrayList<>();
                        tempList.add(beans.get(i));
                        pyToContacterBeansMap.put(key, tempList);
                    }
                }
                // 对key进行排序，默认升序
                Collections.sort(keys);

                for (int i = 0; i < keys.size(); i++) {
                    // A group starts at the count of contacts already appended: contacts x(b),
                    // y(a), z(b) give sorted keys [a, b], so a maps to 0, b maps to 1, and sources
                    // becomes [y, x, z].
                    indexPositions.put(keys.get(i), sources.size());
                    sources.addAll(pyToContacterBeansMap.get(keys.get(i)));
                }
                return keys;
            }

            @Override
            public void onPostExecute(List<String> strings) {
                // The regrouped list and the sorted key list reach the adapter together so headers
                // match the items.
                contactAdapter.setItems(sources);
                contactAdapter.setIndexes(strings);
                contactAdapter.notifyDataSetChanged();
                dissLoadingDialog();
            }
        });
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A non-OK result is ignored for every request code.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 257:
                initData();
                break;
            case 258:
                if (data != null) {
                    // A missing flag reads as -1 and matches neither branch.
                    int flag = data.getIntExtra("extra_data1", -1);
                    if (2 == flag) {
                        // The row is removed without regrouping, so indexPositions keeps the
                        // positions it had before the removal.
                        contactAdapter.getItems().remove(selectedPosition);
                        contactAdapter.notifyDataSetChanged();
                    } else if (1 == flag) {
                        CrmCusContacterBean contacterBean = (CrmCusContacterBean) data.getSerializableExtra(IntentExtras.EXTRA_DATA);
                        contactAdapter.getItems().remove(selectedPosition);
                        // The edited contact takes the same slot, then regrouping at the next
                        // steps moves it to the group for its current first character and
                        // recomputes every group position.
                        contactAdapter.getItems().add(selectedPosition, contacterBean);
                        contactAdapter.notifyDataSetChanged();
                        onCrmContactListSuccess(contactAdapter.getItems());
                    }
                }
                break;
        }
    }
}
