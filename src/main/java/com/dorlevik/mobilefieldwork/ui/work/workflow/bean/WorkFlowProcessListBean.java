/*
 * Holds one record of eighteen text fields, with setters that store values as given and getters
 * that turn an unset (null) field into an empty string. toMap copies the raw fields under keys
 * spelled like the field names, so unset fields pass through as null there. toString reads through
 * the getters, so the same fields show as empty text instead. No value is ever parsed or checked;
 * counts, times and flags alike stay strings.
 */
package com.dorlevik.mobilefieldwork.ui.work.workflow.bean;

import com.dorlevik.rssdk.bean.RsJsonTag;

import java.util.HashMap;
import java.util.Map;

/**
 * All fields start as null and change only through the setters. Counters and limits such as num1,
 * num2 and timeLimit are kept as text, so a caller needing a number must parse it and handle an
 * empty result itself.
 */
public class WorkFlowProcessListBean implements RsJsonTag {
    private String char1;
    private String created;
    private String defProcessId;
    private String flowType;
    private String formId;
    private String formType;
    private String formUrl;
    private String inUse;
    private String num1;
    private String num2;
    private String operatTime;
    private String operator;
    private String operatorName;
    private String packageId;
    private String processName;
    private String processType;
    private String timeLimit;
    private String version;

    /**
     * Every getter in this class follows this pattern. A null field reads back as "", so callers
     * can concatenate or compare without a null check. The catch is that they cannot tell an unset
     * field from one explicitly set to an empty string.
     */
    public String getChar1() {
        return null == char1 ? "" : char1;
    }

    public String getCreated() {
        return null == created ? "" : created;
    }

    public String getDefProcessId() {
        return null == defProcessId ? "" : defProcessId;
    }

    public String getFlowType() {
        return null == flowType ? "" : flowType;
    }

    public String getFormId() {
        return null == formId ? "" : formId;
    }

    public String getFormType() {
        return null == formType ? "" : formType;
    }

    public String getFormUrl() {
        return null == formUrl ? "" : formUrl;
    }

    public String getInUse() {
        return null == inUse ? "" : inUse;
    }

    public String getNum1() {
        return null == num1 ? "" : num1;
    }

    public String getNum2() {
        return null == num2 ? "" : num2;
    }

    public String getOperatTime() {
        return null == operatTime ? "" : operatTime;
    }

    public String getOperator() {
        return null == operator ? "" : operator;
    }

    public String getOperatorName() {
        return null == operatorName ? "" : operatorName;
    }

    public String getPackageId() {
        return null == packageId ? "" : packageId;
    }

    public String getProcessName() {
        return null == processName ? "" : processName;
    }

    public String getProcessType() {
        return null == processType ? "" : processType;
    }

    public String getTimeLimit() {
        return null == timeLimit ? "" : timeLimit;
    }

    public String getVersion() {
        return null == version ? "" : version;
    }

    /**
     * Every setter stores its argument unchanged, null included. Passing null resets the field, so
     * its getter reports "" again and toMap maps its key to null.
     */
    public void setChar1(final String char1) {
        this.char1 = char1;
    }

    public void setCreated(final String created) {
        this.created = created;
    }

    public void setDefProcessId(final String defProcessId) {
        this.defProcessId = defProcessId;
    }

    public void setFlowType(final String flowType) {
        this.flowType = flowType;
    }

    public void setFormId(final String formId) {
        this.formId = formId;
    }

    public void setFormType(final String formType) {
        this.formType = formType;
    }

    public void setFormUrl(final String formUrl) {
        this.formUrl = formUrl;
    }

    public void setInUse(final String inUse) {
        this.inUse = inUse;
    }

    public void setNum1(final String num1) {
        this.num1 = num1;
    }

    public void setNum2(final String num2) {
        this.num2 = num2;
    }

    public void setOperatTime(final String operatTime) {
        this.operatTime = operatTime;
    }

    public void setOperator(final String operator) {
        this.operator = operator;
    }

    public void setOperatorName(final String operatorName) {
        this.operatorName = operatorName;
    }

    public void setPackageId(final String packageId) {
        this.packageId = packageId;
    }

    public void setProcessName(final String processName) {
        this.processName = processName;
    }

    public void setProcessType(final String processType) {
        this.processType = processType;
    }

    public void setTimeLimit(final String timeLimit) {
        this.timeLimit = timeLimit;
    }

    public void setVersion(final String version) {
        this.version = version;
    }

    /**
     * Builds a new HashMap on each call from the raw fields rather than the getters, so an unset
     * field yields its key with a null value, not "". HashMap keeps no order, so the put sequence
     * below is not the iteration order. Changing the returned map later does not touch the bean.
     */
    public Map<String, String> toMap() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("timeLimit", this.timeLimit);
        map.put("flowType", this.flowType);
        map.put("operatTime", this.operatTime);
        map.put("formType", this.formType);
        map.put("processName", this.processName);
        map.put("packageId", this.packageId);
        map.put("formUrl", this.formUrl);
        map.put("operator", this.operator);
        map.put("version", this.version);
        map.put("processType", this.processType);
        map.put("operatorName", this.operatorName);
        map.put("inUse", this.inUse);
        map.put("created", this.created);
        map.put("formId", this.formId);
        map.put("char1", this.char1);
        map.put("defProcessId", this.defProcessId);
        map.put("num2", this.num2);
        map.put("num1", this.num1);
        return map;
    }


    /**
     * Reads every value through the getters, so a null field prints as empty text and the word
     * null never appears. The keys follow the same sequence as the puts in toMap.
     */
    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append(" {\"timeLimit\":\"").append(getTimeLimit()).append(
                " {\"flowType\":\"").append(getFlowType()).append(
                " {\"operatTime\":\"").append(getOperatTime()).append(
                " {\"formType\":\"").append(getFormType()).append(
                " {\"processName\":\"").append(getProcessName()).append(
                " {\"packageId\":\"").append(getPackageId()).append(
                " {\"formUrl\":\"").append(getFormUrl()).append(
                " {\"operator\":\"").append(getOperator()).append(
                " {\"version\":\"").append(getVersion()).append(
                " {\"processType\":\"").append(getProcessType()).append(
                " {\"operatorName\":\"").append(getOperatorName()).append(
                " {\"inUse\":\"").append(getInUse()).append(
                " {\"created\":\"").append(getCreated()).append(
                " {\"formId\":\"").append(getFormId()).append(
                " {\"char1\":\"").append(getChar1()).append(
                " {\"defProcessId\":\"").append(getDefProcessId()).append(
                " {\"num2\":\"").append(getNum2()).append(
                " {\"num1\":\"").append(getNum1());
        return sb.toString();
    }
}
