/*
 * Holds one entry of the delegation settings list as seventeen strings, with getters that turn
 * null into "" and setters that store values as given. The field des is exposed only under the
 * name description, through getDescription and setDescription. toString, unlike the getters,
 * prints the raw fields, so it shows null where a getter would return the empty string. There is
 * no toMap here, unlike the list and process type beans.
 */
package com.dorlevik.mobilefieldwork.ui.work.workflow.bean;

import com.dorlevik.rssdk.bean.RsJsonTag;

/**
 * 委托设置列表 bean对象
 */
public class WFDelegateSetListBean implements RsJsonTag {
    private String dataid;
    private String dataname;
    /**
     * des is read and written only through getDescription and setDescription; there is no getDes
     * or setDes.
     */
    private String des;
    /**
     * startTime and endTime are kept as raw text; this class does no parsing and no check that the
     * start comes before the end.
     */
    private String endTime;
    /**
     * flag is plain text; no allowed values are enforced.
     */
    private String flag;
    private String fromUserId;
    private String fromUserName;
    private String id;
    private String note;
    private String note2;
    private String note3;
    private String packageId;
    private String startTime;
    private String toUserId;
    private String toUserName;
    private String type;
    /**
     * delegateId is declared after type but behaves like the others: "" from the getter when
     * unset, raw null in toString.
     */
    private String delegateId;

    public String getDataid() {
        if (dataid == null) {
            return "";
        }
        return dataid;
    }

    public String getDataname() {
        if (dataname == null) {
            return "";
        }
        return dataname;
    }

    public String getDelegateId() {
        if (delegateId == null) {
            return "";
        }
        return delegateId;
    }

    /**
     * Returns the des field, or "" when it is null, so the result is never null.
     */
    public String getDescription() {
        if (des == null) {
            return "";
        }
        return des;
    }

    public String getEndTime() {
        if (endTime == null) {
            return "";
        }
        return endTime;
    }

    public String getFlag() {
        if (flag == null) {
            return "";
        }
        return flag;
    }

    /**
     * The fromUser and toUser id and name pairs are set independently, so a name may be present
     * while its id reads as "".
     */
    public String getFromUserId() {
        if (fromUserId == null) {
            return "";
        }
        return fromUserId;
    }

    public String getFromUserName() {
        if (fromUserName == null) {
            return "";
        }
        return fromUserName;
    }

    /**
     * id and delegateId are separate fields; neither getter falls back to the other.
     */
    public String getId() {
        if (id == null) {
            return "";
        }
        return id;
    }

    public String getNote() {
        if (note == null) {
            return "";
        }
        return note;
    }

    public String getNote2() {
        if (note2 == null) {
            return "";
        }
        return note2;
    }

    public String getNote3() {
        if (note3 == null) {
            return "";
        }
        return note3;
    }

    public String getPackageId() {
        if (packageId == null) {
            return "";
        }
        return packageId;
    }

    public String getStartTime() {
        if (startTime == null) {
            return "";
        }
        return startTime;
    }

    public String getToUserId() {
        if (toUserId == null) {
            return "";
        }
        return toUserId;
    }

    public String getToUserName() {
        if (toUserName == null) {
            return "";
        }
        return toUserName;
    }

    /**
     * type is free text; no set of allowed values is enforced in this class.
     */
    public String getType() {
        if (type == null) {
            return "";
        }
        return type;
    }

    public void setDataid(String dataid) {
        this.dataid = dataid;
    }

    public void setDataname(String dataname) {
        this.dataname = dataname;
    }

    public void setDelegateId(String delegateId) {
        this.delegateId = delegateId;
    }

    /**
     * Stores into des; getDescription reads back the same value.
     */
    public void setDescription(String description) {
        this.des = description;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public void setFromUserId(String fromUserId) {
        this.fromUserId = fromUserId;
    }

    public void setFromUserName(String fromUserName) {
        this.fromUserName = fromUserName;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setNote2(String note2) {
        this.note2 = note2;
    }

    public void setNote3(String note3) {
        this.note3 = note3;
    }

    public void setPackageId(String packageId) {
        this.packageId = packageId;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setToUserId(String toUserId) {
        this.toUserId = toUserId;
    }

    public void setToUserName(String toUserName) {
        this.toUserName = toUserName;
    }

    public void setType(String type) {
        this.type = type;
    }


    /**
     * Concatenates the raw fields, and Java string conversion writes null as the four letters
     * null. With only id set to "7", the text starts WFDelegateSetListBean{dataid='null', and
     * contains id='7'. The field des appears under its own name, not description.
     */
    @Override
    public String toString() {
        return "WFDelegateSetListBean{" +
                "dataid='" + dataid + '\'' +
                ", dataname='" + dataname + '\'' +
                ", des='" + des + '\'' +
                ", endTime='" + endTime + '\'' +
                ", flag='" + flag + '\'' +
                ", fromUserId='" + fromUserId + '\'' +
                ", fromUserName='" + fromUserName + '\'' +
                ", id='" + id + '\'' +
                ", note='" + note + '\'' +
                ", note2='" + note2 + '\'' +
                ", note3='" + note3 + '\'' +
                ", packageId='" + packageId + '\'' +
                ", startTime='" + startTime + '\'' +
                ", toUserId='" + toUserId + '\'' +
                ", toUserName='" + toUserName + '\'' +
                ", type='" + type + '\'' +
                ", delegateId='" + delegateId + '\'' +
                '}';
    }
}
