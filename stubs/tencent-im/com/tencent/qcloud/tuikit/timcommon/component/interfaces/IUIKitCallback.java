// Stand-in for TUIKit's result callback (see com.tencent.imsdk.v2.V2TIMManager).
package com.tencent.qcloud.tuikit.timcommon.component.interfaces;

public interface IUIKitCallback<T> {
    void onSuccess(T data);

    default void onError(String module, int errCode, String errMsg) {
    }
}
