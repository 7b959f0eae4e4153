// Stand-in for TUIKit's conversation list item (see com.tencent.imsdk.v2.V2TIMManager).
package com.tencent.qcloud.tuikit.tuiconversation.bean;

import com.tencent.imsdk.v2.V2TIMConversation;

/**
 * Fields are public and set directly, with no setters, unlike TUIKit's class, which has setters
 * such as setId and setTitle.
 */
public class ConversationInfo {
    public String id;
    public String title;
    public String iconPath;
    public String groupType;
    public boolean group;
    public boolean top;
    public DraftInfo draft;
    public V2TIMConversation conversation;

    public String getId() { return id; }
    public String getTitle() { return title; }
    public String getIconPath() { return iconPath; }
    public String getGroupType() { return groupType; }
    public boolean isGroup() { return group; }
    public boolean isTop() { return top; }
    public DraftInfo getDraft() { return draft; }
    public V2TIMConversation getConversation() { return conversation; }
}
