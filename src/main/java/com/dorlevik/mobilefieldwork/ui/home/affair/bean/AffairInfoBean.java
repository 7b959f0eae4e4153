/*
 * Holds summary data for one affair as eleven string fields, with getters, setters and a toString
 * for display or logging. Getters return "" for null, except getIsRead, which returns the raw
 * value. toString reads the fields directly rather than through the getters, so its output can
 * show null where a getter would give "".
 */
package com.dorlevik.mobilefieldwork.ui.home.affair.bean;

import com.dorlevik.rssdk.bean.RsJsonTag;

public class AffairInfoBean implements RsJsonTag {
    private String affairId;
    private String content;
    private String initialUerId;
    private String initiateUserDeptName;
    private String initiateUserName;
    private String initiateUserPhoto;
    private String inputDate;
    private String isRead;
    private String time;
    private String title;
    private String type;

    public String getAffairId() {
        return affairId == null ? "" : affairId;
    }

    public String getContent() {
        return content == null ? "" : content;
    }

    public String getInitialUerId() {
        return initialUerId == null ? "" : initialUerId;
    }

    public String getInitiateUserDeptName() {
        return initiateUserDeptName == null ? "" : initiateUserDeptName;
    }

    public String getInitiateUserName() {
        return initiateUserName == null ? "" : initiateUserName;
    }

    public String getInitiateUserPhoto() {
        return initiateUserPhoto == null ? "" : initiateUserPhoto;
    }

    public String getInputDate() {
        return inputDate == null ? "" : inputDate;
    }

    /**
     * Returns the field as stored without the null-to-empty fallback the other getters use, so
     * callers may receive null when isRead was never set.
     */
    public String getIsRead() {
        return isRead;
    }

    public String getTime() {
        return time == null ? "" : time;
    }

    public String getTitle() {
        return title == null ? "" : title;
    }

    /**
     * Returns "" for a null type; a stored value, including an empty string, is passed through
     * unchanged.
     */
    public String getType() {
        return type == null ? "" : type;
    }

    public void setAffairId(String affairId) {
        this.affairId = affairId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setInitialUerId(String initialUerId) {
        this.initialUerId = initialUerId;
    }

    public void setInitiateUserDeptName(String initiateUserDeptName) {
        this.initiateUserDeptName = initiateUserDeptName;
    }

    public void setInitiateUserName(String initiateUserName) {
        this.initiateUserName = initiateUserName;
    }

    public void setInitiateUserPhoto(String initiateUserPhoto) {
        this.initiateUserPhoto = initiateUserPhoto;
    }

    public void setInputDate(String inputDate) {
        this.inputDate = inputDate;
    }

    public void setIsRead(String isRead) {
        this.isRead = isRead;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * The setter keeps its argument as is, so null remains in the field; toString will print it as
     * null even though getType returns "".
     */
    public void setType(String type) {
        this.type = type;
    }

    /**
     * Builds the text from the raw fields, so Java string concatenation prints an unset field as
     * null. For example, with only title set to "x", the output contains title='x' and
     * content='null'. The fields appear in a different order from their declarations.
     */
    @Override
    public String toString() {
        return "AffairInfoBean{" +
                "content='" + content + '\'' +
                ", affairId='" + affairId + '\'' +
                ", inputDate='" + inputDate + '\'' +
                ", initialUerId='" + initialUerId + '\'' +
                ", time='" + time + '\'' +
                ", type='" + type + '\'' +
                ", title='" + title + '\'' +
                ", initiateUserName='" + initiateUserName + '\'' +
                ", initiateUserPhoto='" + initiateUserPhoto + '\'' +
                ", initiateUserDeptName='" + initiateUserDeptName + '\'' +
                ", isRead='" + isRead + '\'' +
                '}';
    }
}
