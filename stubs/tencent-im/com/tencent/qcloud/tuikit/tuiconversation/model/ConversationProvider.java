// Stand-in for TUIKit's conversation loader: pages through the conversations of the signed-in
// user kept by the IM stand-in (com.tencent.imsdk.v2.V2TIMManager).
package com.tencent.qcloud.tuikit.tuiconversation.model;

import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.qcloud.tuicore.TUILogin;
import com.tencent.qcloud.tuikit.timcommon.component.interfaces.IUIKitCallback;
import com.tencent.qcloud.tuikit.tuiconversation.bean.ConversationInfo;

import java.util.ArrayList;
import java.util.List;

public class ConversationProvider {
    private int next;
    private boolean loadFinished;

    public void loadConversation(long start, int count, IUIKitCallback<List<ConversationInfo>> callback) {
        // Here start is a list offset and the page is answered synchronously; TUIKit's loader
        // pages from the service by sequence, asynchronously.
        next = (int) start;
        loadMoreConversation(count, callback);
    }

    public void loadMoreConversation(int count, IUIKitCallback<List<ConversationInfo>> callback) {
        if (!TUILogin.isUserLogined()) {
            callback.onError("conversation", 6014, "not logged in");
            return;
        }
        List<ConversationInfo> all = V2TIMManager.conversations(TUILogin.getLoginUser());
        int end = (int) Math.min(all.size(), (long) next + count);
        List<ConversationInfo> page = new ArrayList<>(all.subList(Math.min(next, end), end));
        next = end;
        loadFinished = end >= all.size();
        callback.onSuccess(page);
    }

    public boolean isLoadFinished() {
        return loadFinished;
    }
}
