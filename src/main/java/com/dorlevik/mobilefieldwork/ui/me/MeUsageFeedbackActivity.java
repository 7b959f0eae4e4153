/*
 * Collects free-text feedback. The title bar's right button calls submitFeedback, which checks the
 * trimmed text through hasContent and then posts it as a JSON body. A successful response shows a
 * toast and closes the screen.
 */
package com.dorlevik.mobilefieldwork.ui.me;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.dorlevik.http.error.RsHttpError;
import com.dorlevik.mobilefieldwork.ui.base.RTTitleBarBaseActivity;
import com.dorlevik.speconsultation.R;

import app.download.request.HttpRequest;

import app.download.RequestHelper;

import org.json.JSONObject;

import app.util2.JsonUtils;
import app.util2.ViewFinder;

import app.http.HttpCallback;

/**
 * 使用反馈
 */
public class MeUsageFeedbackActivity extends RTTitleBarBaseActivity {

    public EditText contentEdit;

    /**
     * 判断反馈内容
     *
     * @return 是否合法
     */
    public final boolean hasContent() {
        // Because of the trim, input made only of spaces or line breaks counts as empty and
        // triggers the hint toast.
        String contentStr = contentEdit.getText().toString().trim();
        if ("".equals(contentStr)) {
            showToast(R.string.me_usage_feedback_hint);
            return false;
        }
        return true;
    }

    /**
     * 提交反馈
     */
    public final void submitFeedback() {
        if (!hasContent()) return;

        JSONObject bodyObj = new JSONObject();
        // The text is trimmed again here, so the sent value matches what hasContent validated.
        JsonUtils.putValue(bodyObj, "feedBackContent", contentEdit.getText().toString().trim());
        HttpRequest.RequestBuilder requestBuilder = new HttpRequest.RequestBuilder("/ExamplePlatform/MobileInterface/ios.mb?method=insertOwFeedBack");
        requestBuilder.setBody(bodyObj.toString());
        RequestHelper.postRequest(this, requestBuilder, new HttpCallback() {
            @Override
            public void onSuccess(String data) {
                showToast(R.string.me_usage_feedback_success);
                finish();
            }

            // This callback does nothing, so the activity stays open with the typed text kept.
            @Override
            public void onError(RsHttpError error) {
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.me_usage_feedback_activity);
        setTitlebarRightText("提交");
        setTitlebarRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitFeedback();
            }
        });

        // The field is assigned after the click listener is set. This works because the listener
        // only reads it when the button is tapped.
        contentEdit = (EditText) ViewFinder.findView(this, R.id.me_usage_feedback_content);
    }
}
