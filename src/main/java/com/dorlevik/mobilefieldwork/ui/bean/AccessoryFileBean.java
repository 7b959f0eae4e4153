/*
 * A field-only holder marked RsJsonTag; it has no methods or checks, so callers read and set the
 * three strings directly.
 */
package com.dorlevik.mobilefieldwork.ui.bean;

import com.dorlevik.rssdk.bean.RsJsonTag;

/**
 * One attachment of a workflow record: its file id, name and stored path.
 */
public class AccessoryFileBean implements RsJsonTag {
    public String fileId;
    public String fileName;
    public String filePath;
}
