// Stand-in for Tencent's X5 SDK listener interface (see QbSdk): the kernel download it reports on
// never happens here.
package com.tencent.smtt.sdk;

public interface TbsListener {
    void onDownloadFinish(int code);

    void onInstallFinish(int code);

    void onDownloadProgress(int progress);
}
