/*
 * Groups the values for a jump to a workflow detail: ids, a type, a state, a handler, an arbitrary
 * detail object and the target class. businessKey, detailBean, formId, processId, taskId and type
 * come back as "" when unset, while curState, handler and jumpClass come back as null.
 */
package com.dorlevik.mobilefieldwork.ui.work.workflow.bean;

import com.dorlevik.rssdk.bean.RsJsonTag;

public class WFIntentJumpBean implements RsJsonTag {
    private String businessKey;
    /**
     * Typed as Object so any bean can be carried. getDetailBean returns the String "" when this is
     * null, so a caller casting the result to its own bean type gets a ClassCastException in that
     * case.
     */
    private Object DetailBean; // 需要传递给详情的bean
    private String processId;
    private String taskId; // 任务id
    private String type; // 流程类型
    private String formId;
    /**
     * Raw Class with no type bound, so any class can be stored; getJumpClass returns null when
     * unset.
     */
    private Class jumpClass; // 跳转类
    private String curState; // 当前状态
    private String handler;

    public String getBusinessKey() {
        if (businessKey == null) {
            return "";
        }
        return businessKey;
    }

    /**
     * No null fallback here, unlike businessKey or taskId: unset returns null.
     */
    public String getCurState() {
        return curState;
    }

    public Object getDetailBean() {
        if (DetailBean == null) {
            return "";
        }
        return DetailBean;
    }

    public String getFormId() {
        if (formId == null) {
            return "";
        }
        return formId;
    }

    public String getHandler() {
        return handler;
    }

    public Class getJumpClass() {
        return jumpClass;
    }

    public String getProcessId() {
        if (processId == null) {
            return "";
        }
        return processId;
    }

    public String getTaskId() {
        if (taskId == null) {
            return "";
        }
        return taskId;
    }

    public String getType() {
        if (type == null) {
            return "";
        }
        return type;
    }

    public void setBusinessKey(String businessKey) {
        this.businessKey = businessKey;
    }

    public void setCurState(String curState) {
        this.curState = curState;
    }

    public void setDetailBean(Object detailBean) {
        DetailBean = detailBean;
    }

    public void setFormId(String formId) {
        this.formId = formId;
    }

    public void setHandler(String handler) {
        this.handler = handler;
    }

    public void setJumpClass(Class jumpClass) {
        this.jumpClass = jumpClass;
    }

    public void setProcessId(String processId) {
        this.processId = processId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public void setType(String type) {
        this.type = type;
    }
}
