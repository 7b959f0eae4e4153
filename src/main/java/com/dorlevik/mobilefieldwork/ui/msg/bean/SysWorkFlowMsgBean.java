/*
 * Holds the identifiers of a workflow or task-reminder message: task, process, business key, form
 * and current state. Each getter turns a null field into an empty string, so callers get no null
 * from them, while setters store whatever they receive.
 */
package com.dorlevik.mobilefieldwork.ui.msg.bean;

import com.dorlevik.rssdk.bean.RsJsonTag;

/**
 * 消息-流程 ,事务提醒bean
 */
public class SysWorkFlowMsgBean implements RsJsonTag {
    private String taskId;
    private String processId;
    private String businessKey;
    private String formId;
    private String currentState; // 当前状态

    /**
     * For example, before setTaskId is called this returns "" rather than null; an empty string
     * passed in is returned as is.
     */
    public String getTaskId() {
        if (null == taskId) {
            return "";
        }
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public String getProcessId() {
        if (null == processId) {
            return "";
        }
        return processId;
    }

    public void setProcessId(String processId) {
        this.processId = processId;
    }

    public String getBusinessKey() {
        if (null == businessKey) {
            return "";
        }
        return businessKey;
    }

    public void setBusinessKey(String businessKey) {
        this.businessKey = businessKey;
    }

    public String getFormId() {
        if (null == formId) {
            return "";
        }
        return formId;
    }

    public void setFormId(String formId) {
        this.formId = formId;
    }

    public String getCurrentState() {
        if (null == currentState) {
            return "";
        }
        return currentState;
    }

    public void setCurrentState(String currentState) {
        this.currentState = currentState;
    }

    @Override
    public String toString() {
        // Reads the fields directly, so unset ones print as null instead of the getters' empty
        // string, and currentState is not included.
        return "SysWorkFlowMsgBean{" +
                "taskId='" + taskId + '\'' +
                ", processId='" + processId + '\'' +
                ", busniessKey='" + businessKey + '\'' +
                ", formId='" + formId + '\'' +
                '}';
    }
}
