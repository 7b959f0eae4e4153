/*
 * A type node whose typeList nests more nodes of the same class. The string getters turn a missing
 * value into an empty string, while getTypeList returns the list as stored, which may be null.
 */
package com.dorlevik.mobilefieldwork.ui.work.archive.manager.bean;

import com.dorlevik.rssdk.bean.RsJsonTag;

import java.util.List;

/**
 * 档案类型：名称与其下级类型
 */
public class ArchiveMgrTypeBean implements RsJsonTag {
    private String fi_type_id;
    private String fi_name;
    private String fi_type_pid;
    private List<ArchiveMgrTypeBean> typeList;

    public String getFi_type_id() {
        return fi_type_id == null ? "" : fi_type_id;
    }

    public String getFi_name() {
        return fi_name == null ? "" : fi_name;
    }

    public String getFi_type_pid() {
        return fi_type_pid == null ? "" : fi_type_pid;
    }

    public List<ArchiveMgrTypeBean> getTypeList() {
        return typeList;
    }
}
