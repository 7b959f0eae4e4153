// Stand-in for TUIKit's group description (see com.tencent.imsdk.v2.V2TIMManager).
package com.tencent.qcloud.tuikit.tuichat.bean;

import java.util.List;

public class GroupInfo {
    public String groupName;
    public String groupType;
    public List<GroupMemberInfo> memberDetails;
}
