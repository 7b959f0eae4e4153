// Stand-in for the older TUIKit's result callback (see com.tencent.imsdk.v2.V2TIMManager).
package com.tencent.qcloud.tim.uikit.base;

public interface IUIKitCallBack {
    void onSuccess(Object data);

    void onError(String module, int errCode, String errMsg);
}
