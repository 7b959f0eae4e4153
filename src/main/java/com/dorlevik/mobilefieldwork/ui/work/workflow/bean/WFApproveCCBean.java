/*
 * Holds the id and display name of a copied person as strings, null until set.
 */
package com.dorlevik.mobilefieldwork.ui.work.workflow.bean;

import com.dorlevik.rssdk.bean.RsJsonTag;

/**
 * One person a workflow approval is copied to.
 */
public class WFApproveCCBean implements RsJsonTag {
    public String userId;
    public String userName;
}
