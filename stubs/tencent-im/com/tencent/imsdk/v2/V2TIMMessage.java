// Stand-in for Tencent IM's message (a sign-in and messaging service that cannot be reached here):
// one text message kept in memory by V2TIMManager.
package com.tencent.imsdk.v2;

import java.io.Serializable;

public class V2TIMMessage implements Serializable {
    public String msgID;
    public String sender;
    public String userID;
    public String groupID;
    public String text;
    public long timestamp;

    public String getMsgID() {
        return msgID;
    }
}
