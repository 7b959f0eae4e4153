/*
 * Screen for creating an affair: the user picks a receiver (a person or a department, per
 * sendMode), an optional cc user, title, content, image attachments, type, solve date and
 * importance, then submits from the title bar. Submitting runs in stages: checkInput validates,
 * presenter uploads imagePaths, and only onFileUploadSuccess stores the saved path and executes
 * the AffairAddRequest in fileUploader, which was built with this activity as its AffairAddView.
 * updateView reads the reply's state, sets the result and finishes. Pickers answer through
 * onActivityResult under codes 17–19 (images), 513 (cc) and 514 (receiver or department).
 */
package com.dorlevik.mobilefieldwork.ui.work.affair.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import app.filedownload.IntentNavigator;
import app.filedownload.AppUtils;

import com.priletec.rsbaselib.ui.dialogfragment.RsBottomSelectDialogFragment;
import com.priletec.rsbaselib.ui.dialogfragment.RsDatePickerDialogFragment;
import com.dorlevik.mobilefieldwork.module.fileupload.FileUploadBean;
import com.dorlevik.mobilefieldwork.ui.base.RTTitleBarBaseActivity;
import com.dorlevik.mobilefieldwork.view.SingleEditLayout;
import com.dorlevik.mobilefieldwork.ui.home.affair.bean.AffairDefaultHandlerBean;
import com.dorlevik.rssdk.ui.imageselector.bean.RsImage;
import com.dorlevik.speconsultation.R;

import app.util.DateUtil;

import app.affair.request.AffairAddRequest;
import app.affair.request.AffairDefaultHandlerRequest;
import app.upload.FileUploader;
import app.util2.DateUtils;
import app.util2.ImagePicker;
import app.util2.IntentExtras;

import dialog.OnDialogItemClickListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import app.http.RequestCallback;

import affairview.AffairAddView;
import affairview.AffairDefaultHandlerView;

/**
 * 功能：新增事务
 */
public class AffairAddActivity extends RTTitleBarBaseActivity implements AffairAddView, AffairDefaultHandlerView, View.OnClickListener, FileUploader.FileUploadView {
    /**
     * Clicking either button switches sendMode in onClick and shows only the matching receiver
     * field.
     */
    public RadioButton personRadioButton;
    public RadioButton deptRadioButton;

    /**
     * sendUserLayout and ccLayout keep the chosen user's id in their view tag, which getSendUserId
     * and getToUserId return. The department id is kept in deptStruId instead.
     */
    public SingleEditLayout ccLayout;
    public SingleEditLayout sendUserLayout;
    public SingleEditLayout deptLayout;
    public SingleEditLayout titleLayout;
    public EditText contentEditText;
    public SingleEditLayout accessoryLayout;
    public SingleEditLayout typeLayout;
    public SingleEditLayout solveTimeLayout;

    public RadioGroup importRadioGroup;
    public RadioButton highImportRadioButton;
    public RadioButton mediumImportRadioButton;
    public RadioButton lowImportRadioButton;

    /**
     * Parallel arrays loaded from resources: typeNames[i] is shown to the user and typeValues[i]
     * becomes affairType. initView preselects index 0, so both arrays must be non-empty.
     */
    public String[] typeNames;
    public String[] typeValues;

    /**
     * 1部门，0个人
     */
    public int sendMode;
    /**
     * Comes from the intent's EXTRA_DATA and is placed in sendUserLayout's tag as the preset
     * receiver id.
     */
    public String initialUserId;
    public String extraData;
    public String deptStruId;
    /**
     * Holds the tag string of the checked importance button. initView seeds it from the low button
     * because the group listener is attached only later.
     */
    public String weightLevel;
    public String affairType;

    /**
     * Holds the AffairAddRequest created in onCreate; it is executed only after the attachment
     * upload succeeds.
     */
    public RequestCallback fileUploader = null;
    public AffairDefaultHandlerRequest defaultHandlerLoader = null;
    public FileUploader presenter;
    public ImagePicker imagePicker = null;

    /**
     * Stays "" until onFileUploadSuccess copies bean.savePath here; getAffairFile returns it.
     */
    public String affairFilePath = "";
    /**
     * Paths of the currently picked images; a new pick replaces the list and a successful upload
     * clears it.
     */
    public ArrayList<String> imagePaths;

