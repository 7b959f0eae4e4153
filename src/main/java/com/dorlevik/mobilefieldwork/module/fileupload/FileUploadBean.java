/*
 * Plain data holder for one uploaded file's save path, id, link and name, marked with the
 * RsJsonTag interface; toString prints every field with each value quoted.
 */
package com.dorlevik.mobilefieldwork.module.fileupload;

import com.dorlevik.rssdk.bean.RsJsonTag;

public class FileUploadBean implements RsJsonTag {
    public String savePath;
    public String fileId;
    public String hrefUrl;
    public String fileName; // 文件名

    @Override
    public String toString() {
        return "FileUploadBean{" +
                "savePath='" + savePath + '\'' +
                ", fileId='" + fileId + '\'' +
                ", hrefUrl='" + hrefUrl + '\'' +
                ", fileName='" + fileName + '\'' +
                '}';
    }
}
