/*
 * Holds the values for one entry of the list kept by WorkFlowCommonFormDetailBean: eleven strings
 * and an int size, each with a getter and setter. String getters turn null into "", while the size
 * getter returns the int as stored, which is 0 when it was never set. Unlike the other beans
 * beside it, it has no toMap or toString of its own.
 */
package com.dorlevik.mobilefieldwork.ui.work.workflow.bean;

import com.dorlevik.rssdk.bean.RsJsonTag;

public class WorkFlowCommonFormFileItemBean implements RsJsonTag {

    private String char1;
    private String description;
    private String fileName;
    /**
     * A primitive, so an absent value reads as 0, not null. A zero-size entry and one never set
     * therefore look the same, and the largest value it can hold is Integer.MAX_VALUE.
     */
    private int fileSize;
    private String fileSuffix;
    private String herfUrl;
    private String id;
    private String inUse;
    private String operator;
    private String savePath;
    private String wid;
    private String ywType;

    /**
     * Every String getter in this class returns "" for null and the stored value otherwise, so an
     * empty result may mean unset or empty.
     */
    public String getChar1() {
        if (char1 == null) {
            return "";
        }
        return char1;
    }

    public String getDescription() {
        if (description == null) {
            return "";
        }
        return description;
    }

    public String getFileName() {
        if (fileName == null) {
            return "";
        }
        return fileName;
    }

    public int getFileSize() {
        return fileSize;
    }

    public String getFileSuffix() {
        if (fileSuffix == null) {
            return "";
        }
        return fileSuffix;
    }

    public String getHerfUrl() {
        if (herfUrl == null) {
            return "";
        }
        return herfUrl;
    }

    public String getId() {
        if (id == null) {
            return "";
        }
        return id;
    }

    public String getInUse() {
        if (inUse == null) {
            return "";
        }
        return inUse;
    }

    public String getOperator() {
        if (operator == null) {
            return "";
        }
        return operator;
    }

    public String getSavePath() {
        if (savePath == null) {
            return "";
        }
        return savePath;
    }

    public String getWid() {
        if (wid == null) {
            return "";
        }
        return wid;
    }

    public String getYwType() {
        if (ywType == null) {
            return "";
        }
        return ywType;
    }

    public void setChar1(String char1) {
        this.char1 = char1;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    /**
     * Stores any int, including negative values, since no range check is made.
     */
    public void setFileSize(int fileSize) {
        this.fileSize = fileSize;
    }

    public void setFileSuffix(String fileSuffix) {
        this.fileSuffix = fileSuffix;
    }

    public void setHerfUrl(String herfUrl) {
        this.herfUrl = herfUrl;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setInUse(String inUse) {
        this.inUse = inUse;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public void setSavePath(String savePath) {
        this.savePath = savePath;
    }

    public void setWid(String wid) {
        this.wid = wid;
    }

    public void setYwType(String ywType) {
        this.ywType = ywType;
    }
}