    /**
     * One listener is shared by six layouts; it tells them apart by comparing the EditText
     * instance with each layout's getContentEditText().
     */
    public SingleEditLayout.SingleEditSelectListener onSelectListener = new SingleEditLayout.SingleEditSelectListener() {
        @Override
        public void onSelect(EditText contentEditText) {
            if (contentEditText == sendUserLayout.getContentEditText()
                    || contentEditText == deptLayout.getContentEditText()) {
                // The receiver and department fields both use request code 514, so
                // onActivityResult checks sendMode again to know which picker's data arrived.
                if (sendMode == 1) {
                    IntentNavigator.openDeptPicker(AffairAddActivity.this, "选择受理部门", 514);
                } else {
                    IntentNavigator.openUserPickerTitled(AffairAddActivity.this, "选择受理人", 514);
                }
            } else if (contentEditText == ccLayout.getContentEditText()) {
                IntentNavigator.openUserPickerTitled(AffairAddActivity.this, "选择抄送人", 513);
            } else if (contentEditText == solveTimeLayout.getContentEditText()) {
                RsDatePickerDialogFragment rsDatePickerDialogFragment = new RsDatePickerDialogFragment();
                rsDatePickerDialogFragment.setOnDatePickListener(new RsDatePickerDialogFragment.DatePickListener() {
                    @Override
                    public void onDatePicked(long timestamp, int year, int month, int day, int hour, int minute) {
                        // Only year, month and day are used; hour and minute are dropped.
                        solveTimeLayout.setContent(DateUtil.formatDate(year, month, day));
                    }
                });
                rsDatePickerDialogFragment.show(getSupportFragmentManager(), "RsDatePickerDialogFragment");
            } else if (contentEditText == typeLayout.getContentEditText()) {
                showTypeDialog();
            } else if (contentEditText == accessoryLayout.getContentEditText()) {
                // 附件
                imagePicker.showImageOptions();
            }

        }

    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before initView runs, or its findViewById calls find nothing.
        setContentView(R.layout.work_affair_add_activity);

        imagePicker = new ImagePicker(this);
        // Caps the picker at 9 images.
        imagePicker.setMaxCount(9);

        fileUploader = new AffairAddRequest(this, this);
        defaultHandlerLoader = new AffairDefaultHandlerRequest(this, this);

        imagePaths = new ArrayList<>();

        // initView must run first. initListener attaches listeners to the views it looks up, and
        // the intent branch below writes into sendUserLayout.
        initView();
        initListener();

        // Any extras bundle skips the default-handler load, even one without these keys; in that
        // case both values are null and the receiver field gets null content and tag.
        if (getIntent() != null
                && getIntent().getExtras() != null) {
            initialUserId = getIntent().getExtras().getString(IntentExtras.EXTRA_DATA);
            extraData = getIntent().getExtras().getString("extra_data1");

            sendUserLayout.setContent(extraData);
            sendUserLayout.setTag(initialUserId);
        } else {
            // Without extras, the default receiver is requested and filled in by
            // onFinish4DefaultHandler.
            loadDefaultHandler();
        }
    }

