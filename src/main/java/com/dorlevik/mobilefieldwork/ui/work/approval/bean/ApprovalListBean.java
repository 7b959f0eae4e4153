/*
 * Holds one row of an approval list. The same bean serves every list type that
 * ApproverListFragment can show. The TYPE_ constants are the values passed to
 * ApproverListFragment.newInstance and returned by its getListType. The fragment uses them to
 * choose between showing the recipient and showing the sender. No getter guards against null, so
 * unset fields come back as null. toString prints the fields in a different order from their
 * declaration.
 */
package com.dorlevik.mobilefieldwork.ui.work.approval.bean;

import com.dorlevik.rssdk.bean.RsJsonTag;

public class ApprovalListBean implements RsJsonTag {

    /**
     * Sent as the extra data when a row is clicked, to open the matching document's detail screen.
     */
    private String docuId;
    /**
     * Passed through DateUtils.formatDate before it is displayed in the row.
     */
    private String inputDate;
    private String title;
    private String fileClass;

    /**
     * Matched against the resource array of state values to pick the label shown for the row. A
     * value with no match leaves the label unset.
     */
    private String isDone;
    private String fromUserId;
    private String fromUserName;
    private String toUserId;
    private String toUserName;

    private String docuNo;
    /**
     * Shown for rows in every list type except the outbox, where toUserPhoto is used instead.
     */
    private String fromUserPhoto;
    private String toUserPhoto;

    /**
     * The fragment shows the red dot only when this equals "1", and null counts as not flagged.
     * Clicking a row sets it to "0", so the dot disappears on redraw.
     */
    private String isRead;
    private String previousDate;

    /**
     * List kinds numbered 0 to 3. With TYPE_OUTBOX_LIST, the fragment shows the toUser name and
     * photo. With any of the other three, it shows the fromUser name and photo.
     */
    public final static int TYPE_OUTBOX_LIST = 0;
    public final static int TYPE_INBOX_LIST = 1;
    public final static int TYPE_PASS_LIST = 2;
    public final static int TYPE_CHAOSONG_LIST = 3;

    public String getDocuId() {
        return docuId;
    }

    public String getDocuNo() {
        return docuNo;
    }

    public String getFileClass() {
        return fileClass;
    }

    public String getFromUserId() {
        return fromUserId;
    }

    public String getFromUserName() {
        return fromUserName;
    }

    public String getFromUserPhoto() {
        return fromUserPhoto;
    }

    public String getInputDate() {
        return inputDate;
    }

    public String getIsDone() {
        return isDone;
    }

    public String getIsRead() {
        return isRead;
    }

    public String getPreviousDate() {
        return previousDate;
    }

    public String getTitle() {
        return title;
    }

    public String getToUserId() {
        return toUserId;
    }

    public String getToUserName() {
        return toUserName;
    }

    public String getToUserPhoto() {
        return toUserPhoto;
    }

    public void setDocuId(String docuId) {
        this.docuId = docuId;
    }

    public void setDocuNo(String docuNo) {
        this.docuNo = docuNo;
    }

    public void setFileClass(String fileClass) {
        this.fileClass = fileClass;
    }

    public void setFromUserId(String fromUserId) {
        this.fromUserId = fromUserId;
    }

    public void setFromUserName(String fromUserName) {
        this.fromUserName = fromUserName;
    }

    public void setFromUserPhoto(String fromUserPhoto) {
        this.fromUserPhoto = fromUserPhoto;
    }

    public void setInputDate(String inputDate) {
        this.inputDate = inputDate;
    }

    public void setIsDone(String isDone) {
        this.isDone = isDone;
    }

    public void setIsRead(String isRead) {
        this.isRead = isRead;
    }

    public void setPreviousDate(String previousDate) {
        this.previousDate = previousDate;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setToUserId(String toUserId) {
        this.toUserId = toUserId;
    }

    public void setToUserName(String toUserName) {
        this.toUserName = toUserName;
    }

    public void setToUserPhoto(String toUserPhoto) {
        this.toUserPhoto = toUserPhoto;
    }

    /**
     * Null fields print as the literal null, and the field order differs from the declarations, so
     * read the output by label rather than by position.
     */
    @Override
    public String toString() {
        return "ApprovalListBean{" +
                "fileClass='" + fileClass + '\'' +
                ", toUserId='" + toUserId + '\'' +
                ", docuId='" + docuId + '\'' +
                ", isDone='" + isDone + '\'' +
                ", docuNo='" + docuNo + '\'' +
                ", toUserPhoto='" + toUserPhoto + '\'' +
                ", inputDate='" + inputDate + '\'' +
                ", fromUserPhoto='" + fromUserPhoto + '\'' +
                ", title='" + title + '\'' +
                ", fromUserName='" + fromUserName + '\'' +
                ", toUserName='" + toUserName + '\'' +
                ", fromUserId='" + fromUserId + '\'' +
                ", previousDate='" + previousDate + '\'' +
                ", isRead='" + isRead + '\'' +
                '}';
    }
}
