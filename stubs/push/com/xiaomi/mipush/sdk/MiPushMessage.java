// Stand-in for Xiaomi mipush's message (see MiPushClient).
package com.xiaomi.mipush.sdk;

public class MiPushMessage {
    public String content;

    public String getContent() {
        return content;
    }

    @Override
    public String toString() {
        return "MiPushMessage{content=" + content + "}";
    }
}
