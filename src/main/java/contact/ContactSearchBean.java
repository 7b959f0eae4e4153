/*
 * Holds one contact search result as plain string fields with getters and setters. The same object
 * carries either a person or a department, and headerTitle names the group it is listed under.
 */
package contact;

/**
 * 通讯录搜索结果：人员（type 为 staff）或部门；headerTitle 为分组标题。
 */
public class ContactSearchBean {
    /**
     * Also serves as the department id, through getDeptId.
     */
    private String struId;
    private String staffId;
    private String userId;
    private String userPhoto;
    private String postName;
    private String name;
    private String headerTitle;
    private String type;

    public String getStruId() { return struId; }
    public void setStruId(String struId) { this.struId = struId; }
    public String getStaffId() { return staffId; }
    public void setStaffId(String staffId) { this.staffId = staffId; }
    public String getUserId() { return userId; }
    public void setUserId(String userId) { this.userId = userId; }
    public String getUserPhoto() { return userPhoto; }
    public void setUserPhoto(String userPhoto) { this.userPhoto = userPhoto; }
    public String getPostName() { return postName; }
    public void setPostName(String postName) { this.postName = postName; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getHeaderTitle() { return headerTitle; }
    public void setHeaderTitle(String headerTitle) { this.headerTitle = headerTitle; }
    public String getType() { return type; }
    public void setType(String type) { this.type = type; }

    /** 部门结果的部门（架构）ID */
    public String getDeptId() { return struId; }
}
