/*
 * Lets the signed-in user change their password. onCreate binds the two input fields and makes the
 * title bar's right button call submitPassword. submitPassword checks that both fields are filled,
 * then posts the user's login code with the old and new password to updatePassword and reacts in
 * the callback. Success signs the user out and opens the login screen; failure only shows a
 * message and keeps the entered text.
 */
package com.dorlevik.mobilefieldwork.ui.me;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.dorlevik.http.error.RsHttpError;
import com.dorlevik.mobilefieldwork.ui.base.RTTitleBarBaseActivity;
import com.dorlevik.mobilefieldwork.ui.login.LoginActivity;
import com.dorlevik.mobilefieldwork.utils.AppConfigClient;
import com.dorlevik.speconsultation.R;
import com.priletec.rsbaselib.utils.ActivityHelper;

import org.json.JSONObject;

import app.download.RequestHelper;
import app.download.request.HttpRequest;
import app.http.HttpCallback;
import app.login.LoginPrefs;
import app.util2.JsonUtils;
import app.util2.ViewFinder;

/**
 * 修改密码：原密码与新密码交服务器，成功后退出登录，以新密码重新登录
 */
public class MePasswordEditActivity extends RTTitleBarBaseActivity {
    /**
     * These are public and assigned in onCreate, and submitPassword reads them, so it must not run
     * before onCreate.
     */
    public EditText oldPwdEdit;
    public EditText newPwdEdit;

    public final void submitPassword() {
        String oldPwd = oldPwdEdit.getText().toString();
        String newPwd = newPwdEdit.getText().toString();
        // Only zero-length input is refused; a password made of spaces is passed on to the server.
        if (TextUtils.isEmpty(oldPwd) || TextUtils.isEmpty(newPwd)) {
            showToast(R.string.me_password_edit_empty_txt);
            return;
        }
        JSONObject body = new JSONObject();
        // The account comes from the stored user's login code, not from typed input, so the
        // request always targets the current user.
        JsonUtils.put(body, "userCode", AppConfigClient.getInstanceLazy().getUser().getUserCode4Login());
        JsonUtils.put(body, "oldPw", oldPwd);
        JsonUtils.put(body, "newPw", newPwd);
        HttpRequest.RequestBuilder request = new HttpRequest.RequestBuilder("/DorlevikPlatform/MobileInterface/ios.mb?method=updatePassword");
        request.setBody(body.toString());
        RequestHelper.postRequest(this, request, new HttpCallback() {
            @Override
            public void onSuccess(String data) {
                showToast(R.string.me_password_edit_success_txt);
                // the stored password is the old one: sign in again with the new one
                LoginPrefs.logout();
                startActivity(new Intent(MePasswordEditActivity.this, LoginActivity.class));
                ActivityHelper.Companion.getInstanceLazy().finishAll();
            }

            @Override
            public void onError(RsHttpError error) {
                // Status -98 shows the wrong-old-password text; any other failure shows the
                // error's own message.
                showToast(-98 == error.statusCode ? getString(R.string.me_password_edit_old_wrong_txt) : error.getMessage());
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.me_password_edit_activity);
        setTitlebarRightText(getString(R.string.me_password_edit_submit_txt));
        setTitlebarRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitPassword();
            }
        });
        oldPwdEdit = (EditText) ViewFinder.findView(this, R.id.me_password_edit_old_edt);
        newPwdEdit = (EditText) ViewFinder.findView(this, R.id.me_password_edit_new_edt);
    }
}
