/*
 * Starts a VersionChecker for the activity and hands each version record it reports to UpdateView,
 * after toBean has converted it. UpdateChecker reuses toBean for the same conversion.
 */
package unnamed;

import android.app.Activity;

import com.dorlevik.mobilefieldwork.ui.BasePresenter;
import com.dorlevik.mobilefieldwork.ui.me.bean.VersionUpdateBean;

import app.update.ui.VersionChecker;
import app.update.ui.VersionUpdateListener;
import app.util2.GsonUtils;

/**
 * 检查新版本（VersionChecker），结果交给界面
 */
public class VersionCheckPresenter implements BasePresenter {
    private final Activity activity;
    private final UpdateView view;

    public VersionCheckPresenter(Activity activity, UpdateView view) {
        this.activity = activity;
        this.view = view;
    }

    /** The server's record under the about screen's bean (same field names), or null. */
    static VersionUpdateBean toBean(com.dorlevik.mobilefieldwork.module.version.VersionUpdateBean bean) {
        // Converts by writing the module's bean to JSON and reading that JSON back as the screen's
        // bean. Fields carry over by matching name; a field that only one bean has is dropped or
        // left at its default.
        return bean == null ? null : GsonUtils.fromJson(GsonUtils.toJson(bean), VersionUpdateBean.class);
    }

    @Override
    public void request() {
        new VersionChecker(activity, new VersionUpdateListener() {
            @Override
            public void onVersionUpdate(com.dorlevik.mobilefieldwork.module.version.VersionUpdateBean bean) {
                view.showCheckResult(toBean(bean));
            }
        }).check();
    }
}
