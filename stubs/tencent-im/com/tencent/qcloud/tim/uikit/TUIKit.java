// Stand-in for the older TUIKit entry: signs out of the IM stand-in (com.tencent.qcloud.tuicore.TUILogin).
package com.tencent.qcloud.tim.uikit;

import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tuicore.TUILogin;

public class TUIKit {
    public static void logout(IUIKitCallBack callBack) {
        TUILogin.logout(null);
        if (callBack != null) callBack.onSuccess(null);
    }
}
