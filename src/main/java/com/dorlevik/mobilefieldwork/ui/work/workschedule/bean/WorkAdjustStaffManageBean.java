/*
 * Holds one person on the shift roster by pbStaffManageId, with name and photo.
 */
package com.dorlevik.mobilefieldwork.ui.work.workschedule.bean;

import java.io.Serializable;

/**
 * 参与排班的人员。
 */
public class WorkAdjustStaffManageBean implements Serializable {
    public String pbStaffManageId;
    public String userName;
    public String userPhoto;
}
