/*
 * The screen side of VersionCheckPresenter, which gives it each result through showCheckResult.
 */
package unnamed;

import com.dorlevik.mobilefieldwork.ui.me.bean.VersionUpdateBean;

/**
 * 版本检查的界面：VersionCheckPresenter 的结果（有新版本时为新版本记录，否则为 null）
 */
public interface UpdateView {
    String getVersionForCheck();

    void showCheckResult(VersionUpdateBean bean);
}
