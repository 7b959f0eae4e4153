/*
 * Holds version-update data as six string fields with plain getters and setters. It implements
 * RsJsonTag so it can be used wherever that type is expected.
 */
package com.dorlevik.mobilefieldwork.ui.me.bean;

import com.dorlevik.rssdk.bean.RsJsonTag;

/**
 * <p>版本更新bean</p>
 */
public class VersionUpdateBean implements RsJsonTag {

    /** 构建版本 */
    private String crrent_version;
    /** 更新时间 */
    private String update_time;
    /** 下载路径 */
    private String download_url;
    /** 升级提示信息 */
    private String update_content;
    /** 新版本版本号 */
    private String crrent_version_name;
    /** 安装包大小 */
    private String apk_size;

    /**
     * Each getter maps null to the empty string, so callers can test for a missing value with
     * "".equals(...) and never receive null. MeAboutVersionActivity relies on this when it checks
     * getApk_size before opening the update dialog.
     */
    public String getApk_size() {
        return apk_size == null ? "" : apk_size;
    }

    public String getCrrent_version() {
        return crrent_version == null ? "" : crrent_version;
    }

    public String getCrrent_version_name() {
        return crrent_version_name == null ? "" : crrent_version_name;
    }

    public String getDownload_url() {
        return download_url == null ? "" : download_url;
    }

    public String getUpdate_content() {
        return update_content == null ? "" : update_content;
    }

    public String getUpdate_time() {
        return update_time == null ? "" : update_time;
    }

    public void setApk_size(String apk_size) {
        this.apk_size = apk_size;
    }

    public void setCrrent_version(String crrent_version) {
        this.crrent_version = crrent_version;
    }

    public void setCrrent_version_name(String crrent_version_name) {
        this.crrent_version_name = crrent_version_name;
    }

    public void setDownload_url(String download_url) {
        this.download_url = download_url;
    }

    public void setUpdate_content(String update_content) {
        this.update_content = update_content;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    /**
     * Prints the raw fields, so a missing value appears as null here even though its getter would
     * return an empty string.
     */
    @Override
    public String toString() {
        return "VersionUpdateBean{" +
                "crrent_version='" + crrent_version + '\'' +
                ", update_time='" + update_time + '\'' +
                ", download_url='" + download_url + '\'' +
                ", update_content='" + update_content + '\'' +
                ", crrent_version_name='" + crrent_version_name + '\'' +
                ", apk_size='" + apk_size + '\'' +
                '}';
    }
}
