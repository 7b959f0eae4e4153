// Stand-in for TUIKit's group member (see com.tencent.imsdk.v2.V2TIMManager).
package com.tencent.qcloud.tuikit.tuichat.bean;

public class GroupMemberInfo {
    public String account;
}
