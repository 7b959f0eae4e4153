/*
 * Reply form for one affair, which receives the AffairDetailInfoBean through the intent. The user
 * types a body, may pick up to nine images and a copy-to user, and may choose a new process state
 * when the state group is shown. Submit checks the body, shows the loading dialog and uploads the
 * picked files. The upload success callback stores the saved path and link, then runs the edit
 * request, while the AffairEditView getters expose the form fields. updateView parses the JSON
 * "state" field: on 1 it returns an AffairReplyBean with RESULT_OK, otherwise RESULT_CANCELED, and
 * then the screen finishes.
 */
package com.dorlevik.mobilefieldwork.ui.work.affair.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import app.filedownload.AppUtils;
import app.filedownload.IntentNavigator;

import com.dorlevik.mobilefieldwork.module.fileupload.FileUploadBean;
import com.dorlevik.mobilefieldwork.ui.base.RTTitleBarBaseActivity;
import com.dorlevik.mobilefieldwork.view.SingleEditLayout;
import com.dorlevik.mobilefieldwork.ui.home.affair.bean.AffairDetailInfoBean;
import com.dorlevik.mobilefieldwork.ui.work.affair.bean.AffairReplyBean;
import com.dorlevik.rssdk.ui.imageselector.bean.RsImage;
import com.dorlevik.speconsultation.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import app.upload.FileUploader;

import app.affair.request.AffairEditRequest;
import app.util2.ImagePicker;
import app.util2.IntentExtras;

import affairview.AffairEditView;

/**
 * 函件列表意见回复Activity
 */
public class AffairReplyActivity extends RTTitleBarBaseActivity implements AffairEditView, FileUploader.FileUploadListener {
	private SingleEditLayout chaosongEdit, accessoryEdit;

	private EditText bodyEdit;
	private RadioGroup stateGroup;

	private ImagePicker imagePicker = null;

	private AffairEditRequest presenter;
	private FileUploader uploader;

	private AffairDetailInfoBean detailInfo;