    public final void initView() {
        setTitlebarRightText(R.string.rs_base_submit);

        setTitlebarRightOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                submitForm();
            }
        });

        // submitForm relies on this being non-null, which holds because initView runs in onCreate.
        presenter = new FileUploader(this, this);

        typeNames = getResources().getStringArray(R.array.home_affair_add_type_name);
        typeValues = getResources().getStringArray(R.array.home_affair_add_type_value);

        ccLayout = (SingleEditLayout) findViewById(R.id.affair_add_chaosong_sedt);
        sendUserLayout = (SingleEditLayout) findViewById(R.id.affair_add_username_sedt);
        deptLayout = (SingleEditLayout) findViewById(R.id.affair_add_deptname_sedt);
        titleLayout = (SingleEditLayout) findViewById(R.id.affair_add_title_sedt);
        contentEditText = (EditText) findViewById(R.id.affair_add_content_et);
        accessoryLayout = (SingleEditLayout) findViewById(R.id.affair_add_accessory_sedt);
        typeLayout = (SingleEditLayout) findViewById(R.id.affair_add_type_sedt);
        solveTimeLayout = (SingleEditLayout) findViewById(R.id.affair_add_solveTime_sedt);

        importRadioGroup = (RadioGroup) findViewById(R.id.affair_add_import_radioGp);
        personRadioButton = (RadioButton) findViewById(R.id.affair_add_person_rb);
        deptRadioButton = (RadioButton) findViewById(R.id.affair_add_dept_rb);
        highImportRadioButton = (RadioButton) findViewById(R.id.affair_add_import_h_rb);
        lowImportRadioButton = (RadioButton) findViewById(R.id.affair_add_import_l_rb);
        mediumImportRadioButton = (RadioButton) findViewById(R.id.affair_add_import_m_rb);

        // Defaults are person mode, which matches sendMode's initial 0, and low importance.
        // setChecked runs before initListener attaches the group listener, so weightLevel has to
        // be read from the tag here.
        personRadioButton.setChecked(true);
        lowImportRadioButton.setChecked(true);
        weightLevel = lowImportRadioButton.getTag().toString();
        typeLayout.setContent(typeNames[0]);

        affairType = typeValues[0];
        // The solve date defaults to today, formatted yyyy-MM-dd.
        solveTimeLayout.setContent(DateUtils.formatCurrentDate("yyyy-MM-dd"));
    }

    public final void loadDefaultHandler() {
        defaultHandlerLoader.execute();
    }

    public final void initListener() {
        personRadioButton.setOnClickListener(this);
        deptRadioButton.setOnClickListener(this);

        sendUserLayout.setOnSelectListener(onSelectListener);
        ccLayout.setOnSelectListener(onSelectListener);
        solveTimeLayout.setOnSelectListener(onSelectListener);

        typeLayout.setOnSelectListener(onSelectListener);

        accessoryLayout.setOnSelectListener(onSelectListener);

        deptLayout.setOnSelectListener(onSelectListener);

        importRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Looks up the checked button inside the group and stores its tag, so every
                // importance button needs a tag, or toString() throws.
                RadioButton rb = (RadioButton) group.findViewById(group.getCheckedRadioButtonId());

                weightLevel = rb.getTag().toString();
            }
        });

    }

    @Override
    public void onClick(View v) {
        // Sets sendMode and shows only the receiver field for that mode. A choice left in the
        // hidden field is kept, but getSendUserId and getDeptStruId ignore it.
        switch (v.getId()) {
            case R.id.affair_add_person_rb:
                sendMode = 0;
                deptLayout.setVisibility(View.GONE);
                sendUserLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.affair_add_dept_rb:
                sendMode = 1;
                deptLayout.setVisibility(View.VISIBLE);
                sendUserLayout.setVisibility(View.GONE);
                break;
            default:

                break;
        }
    }

    /**
     * A validation failure returns before the loading dialog appears. The upload starts even when
     * imagePaths is empty, and the add request itself is sent only from onFileUploadSuccess.
     */
    public final void submitForm() {
        if (!checkInput()) {
            return;
        }

        showLoadingDialog();
        presenter.uploadFileList(imagePaths);
    }

    /**
     * Checks run in order, and the first failure shows its toast and returns false. For example,
     * in person mode with no receiver and an empty title, only the username message appears. Title
     * and content are trimmed, so whitespace alone fails.
     */
    public final boolean checkInput() {
        if (sendMode == 0 && TextUtils.isEmpty(getSendUserId())) {
            showToast(R.string.home_affair_add_username_null);
        } else if (sendMode == 1 && TextUtils.isEmpty(getDeptStruId())) {
            showToast(R.string.home_affair_add_dept_null);
        } else if (TextUtils.isEmpty(getAffairTitle().trim())) {
            showToast(R.string.home_affair_add_title_null);
        } else if (TextUtils.isEmpty(getContent().trim())) {
            showToast(R.string.home_affair_add_content_null);
        } else {
            return true;
        }

        return false;
    }

    public final void showTypeDialog() {
        // Reloads the same arrays as typeNames and typeValues. position indexes both, so the
        // values array must be at least as long as names.
        final String[] names = getResources().getStringArray(R.array.home_affair_add_type_name);
        final String[] values = getResources().getStringArray(R.array.home_affair_add_type_value);

        RsBottomSelectDialogFragment bottomSelectDialogFragment = new RsBottomSelectDialogFragment();
        bottomSelectDialogFragment.setTitle("事务类型");
        for (int i = 0; i < names.length; i++) {
            bottomSelectDialogFragment.addItem(values[i], names[i]);
        }

        bottomSelectDialogFragment.setOnItemClickListener(new OnDialogItemClickListener() {

            @Override
            public void onDialogFragmentItemClick(int position) {
                affairType = String.valueOf(values[position]);
                typeLayout.setContent(names[position]);
            }

        });
        bottomSelectDialogFragment.show(getSupportFragmentManager(), "RsBottomSelectDialogFragment");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled picker leaves every field as it was.
        if (RESULT_OK != resultCode) {
            return;
        }

        // 附件图片、抄送人、受理人
        switch (requestCode) {
            // Image results: an empty selection keeps the previous one. Otherwise the paths are
            // replaced and the names are joined with commas, e.g. a.jpg and b.jpg give
            // "a.jpg,b.jpg", which getFilenames later returns.
            case 17:
            case 18:
            case 19: {
                List<RsImage> images = imagePicker.resolveResults(requestCode, resultCode, data);
                if (images.size() == 0) {
                    return;
                }

                imagePaths.clear();

                StringBuilder stringBuilder = new StringBuilder();
                for (RsImage image : images) {
                    imagePaths.add(image.getPath());

                    if (!TextUtils.isEmpty(stringBuilder.toString())) {
                        stringBuilder.append(",");
                    }
                    stringBuilder.append(image.getName());
                }
                accessoryLayout.setContent(stringBuilder.toString());
            }
            break;
            case 513: {
                // Index 0 of the returned array is shown, and index 3 is kept as the tag that
                // getToUserId returns.
                String[] users = AppUtils.getOrgUserStrings(data);
                ccLayout.setContent(users[0]);
                ccLayout.setTag(users[3]);
            }
            break;
            // 受理人或受理部门
            case 514: {
                // sendMode picks the parser. For a department, index 1 is shown and index 2 is
                // stored in deptStruId; for a user, index 0 is shown and index 3 becomes the
                // receiver tag.
                if (sendMode == 1) {
                    String[] users = AppUtils.getOrgDeptStrings(data);
                    deptStruId = users[2];
                    deptLayout.setContent(users[1]);
                } else {
                    String[] users = AppUtils.getOrgUserStrings(data);

                    sendUserLayout.setContent(users[0]);
                    sendUserLayout.setTag(users[3]);
                }
            }
        }

    }

    /**
     * imagePaths is kept on failure, so submitting again uploads the same files.
     */
    @Override
    public void onFileUploadFailure(final int errCode) {
        showToast(R.string.home_affair_upload_faild);

        dissLoadingDialog();
    }

    /**
     * Clears imagePaths and records the saved path for getAffairFile before executing the add
     * request; the loading dialog is not dismissed here.
     */
    @Override
    public void onFileUploadSuccess(FileUploadBean bean) {
        imagePaths.clear();

        affairFilePath = bean.savePath;

        fileUploader.execute();
    }

    @Override
    public void onFinish4DefaultHandler(AffairDefaultHandlerBean bean) {
        // A null bean leaves the receiver field unchanged, so in person mode checkInput blocks
        // submission until a user is picked.
        if (bean != null) {
            sendUserLayout.setContent(bean.getUserName());
            sendUserLayout.setTag(bean.getUserId());
        }
    }

    @Override
    public void updateView(String result) {
        // A state of 1 sets RESULT_OK and any other state sets RESULT_CANCELED. If the text is not
        // JSON or lacks "state", no result is set, but finish() still runs.
        try {
            JSONObject jObject = new JSONObject(result);

            if (jObject.getInt("state") == 1) {
                showToast(R.string.home_affair_add_success);
                setResult(RESULT_OK);
            } else {
                showToast(R.string.home_affair_add_faild);
                setResult(RESULT_CANCELED);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        finish();
    }

    @Override
    public String getAffairTitle() {
        return titleLayout.getContent();
    }

    @Override
    public String getContent() {
        return contentEditText.getText().toString();
    }

    /**
     * Returns "" in department mode. In person mode it returns the layout tag, which is null until
     * a user is picked or preset.
     */
    @Override
    public String getSendUserId() {
        if (sendMode == 0) {
            return (String) sendUserLayout.getTag();
        }
        return "";
    }

    /**
     * Returns null when no cc user has been picked.
     */
    @Override
    public String getToUserId() {
        return (String) ccLayout.getTag();
    }

    /**
     * Returns "" in person mode; in department mode it stays null until a department is picked.
     */
    @Override
    public String getDeptStruId() {
        if (sendMode == 0) {
            return "";
        }
        return deptStruId;
    }

    @Override
    public String getDoTime() {
        return solveTimeLayout.getContent();
    }

    @Override
    public String getWeightLevel() {
        return weightLevel;
    }

    @Override
    public String getAffairType() {
        return affairType;
    }

    @Override
    public String getFilenames() {
        return accessoryLayout.getContent();
    }

    @Override
    public String getAffairFile() {
        return affairFilePath;
    }

    public void setSendUserId(String sendUserId) {

    }

    public void setAffairTitle(String affairTitle) {

    }

    public void setContent(String content) {

    }

    public void setToUserId(String toUserId) {

    }

    public void setDeptStruId(String deptStruId) {

    }

    public void setDoTime(String doTime) {

    }

    public void setWeightLevel(String weightLevel) {

    }

    public void setAffairType(String affairType) {

    }

    public void setFilenames(String filenames) {

    }

    public void setAffairFile(String affairFile) {

    }

}
