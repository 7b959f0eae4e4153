// Stand-in for TUIKit's conversation draft (see com.tencent.imsdk.v2.V2TIMManager).
package com.tencent.qcloud.tuikit.tuiconversation.bean;

public class DraftInfo {
    public String draftText;
    public long draftTime;

    public String getDraftText() { return draftText; }
    public long getDraftTime() { return draftTime; }
}
