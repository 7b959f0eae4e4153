/*
 * Lets the user pick the server base address from a fixed list of radio options or type one in,
 * then stores it and returns to the login screen. initView shows the current AppConfig.serverUrl,
 * checks the radio whose entry matches it, and listens for changes. Both the radio group and the
 * save button end in switchEnv. switchEnv saves the address through SessionUtils, clears the
 * session and cache, opens LoginActivity and finishes this screen. Back is ignored unless the
 * launching intent set extra_boolean to true.
 */
package com.dorlevik.mobilefieldwork.ui.me.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.dorlevik.mobilefieldwork.ui.BaseActivity;
import com.dorlevik.mobilefieldwork.ui.login.LoginActivity;
import com.dorlevik.mobilefieldwork.utils.AppConfig;
import com.dorlevik.mobilefieldwork.utils.SessionUtils;
import com.dorlevik.speconsultation.R;

import unnamed.CacheUtils;
import app.util2.ViewFinder;

public class MeEnvSwitchActivity extends BaseActivity {
    private String currentUrl;
    /**
     * Entries are matched to the RadioGroup by position, so their order must follow the order of
     * the radio buttons in rg_setting. The radio labels in initView repeat the same addresses
     * separately.
     */
    private final String[] envUrls = new String[]{
            "http://oa.example",//正式环境
            "http://203.0.113.10:8299",//试运行
            "http://203.0.113.20:6092",//预发布环境
            "http://192.168.101.186:8299",//自动化测试环境
            "http://192.168.101.186:8399",//移动端自动化测试环境
            "http://192.168.101.69:8080"//接口自动化测试环境
    };
    /**
     * Records which radio matched the current server at startup; a change event that reports this
     * same id is skipped. It stays 0 when no entry matched.
     */
    private int checkedRadioId;
    private boolean fromLogin = false;

    @Override
    protected void handleBack() {
        if (fromLogin) {
            super.handleBack();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.me_env_switch_activity);
        if (getIntent() != null) {
            fromLogin = getIntent().getBooleanExtra("extra_boolean", false);
        }
        initView();
    }

    private void initView() {
        ((TextView) findViewById(R.id.tv_cur_env)).setText(AppConfig.serverUrl);

        RadioButton rb_release = ViewFinder.findView(this, R.id.rb_release);
        RadioButton rb_demon = ViewFinder.findView(this, R.id.rb_demon);
        RadioButton rb_pre_release = ViewFinder.findView(this, R.id.rb_pre_release);
        RadioButton rb_test = ViewFinder.findView(this, R.id.rb_test);
        RadioButton rb_mobile_test = ViewFinder.findView(this, R.id.rb_mobile_test);
        RadioButton rb_interface_test = ViewFinder.findView(this, R.id.rb_interface_test);

        rb_release.setText(getString(R.string.me_env_release, "http://oa.example"));
        rb_demon.setText(getString(R.string.me_env_demo, "http://203.0.113.10:8299"));
        rb_pre_release.setText(getString(R.string.me_env_pre_release, "http://203.0.113.20:6092"));
        rb_test.setText(getString(R.string.me_env_test, "http://192.168.101.186:8299"));
        rb_mobile_test.setText(getString(R.string.me_env_mobile_test, "http://192.168.101.186:8399"));
        rb_interface_test.setText(getString(R.string.me_env_interface_test, "http://192.168.101.69:8080"));

        final EditText editText = (EditText) findViewById(R.id.edt_other);
        Button save = (Button) findViewById(R.id.btn_save);
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentUrl = editText.getText().toString().trim();
                switchEnv(currentUrl);
            }
        });

        // Finds the entry that equals the current server URL exactly, including scheme and port,
        // and checks the child at that index. The listener is attached only afterwards, so this
        // first check starts no switch.
        final RadioGroup group = (RadioGroup) findViewById(R.id.rg_setting);
        for (int i = 0; i < envUrls.length; i++) {
            if (envUrls[i].equals(AppConfig.serverUrl)) {
                ((RadioButton) group.getChildAt(i)).setChecked(true);
                checkedRadioId = group.getCheckedRadioButtonId();
                break;
            }
        }
        group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedRadioId == checkedId) {
                    return;
                }
                // Maps the new checked id back to an index by scanning the group's children, then
                // switches to the address at that index.
                for (int i = 0; i < envUrls.length; i++) {
                    if (checkedId == ((RadioButton) group.getChildAt(i)).getId()) {
                        switchEnv(envUrls[i]);
                        break;
                    }
                }
            }
        });
    }

    private void switchEnv(String url) {
        currentUrl = (url.startsWith("https://") || url.startsWith("http://")) ? url : "http://" + url;
        SessionUtils.saveServerUrl(this, currentUrl);
        SessionUtils.clearSession(this);
        CacheUtils.clearCache(this);
        Intent intent = new Intent();
        intent.setClass(this, LoginActivity.class);
        startActivity(intent);
        finish();
    }
}
