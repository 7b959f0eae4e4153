/*
 * Holds one version-update record as public string fields, plus shared constants for a job id, a
 * notification id and a key; toString lists the record fields but not the constants.
 */
package com.dorlevik.mobilefieldwork.module.version;

import com.dorlevik.rssdk.bean.RsJsonTag;

public class VersionUpdateBean implements RsJsonTag {
    // 版本跟新相关常量
    public static final int VER_JOB_ID = 9001;
    public static final int VER_NOTIFY_ID = 9002;
    public static final String VER_UPDATE_KEY = "ver_update_key";

    // 当前版本
    public String crrent_version;
    // 更新时间
    public String update_time;
    // 下载地址
    public String download_url;
    // 更新内容
    public String update_content;

    /**
     * Every record field is a String, the size and type included, so callers must parse them
     * before any numeric use.
     */
    public String crrent_version_name;
    public String apk_size; //apk大小
    public String upload_type; //更新类型

    @Override
    public String toString() {
        return "VersionUpdateBean{" +
                "crrent_version='" + crrent_version + '\'' +
                ", update_time='" + update_time + '\'' +
                ", download_url='" + download_url + '\'' +
                ", update_content='" + update_content + '\'' +
                ", crrent_version_name='" + crrent_version_name + '\'' +
                ", apk_size='" + apk_size + '\'' +
                ", upload_type='" + upload_type + '\'' +
                '}';
    }
}
