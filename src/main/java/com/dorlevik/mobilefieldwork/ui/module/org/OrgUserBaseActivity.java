/*
 * Collects department picks broadcast on the event bus while the screen is alive and returns them
 * together with the selected users. The listener is added in onCreate and removed in onDestroy
 * with the same event and sub key, so the registration lasts exactly as long as the activity.
 */
package com.dorlevik.mobilefieldwork.ui.module.org;

import android.content.Intent;
import android.os.Bundle;

import com.dorlevik.mobilefieldwork.ui.BaseActivity;
import com.dorlevik.mobilefieldwork.ui.module.org.bean.OrgDeptBean;
import com.priletec.rsbaselib.utils.event.RsEventManager;

import java.util.ArrayList;
import java.util.Map;

import app.util2.IntentExtras;
import event.RsEventListener;
import unnamed.OrgUserSelectionHelper;

/**
 * 选人/选部门页：记下部门页勾选的部门，onSave把已选人员（EXTRA_DATA）和部门（extra_data1）交回调用方
 */
public class OrgUserBaseActivity extends BaseActivity implements RsEventListener {
    private final ArrayList<OrgDeptBean> selectedDepts = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RsEventManager.Companion.getInstanceLazy().addListener("event_org_notification", "org_dept_changed", this);
    }

    @Override
    protected void onDestroy() {
        RsEventManager.Companion.getInstanceLazy().removeListener("event_org_notification", "org_dept_changed", this);
        super.onDestroy();
    }

    @Override
    public void onRsEventNotifyEvent(String eventKeyName, String subKeyName, Map<String, ?> params) {
        OrgDeptBean dept = (OrgDeptBean) params.get(IntentExtras.EXTRA_DATA);
        // Removing and then re-adding keeps at most one entry per department. Turning a department
        // on twice still leaves one entry, and turning it off removes it.
        selectedDepts.remove(dept);
        if (dept.isSelected()) selectedDepts.add(dept);
    }

    protected void onSave() {
        Intent data = new Intent();
        data.putExtra(IntentExtras.EXTRA_DATA, new ArrayList<>(OrgUserSelectionHelper.getSelectedUsers(this)));
        // The users are copied into a new list, but the department list itself is put in the
        // extra.
        data.putExtra("extra_data1", selectedDepts);
        setResult(RESULT_OK, data);
        finish();
    }
}
