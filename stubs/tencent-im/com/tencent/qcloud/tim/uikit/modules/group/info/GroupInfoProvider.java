// Stand-in for the older TUIKit's group loader: answers the group kept by the IM stand-in
// (com.tencent.imsdk.v2.V2TIMManager), or an error for an unknown group.
package com.tencent.qcloud.tim.uikit.modules.group.info;

import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;

public class GroupInfoProvider {
    public void loadGroupInfo(String groupId, IUIKitCallBack callBack) {
        V2TIMManager.Group g;
        synchronized (V2TIMManager.class) {
            g = V2TIMManager.groups.get(groupId);
        }
        if (g == null) callBack.onError("group", 10010, "no such group");
        else callBack.onSuccess(g);
    }
}
