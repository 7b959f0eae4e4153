/*
 * Lets the user edit a group's name. The group id and current name arrive through the Intent under
 * EXTRA.DATA and "im_group_info", and the name fills the single-line editor. Saving a non-empty
 * name posts groupType, groupId and groupName as JSON to the updateWorkCircleGroupInfo endpoint
 * while a loading dialog shows. On success the new name is returned under EXTRA.DATA with
 * RESULT_OK and the screen closes. On error only the dialog is dismissed and the screen stays
 * open.
 */
package com.dorlevik.mobilefieldwork.ui.msg;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.dorlevik.mobilefieldwork.ui.BaseActivity;
import com.dorlevik.mobilefieldwork.utils.EXTRA;
import com.dorlevik.mobilefieldwork.view.SingleEditLayout;
import com.dorlevik.http.error.RsHttpError;
import com.dorlevik.speconsultation.R;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.modules.group.info.GroupInfoProvider;

import org.json.JSONObject;

import app.download.RequestHelper;
import app.download.request.HttpRequest;
import app.util2.JsonUtils;
import log.AppLogger;
import app.http.HttpCallback;
import app.util2.ViewFinder;

/**
 * 功能：群昵称编辑界面
 */
public class MsgGroupNameEditActivity extends BaseActivity {
	private SingleEditLayout	nameEditLayout	= null;
	private String				groupId			= null;
	private String				groupName		= null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.msg_group_name_edit_activity);

		this.groupId = getIntent().getStringExtra(EXTRA.DATA);
		this.groupName = getIntent().getStringExtra("im_group_info");

		nameEditLayout = ViewFinder.findInActivity(this, R.id.msg_group_name_edit_sedit);
		nameEditLayout.setText(groupName);

		// 清空输入
		findViewById(R.id.msg_group_name_clean_img).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// After clearing, a save is blocked by the empty check until new text is typed.
				nameEditLayout.setText("");
			}
		});

		new GroupInfoProvider().loadGroupInfo(groupId, new IUIKitCallBack() {
			@Override
			public void onSuccess(Object data) {

			}

			@Override
			public void onError(String module, int errCode, String errMsg) {
			}
		});
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getToolbarMenuInflater().inflate(R.menu.actionbar_save, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int itemId = item.getItemId();
		if (itemId == R.id.menu_id_save) {
			// TextUtils.isEmpty rejects only null or zero-length text, so a name made only of
			// spaces is still sent.
			if (TextUtils.isEmpty(nameEditLayout.getText())) {
				showToast(R.string.msg_group_name_null);
				return true;
			} else {
				// The request runs asynchronously, so the screen stays open here and the callback
				// closes it later.
				updateGroupName(nameEditLayout.getText());
			}
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void finishWithResult() {
		// Returns the groupName field, which holds the name passed in, not the edited text. An
		// edited name is returned only by the success callback in updateGroupName.
		Intent data = new Intent();
		data.putExtra(EXTRA.DATA, groupName);

		setResult(RESULT_OK, data);
		super.finishWithResult();
	}

	/**
	 * The parameter hides the field of the same name. The callback captures the parameter, so the
	 * result carries exactly the name that was sent.
	 */
	private void updateGroupName(final String groupName) {
		showLoadingDialog();

		JSONObject jo = new JSONObject();
		JsonUtils.put(jo, "groupType", "2");
		JsonUtils.put(jo, "groupId", groupId);
		JsonUtils.put(jo, "groupName", groupName);

		HttpRequest.RequestBuilder req = new HttpRequest.RequestBuilder("/AcmeServer/MobileInterface/ios.mb?method=updateWorkCircleGroupInfo");
		req.setBody(jo.toString());

		RequestHelper.postRequest(this, req, new HttpCallback() {
			@Override
			public void onSuccess(final String result) {
				// Each callback dismisses the dialog, so the loading indicator never stays up
				// after the request ends.
				MsgGroupNameEditActivity.this.dismissLoadingDialog();
				AppLogger.debug("result = " + result);

				Intent data = new Intent();
				data.putExtra(EXTRA.DATA, groupName);

				MsgGroupNameEditActivity.this.setResult(RESULT_OK, data);
				MsgGroupNameEditActivity.this.finish();
			}

			@Override
			public void onError(RsHttpError errorInfo) {
				// Nothing else happens on error: no result is set and the typed name stays in the
				// editor, so the user can save again.
				MsgGroupNameEditActivity.this.dismissLoadingDialog();
			}
		});
	}
}
