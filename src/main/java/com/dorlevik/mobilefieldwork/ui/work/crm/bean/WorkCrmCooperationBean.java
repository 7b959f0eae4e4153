/*
 * Holds one field change. It must stay Serializable, because the Serializable WorkCircleItemBean
 * keeps a list of these.
 */
package com.dorlevik.mobilefieldwork.ui.work.crm.bean;

import java.io.Serializable;

/** 协作动态中的一项修改：字段、修改前、修改后 */
public class WorkCrmCooperationBean implements Serializable {
    public String field;
    public String before;
    public String after;
}
