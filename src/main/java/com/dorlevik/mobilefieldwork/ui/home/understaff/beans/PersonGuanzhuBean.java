/*
 * Pairs a user id with the id of the user being followed. The getters turn null into "", and toMap
 * gives both ids as key-value pairs.
 */
package com.dorlevik.mobilefieldwork.ui.home.understaff.beans;

import com.dorlevik.rssdk.bean.RsJsonTag;

import java.util.HashMap;
import java.util.Map;

/**
 * 关注人
 */
public class PersonGuanzhuBean implements RsJsonTag {
    /**
     * 被关注人id
     */
    private String attentionUserId;
    /**
     * 用户id
     */
    private String userId;

    public String getAttentionUserId() {
        if (attentionUserId == null) {
            return "";
        } else {
            return attentionUserId;
        }
    }

    public String getUserId() {
        if (userId == null) {
            return "";
        } else {
            return userId;
        }
    }

    public void setAttentionUserId(String attentionUserId) {
        this.attentionUserId = attentionUserId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Uses the raw fields rather than the getters, so an unset id goes into the map as a null
     * value, which HashMap accepts.
     */
    public Map<String, String> toMap() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("userId", userId);
        map.put("attentionUserId", attentionUserId);
        return map;
    }

    @Override
    public String toString() {
        // Reads through the getters, so unset ids print as empty text.
        StringBuffer msg = new StringBuffer();
        msg.append(" {\"userId\":\"");
        msg.append(this.getUserId());
        msg.append(" {\"attentionUserId\":\"");
        msg.append(this.getAttentionUserId());
        return msg.toString();
    }
}
