/*
 * Rechecks for a new version through VersionUpdateManager and reports the answer once. request()
 * subscribes to the version-update sub-key of the notification event, then starts the check. The
 * first matching event unsubscribes this listener. Unless the activity is finishing, it converts
 * the event's record with VersionCheckPresenter.toBean and passes it to UpdateListener.
 */
package unnamed;

import android.app.Activity;

import com.dorlevik.mobilefieldwork.module.version.VersionUpdateBean;
import com.dorlevik.mobilefieldwork.module.version.VersionUpdateManager;
import com.dorlevik.mobilefieldwork.ui.BasePresenter;
import com.priletec.rsbaselib.utils.event.RsEventManager;

import java.util.Map;

import event.RsEventListener;

/**
 * 版本更新：VersionUpdateManager 重新检查（有新版本时弹出其下载对话框），检查结果交给界面
 */
public class UpdateChecker implements BasePresenter, RsEventListener {
    private static final String EVENT = "event_me_notification";
    private static final String SUB_KEY = "sub_key_me_version_update";
    private final Activity activity;
    private final UpdateListener listener;

    public UpdateChecker(Activity activity, UpdateListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void request() {
        // The listener is registered before checkVersion, so an event fired during the check is
        // still caught.
        RsEventManager.Companion.getInstanceLazy().addListener(EVENT, SUB_KEY, this);
        VersionUpdateManager.Companion.getManager().checkVersion(true);
    }

    @Override
    public void onRsEventNotifyEvent(String eventKeyName, String subKeyName, Map<String, ?> params) {
        // Unsubscribes first, so each request() yields one result; calling request() again
        // subscribes anew.
        RsEventManager.Companion.getInstanceLazy().removeListener(EVENT, SUB_KEY, this);
        if (activity.isFinishing()) return;
        // Null params or a missing record give null, which the listener receives as no new
        // version.
        listener.showUpdateResult(VersionCheckPresenter.toBean(params == null ? null : (VersionUpdateBean) params.get(SUB_KEY)));
    }
}
