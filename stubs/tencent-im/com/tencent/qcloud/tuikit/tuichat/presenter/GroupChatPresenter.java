// Stand-in for TUIKit's group-chat presenter: creates the group in the in-memory IM stand-in
// (com.tencent.imsdk.v2.V2TIMManager) with the signed-in user and the given members, adds a tip
// message, and answers the new group id.
package com.tencent.qcloud.tuikit.tuichat.presenter;

import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.qcloud.tuicore.TUILogin;
import com.tencent.qcloud.tuikit.timcommon.component.interfaces.IUIKitCallback;
import com.tencent.qcloud.tuikit.tuichat.bean.GroupInfo;
import com.tencent.qcloud.tuikit.tuichat.bean.GroupMemberInfo;

import java.util.ArrayList;
import java.util.List;

public class GroupChatPresenter {
    public void createGroupAndSentTipsMessage(GroupInfo info, IUIKitCallback<String> callback) {
        String me = TUILogin.getLoginUser();
        if (me == null) {
            callback.onError("group", 6014, "not logged in");
            return;
        }
        List<String> members = new ArrayList<>();
        members.add(me);
        if (info.memberDetails != null) {
            for (GroupMemberInfo m : info.memberDetails) members.add(m.account);
        }
        V2TIMManager.Group g = V2TIMManager.createGroup(info.groupType, info.groupName, members);
        // The tip is stored as a plain text message here; TUIKit sends a custom group-created tips
        // message through the service.
        V2TIMManager.sendText(me, null, g.id, "创建群组");
        callback.onSuccess(g.id);
    }
}
