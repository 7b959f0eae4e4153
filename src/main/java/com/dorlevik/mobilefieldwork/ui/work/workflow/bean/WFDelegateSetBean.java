/*
 * Holds three delegation option values as strings, each read back as "0" when unset.
 */
package com.dorlevik.mobilefieldwork.ui.work.workflow.bean;

import android.text.TextUtils;

import com.dorlevik.rssdk.bean.RsJsonTag;

/**
 * 委托选项对象
 */
public class WFDelegateSetBean implements RsJsonTag {
    private String fullPowers; //全权委托
    private String process;
    private String processType; //流程类型委托

    /**
     * TextUtils.isEmpty treats both null and "" as empty, so either gives "0"; "1" or any other
     * non-empty text is returned unchanged.
     */
    public String getFullPowers() {
        if (TextUtils.isEmpty(fullPowers)) {
            return "0";
        }
        return fullPowers;
    }

    /**
     * The fallback here is "0", not the "" used by the other beans in this package.
     */
    public String getProcess() {
        if (TextUtils.isEmpty(process)) {
            return "0";
        }
        return process;
    }

    public String getProcessType() {
        if (TextUtils.isEmpty(processType)) {
            return "0";
        }
        return processType;
    }

    public void setFullPowers(String fullPowers) {
        this.fullPowers = fullPowers;
    }

    public void setProcess(String process) {
        this.process = process;
    }

    public void setProcessType(String processType) {
        this.processType = processType;
    }
}
