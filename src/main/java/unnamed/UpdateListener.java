/*
 * The screen side of UpdateChecker, which gives it one result per check.
 */
package unnamed;

import com.dorlevik.mobilefieldwork.ui.me.bean.VersionUpdateBean;

/**
 * 版本更新的界面：UpdateChecker 的结果（有新版本时为新版本记录，否则为 null）
 */
public interface UpdateListener {
    String getCurrentVersion();

    void showUpdateResult(VersionUpdateBean bean);
}