	/**
	 * Starts hidden and is only changed by resolveStateVisibility, which must run before initView
	 * applies it.
	 */
	private boolean stateHidden = true;
	/**
	 * Sent as "-1" unless the user checks a state radio button.
	 */
	private String affairProcess = "-1";
	/**
	 * Local paths of the picked images; each new pick replaces the list, and a successful upload
	 * clears it.
	 */
	private ArrayList<String> fileIds;
	private String savePath = "",//
			hrefUrl = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.work_affair_reply_activity);

		if (getIntent() != null) {
			detailInfo = (AffairDetailInfoBean) getIntent().getSerializableExtra(IntentExtras.EXTRA_DATA);
		}
		presenter = new AffairEditRequest(this, this);
		imagePicker = new ImagePicker(this);
		fileIds = new ArrayList<String>();

		if (detailInfo != null) {
			resolveStateVisibility();
		}

		setTitlebarRightText("提交");
		setTitlebarRightOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				submit();
			}
		});

		// initView runs after resolveStateVisibility so the state group reflects the computed
		// stateHidden.
		initView();
		initListener();
	}

	/**
	 * 处理状态组可见范围
	 */
	private void resolveStateVisibility() {
		boolean isHidden = false;
		// Process codes 2, 13 and 14 always hide the group. Otherwise fromType "1" shows it only
		// when the user's id equals sendUserId, and fromType "3" only when the department ids
		// match. Any other fromType keeps the default, hidden.
		if (detailInfo.getAFFAIR_PROCESS().equals("2") || detailInfo.getAFFAIR_PROCESS().equals("13")
				|| detailInfo.getAFFAIR_PROCESS().equals("14")) {
			isHidden = true;
		}
		if (!isHidden) {
			// 经办人或经办部门人员可见
			if ("1".equals(detailInfo.getFromType())) {
				stateHidden = !mOAUser.getUserId().equals(detailInfo.getSendUserId());
			} else if ("3".equals(detailInfo.getFromType())) {
				stateHidden = !mOAUser.getDeptId().equals(detailInfo.getDeptStruId());
			}
		} else {
			stateHidden = true;
		}
	}

	@Override
	public String getAffairId() {
		return (detailInfo == null) ? "" : detailInfo.getAffairId();
	}

	@Override
	public String getAffairBody() {
		return bodyEdit.getText().toString();
	}

	@Override
	public String getFilenames() {
		return accessoryEdit.getContent();
	}

	@Override
	public void updateView(String jsonStr) {
		// An empty response only clears the dialog and leaves the form open, so the user can
		// submit again.
		if (TextUtils.isEmpty(jsonStr)) {
			dissLoadingDialog();
			return;
		}

		try {
			AffairReplyBean bean = new AffairReplyBean();
			bean.setAffairId(getAffairId());
			bean.setAffairBody(getAffairBody());
			bean.setManageToUserId(getManageToUserId());
			bean.setManageToUserName(chaosongEdit.getContent());
			bean.setAffairDetailFile(getAffairDetailFile());
			bean.setFilenames(getFilenames());
			bean.setAffairProcess(getAffairProcess());
			bean.setAffairDetailFile(hrefUrl);

			JSONObject jsonObject = new JSONObject(jsonStr);
			// A missing or non-integer "state" throws into the catch, and finish still runs with
			// no result set.
			int state = jsonObject.getInt("state");

			Intent intent = new Intent();
			if (state == 1) {
				showToast(R.string.home_affair_reply_success);
				intent.putExtra(IntentExtras.EXTRA_DATA, bean);
				setResult(RESULT_OK, intent);
			} else {
				showToast(R.string.home_affair_reply_faild);
				setResult(RESULT_CANCELED);
			}
			dissLoadingDialog();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Reached after any non-empty response, so the form closes whether the reply succeeded,
		// failed or failed to parse.
		finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (RESULT_OK != resultCode) {
			return;
		}

		switch (requestCode) {
			// Codes 17 to 19 are the image picker's results, which imagePicker.resolveResults
			// turns into a list.
			case 17:
			case 18:
			case 19: {
				List<RsImage> imgList = imagePicker.resolveResults(requestCode, resultCode, data);

				if (imgList.size() == 0) {// 未选择图片
                    return;
				}

				// A new pick replaces the earlier one; the names are joined in the same order as
				// the paths, for example "a.jpg,b.png".
				fileIds.clear();
				String names = "";
				for (RsImage image : imgList) {
					fileIds.add(image.getPath());
					if (!TextUtils.isEmpty(names)) {
						names += ",";
					}
					names += image.getName();
				}

				accessoryEdit.setContent(names);
				break;
			}
			case 513: {
				// Index 0 holds the display name and index 3 the id; the id is kept in the view's
				// tag, and getManageToUserId reads it back.
				String[] userArray = AppUtils.getOrgUserStrings(data);
				chaosongEdit.setContent(userArray[0]);// 姓名
				chaosongEdit.setTag(userArray[3]);// Id
				break;
			}
		}
	}

	@Override
	public void onFileUploadFailure(int state) {
		// After a failure the form stays open with the picked files still listed, so submitting
		// again retries the upload.
		showToast(R.string.home_affair_upload_faild);
		dissLoadingDialog();
	}

	@Override
	public void onFileUploadSuccess(FileUploadBean bean) {
		// Cleared before the request, so the uploaded paths are not sent again on a later submit.
		fileIds.clear();

		savePath = bean.savePath;
		hrefUrl = bean.hrefUrl;

		presenter.execute();
	}

	@Override
	public String getAffairDetailFile() {
		return ((savePath == null) ? "" : savePath);
	}

	public void setAffairId(String affairId) {}

	public void setAffairBody(String body) {}

	@Override
	public String getManageToUserId() {
		// The tag is set only after a user is picked, so with no pick the id is "".
		return (chaosongEdit.getTag() != null) ? chaosongEdit.getTag().toString() : "";
	}

	public void setManageToUserId(String manageToUserId) {}

	public void setAffairDetailFile(String string) {}

	public void setFilenames(String names) {}

	@Override
	public String getAffairProcess() {
		return affairProcess;
	}

	public void setAffairProcess(String process) {}

	private void initListener() {

		stateGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				RadioButton radioButton = (RadioButton) group.findViewById(group.getCheckedRadioButtonId());
				// Each state radio button's tag holds the process code that is sent as
				// affairProcess.
				affairProcess = radioButton.getTag().toString();
			}
		});

		accessoryEdit.setOnSelectListener(new SingleEditLayout.SingleEditSelectListener() {

			@Override
			public void onSelect(EditText editText) {
				// The limit is reset to nine before every open of the image options.
				imagePicker.setMaxCount(9);
				imagePicker.showImageOptions();
			}
		});

		chaosongEdit.setOnSelectListener(new SingleEditLayout.SingleEditSelectListener() {
			@Override
			public void onSelect(EditText editText) {
				IntentNavigator.openUserPickerForResult(AffairReplyActivity.this, 513);
			}
		});
	}

	private void initView() {
		stateGroup = (RadioGroup) findViewById(R.id.affair_reply_state_rg);
		chaosongEdit = (SingleEditLayout) findViewById(R.id.affair_reply_chaosong_sedt);
		accessoryEdit = (SingleEditLayout) findViewById(R.id.affair_reply_accessory_sedt);

		bodyEdit = (EditText) findViewById(R.id.affair_reply_body_sedt);

		uploader = new FileUploader(this, this);

		if (stateHidden) {
			stateGroup.setVisibility(View.GONE);
		} else {
			stateGroup.setVisibility(View.VISIBLE);
		}
	}

	private boolean checkInput() {
		boolean isValidate = true;
		// The text is trimmed first, so a body of only spaces is rejected with a toast.
		String bodyStr = bodyEdit.getText().toString().trim();
		if (TextUtils.isEmpty(bodyStr)) {
			isValidate = false;
			showToast(R.string.home_affair_reply_body_null);
		}
		return isValidate;
	}

	private void submit() {
		if (!checkInput()) {
			return;
		}

		showLoadingDialog();

		// The edit request runs only from onFileUploadSuccess, so nothing is sent unless this
		// upload reports success.
		uploader.uploadFileList(fileIds);
	}
}
