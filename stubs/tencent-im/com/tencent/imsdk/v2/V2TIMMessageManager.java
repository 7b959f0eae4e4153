// Stand-in for Tencent IM's message manager (see V2TIMManager): finds kept messages by id.
package com.tencent.imsdk.v2;

import java.util.ArrayList;
import java.util.List;

public class V2TIMMessageManager {
    public void findMessages(List<String> messageIDList, V2TIMValueCallback<List<V2TIMMessage>> callback) {
        List<V2TIMMessage> found = new ArrayList<>();
        synchronized (V2TIMManager.class) {
            for (V2TIMMessage m : V2TIMManager.messages) {
                if (messageIDList.contains(m.msgID)) found.add(m);
            }
        }
        // Answers synchronously on the caller's thread and never calls onError; the SDK's lookup
        // answers asynchronously.
        callback.onSuccess(found);
    }
}
