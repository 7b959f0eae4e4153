// Stand-in for Tencent IM's conversation record (see V2TIMMessage).
package com.tencent.imsdk.v2;

public class V2TIMConversation {
    public String faceUrl;

    public String getFaceUrl() {
        return faceUrl;
    }
}
