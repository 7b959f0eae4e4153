/*
 * Runs one version check through RequestHelper.postRequest, with this object as the HttpCallback.
 * onSuccess takes the result object from the reply, maps it with Gson to a VersionUpdateBean and
 * passes it on only when isNewer holds. Every other path passes null to the listener.
 */
package app.update.ui;

import android.app.Activity;

import com.dorlevik.http.error.RsHttpError;
import com.dorlevik.mobilefieldwork.module.version.VersionUpdateBean;

import org.json.JSONObject;

import app.download.RequestHelper;
import app.download.request.HttpRequest;
import app.http.HttpCallback;
import app.util2.GsonUtils;
import app.util2.JsonUtils;

/**
 * Asks the server for the newest version. The listener gets the record when it is newer than
 * this build (its versionCode), else null; a failed check counts as no update.
 */
public class VersionChecker implements HttpCallback {
    private final Activity activity;
    private final VersionUpdateListener listener;

    public VersionChecker(Activity activity, VersionUpdateListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public void check() {
        RequestHelper.postRequest(activity,
                new HttpRequest.RequestBuilder("/DorlevikPlatform/MobileInterface/ios.mb?method=getAppVersion"), this);
    }

    @Override
    public void onSuccess(String result) {
        JSONObject json = JsonUtils.parse(result).optJSONObject("result");
        VersionUpdateBean bean = json == null ? null : GsonUtils.fromJson(json.toString(), VersionUpdateBean.class);
        listener.onVersionUpdate(bean != null && isNewer(bean) ? bean : null);
    }

    @Override
    public void onError(RsHttpError error) {
        listener.onVersionUpdate(null);
    }

    /**
     * Compares crrent_version, trimmed and read as a whole number, with this build's versionCode.
     * Server 12 against build 11 counts as newer, while 11 against 11 does not. A missing or
     * non-numeric value, or a failed package lookup, throws and counts as not newer.
     */
    private boolean isNewer(VersionUpdateBean bean) {
        try {
            long current = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode;
            return Long.parseLong(bean.crrent_version.trim()) > current;
        } catch (Exception e) {
            return false;
        }
    }
}
