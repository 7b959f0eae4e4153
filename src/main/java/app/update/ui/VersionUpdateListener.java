/*
 * Single-method callback that receives a VersionUpdateBean for a version update.
 */
package app.update.ui;

import com.dorlevik.mobilefieldwork.module.version.VersionUpdateBean;

public interface VersionUpdateListener {

    void onVersionUpdate(VersionUpdateBean updateBean);
}
