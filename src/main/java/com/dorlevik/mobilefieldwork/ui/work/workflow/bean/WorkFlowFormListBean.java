/*
 * Holds one entry of a form list as thirteen string properties, with plain setters and
 * null-guarded getters. Each getter turns an unset or null-set field into an empty string, so
 * callers that read through getters never receive null. toString reads the fields directly, so it
 * prints a null field as the text null. No value is validated or converted, and each one is
 * returned as the same string reference it was given.
 */
package com.dorlevik.mobilefieldwork.ui.work.workflow.bean;

import com.dorlevik.rssdk.bean.RsJsonTag;

/**
 * 功能描述：外勤表单列表Bean
 */
public class WorkFlowFormListBean implements RsJsonTag {

    /**
     * Every field starts as null and stays null until its setter is called. A setter given null
     * also stores null, and the matching getter then reports it as an empty string.
     */
    private String operatTime;
    private String belongStruId;
    private String formType;
    private String rootId;
    private String parentFromId;
    private String belongStruName;
    private String code;
    private String formUrl;
    private String operator;
    private String isMust;
    private String inUse;
    private String formId;
    private String name;

    /**
     * Returns "" in place of null so callers can compare or display the value without a null
     * check. For example, a bean whose belongStruId was never set yields "" here, and every other
     * getter in this class follows the same rule for its own field.
     */
    public String getBelongStruId() {
        if (belongStruId == null) {
            return "";
        }
        return belongStruId;
    }

    public String getBelongStruName() {
        if (belongStruName == null) {
            return "";
        }
        return belongStruName;
    }

    public String getCode() {
        if (code == null) {
            return "";
        }
        return code;
    }

    public String getFormId() {
        if (formId == null) {
            return "";
        }
        return formId;
    }

    public String getFormType() {
        if (formType == null) {
            return "";
        }
        return formType;
    }

    public String getFormUrl() {
        if (formUrl == null) {
            return "";
        }
        return formUrl;
    }

    public String getInUse() {
        if (inUse == null) {
            return "";
        }
        return inUse;
    }

    public String getIsMust() {
        if (isMust == null) {
            return "";
        }
        return isMust;
    }

    public String getName() {
        if (name == null) {
            return "";
        }
        return name;
    }

    public String getOperatTime() {
        if (operatTime == null) {
            return "";
        }
        return operatTime;
    }

    public String getOperator() {
        if (operator == null) {
            return "";
        }
        return operator;
    }

    public String getParentFromId() {
        if (parentFromId == null) {
            return "";
        }
        return parentFromId;
    }

    public String getRootId() {
        if (rootId == null) {
            return "";
        }
        return rootId;
    }

    /**
     * Stores the argument as is, including null or an empty string. None of the setters trims or
     * checks its input.
     */
    public void setBelongStruId(String belongStruId) {
        this.belongStruId = belongStruId;
    }

    public void setBelongStruName(String belongStruName) {
        this.belongStruName = belongStruName;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setFormId(String formId) {
        this.formId = formId;
    }

    public void setFormType(String formType) {
        this.formType = formType;
    }

    public void setFormUrl(String formUrl) {
        this.formUrl = formUrl;
    }

    public void setInUse(String inUse) {
        this.inUse = inUse;
    }

    public void setIsMust(String isMust) {
        this.isMust = isMust;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOperatTime(String operatTime) {
        this.operatTime = operatTime;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public void setParentFromId(String parentFromId) {
        this.parentFromId = parentFromId;
    }

    public void setRootId(String rootId) {
        this.rootId = rootId;
    }

    /**
     * Reads the raw fields rather than the getters, so an unset field appears as name='null'. For
     * example, with only code set to A1 the output contains code='A1' and formId='null', while
     * getFormId() on the same bean returns "".
     */
    @Override
    public String toString() {
        return "WorkFlowFormListBean{" +
                "operatTime='" + operatTime + '\'' +
                ", belongStruId='" + belongStruId + '\'' +
                ", formType='" + formType + '\'' +
                ", rootId='" + rootId + '\'' +
                ", parentFromId='" + parentFromId + '\'' +
                ", belongStruName='" + belongStruName + '\'' +
                ", code='" + code + '\'' +
                ", formUrl='" + formUrl + '\'' +
                ", operator='" + operator + '\'' +
                ", isMust='" + isMust + '\'' +
                ", inUse='" + inUse + '\'' +
                ", formId='" + formId + '\'' +
                ", name='" + name + '\'' +
                '}';
    }
}
