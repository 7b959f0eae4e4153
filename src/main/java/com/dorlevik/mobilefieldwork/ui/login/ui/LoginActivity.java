/*
 * Shows the login screen. It wires the name field, login button, register link and
 * environment-switch link to one click handler, clears any stored session on creation, and
 * pre-fills the last account name from userPrefs. A login is attempted only after validateInput
 * passes; login(), showMessage, postDelayed, context and userPrefs come from BaseLoginActivity.
 * The name field's history is kept by an AccountNameHelper built over a SharedPreferences file
 * named by userNameKey, and its popup is dismissed in release. The keyboard is shown after a delay
 * on creation and hidden on any touch-down that no child view consumes.
 */
package com.dorlevik.mobilefieldwork.ui.login.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorlevik.mobilefieldwork.ui.me.view.activity.MeEnvSwitchActivity;
import com.dorlevik.mobilefieldwork.ui.register.RegisterActivity;
import app.filedownload.AppUtils;
import com.dorlevik.mobilefieldwork.utils.SessionUtils;
import com.dorlevik.mobilefieldwork.view.AccountNameHelper;
import com.dorlevik.speconsultation.R;

import app.util2.ViewFinder;

/**
 * <p>
 * LOGIN_ACTIVITY
 */
public class LoginActivity extends BaseLoginActivity implements View.OnClickListener {
    // view
    private ImageView bgImageView = null;
    private AutoCompleteTextView userNameEdit;
    private EditText passwordEdit;
    private TextView switchEnvView;
    // 用户名列表
    private AccountNameHelper accountNameHelper;
    /**
     * Serves both as the SharedPreferences file name and as the key handed to AccountNameHelper;
     * changing it leaves names saved earlier in the old file.
     */
    private String userNameKey = "userNameKey"; // userName历史数据key
    private SharedPreferences sharedPrefs;

    /**
     * Waits 500 ms before asking AppUtils to show the keyboard for the given field, so the request
     * runs after onCreate has returned and the window is up.
     */
    private void focusEditTextDelayed(final EditText editText) {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                AppUtils.showKeyboard(context, editText);
            }
        }, 500);
    }

    /**
     * Checks the name before the password and reports only the first empty one: with both empty,
     * only rs_login_name_text is shown. Both values are trimmed, so input of only spaces counts as
     * empty. Returns true without any message when both are filled.
     */
    private boolean validateInput() {
        int resName = 0;
        if (TextUtils.isEmpty(getUserName())) {
            resName = R.string.rs_login_name_text;
        } else if (TextUtils.isEmpty(getPassword())) {
            resName = R.string.rs_login_pw_text;
        } else {
            return true;
        }
        showMessage(resName);
        return false;
    }

    /**
     * The body is empty, so anything the base class routes through handleBack does nothing on this
     * screen.
     */
    @Override
    protected void handleBack() {
    }

    @Override
    public String getPassword() {
        return passwordEdit.getText().toString().trim();
    }

    @Override
    public String getUserName() {
        return userNameEdit.getText().toString().trim();
    }

    /**
     * Routes by view id. Tapping the name field opens the saved-name list, and the login button
     * calls login() only after validateInput succeeds. The switch and register ids start their
     * screens without finishing this one.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.login_exp_name_edt) {
            accountNameHelper.show();
        } else if (v.getId() == R.id.login_login_btn) {
            if (!validateInput()) {
                return;
            }
            login();
        } else if (v.getId() == R.id.login_switch_tv) {
            Intent intent = new Intent();
            intent.setClass(context, MeEnvSwitchActivity.class);
            startActivity(intent);
        } else if (v.getId() == R.id.login_register_tv) {
            Intent intent = new Intent(LoginActivity.this, RegisterActivity.class);
            startActivity(intent);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.login_activity);
        // bg
        bgImageView = (ImageView) findViewById(R.id.login_exp_dyview);
        // userName
        userNameEdit = (AutoCompleteTextView) ViewFinder.findViewWithClickListener(this,
                R.id.login_exp_name_edt, this);
        // password
        passwordEdit = (EditText) findViewById(R.id.login_pass_edt);
        // login btn
        ViewFinder.findViewWithClickListener(this, R.id.login_login_btn, this);
        //register
        ViewFinder.findViewWithClickListener(this,R.id.login_register_tv,this);
        // switch env btn
        switchEnvView = (TextView) ViewFinder.findViewWithClickListener(this, R.id.login_switch_tv,
                this);
        //清除session
        SessionUtils.clearSession(this);
        // anim bg
        postDelayed(new Runnable() {
            @Override
            public void run() {
                // Starts 100 ms after onCreate, so the animation begins once the view tree is in
                // place.
                Animation animation = AnimationUtils.loadAnimation(LoginActivity.this, R.anim.anim_login_bg);
                bgImageView.startAnimation(animation);
            }
        }, 100);
        // 填充上一次登录用户名
        userNameEdit.setText(userPrefs.getAccount());
        // account name list
        sharedPrefs = getSharedPreferences(userNameKey, Context.MODE_PRIVATE);
        // The helper gets the same key used to open the preferences file. Focus then goes to the
        // name field when no saved user id exists, and otherwise straight to the password field.
        accountNameHelper = new AccountNameHelper(context, userNameEdit, sharedPrefs, userNameKey);
        // focus on edit
        focusEditTextDelayed(TextUtils.isEmpty(userPrefs.getSavedUserId()) ? userNameEdit
                : passwordEdit);
    }

    /**
     * On each touch-down that reaches the activity, hides the keyboard from both fields' windows.
     * The event is still passed to super, so default handling is kept.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            InputMethodManager imm =
                    (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(userNameEdit.getWindowToken(), 0);
            imm.hideSoftInputFromWindow(passwordEdit.getWindowToken(), 0);
        }
        return super.onTouchEvent(event);
    }

    /**
     * Closes the account-name popup so it does not outlive the screen.
     */
    @Override
    protected void release() {
        accountNameHelper.dismiss();
    }
}
