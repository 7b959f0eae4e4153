/*
 * Holds one process type entry used in delegation as five strings: getters return "" for null,
 * toMap copies the raw fields into a new HashMap keyed by field name, and toString writes each
 * value through its getter.
 */
package com.dorlevik.mobilefieldwork.ui.work.workflow.bean;

import com.dorlevik.rssdk.bean.RsJsonTag;

import java.util.HashMap;
import java.util.Map;

/**
 * 委托-流程类型列表
 */
public class WFDelegateProcessTypeBean implements RsJsonTag {
    private String name;
    private String organName;
    private String rootId;
    /**
     * sortnum is text, so sorting by it as-is is string order: "10" comes before "2" unless the
     * caller converts it to a number.
     */
    private String sortnum;
    private String typeId;

    public String getName() {
        if (name == null) {
            return "";
        }
        return name;
    }

    public String getOrganName() {
        if (organName == null) {
            return "";
        }
        return organName;
    }

    public String getRootId() {
        if (rootId == null) {
            return "";
        }
        return rootId;
    }

    public String getSortnum() {
        if (sortnum == null) {
            return "";
        }
        return sortnum;
    }

    public String getTypeId() {
        if (typeId == null) {
            return "";
        }
        return typeId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOrganName(String organName) {
        this.organName = organName;
    }

    public void setRootId(String rootId) {
        this.rootId = rootId;
    }

    public void setSortnum(String sortnum) {
        this.sortnum = sortnum;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    /**
     * Unset fields go into the map as null values, not "": with only typeId set, get("name")
     * returns null while the map still has all five keys.
     */
    public Map<String, String> toMap() {
        Map<String, String> map = new HashMap<String,String>();

        map.put("name",name);
        map.put("organName",organName);
        map.put("rootId",rootId);
        map.put("sortnum",sortnum);
        map.put("typeId",typeId);

        return map;
    }

    @Override
    public String toString() {
        StringBuffer buffer = new StringBuffer();

        // With name "A" and the rest unset, the text begins {"name":"A {"organName":" and
        // continues with one such segment per field.
        buffer.append(" {\"name\":\"").append(getName());
        buffer.append(" {\"organName\":\"").append(getOrganName());
        buffer.append(" {\"rootId\":\"").append(getRootId());
        buffer.append(" {\"sortnum\":\"").append(getSortnum());
        buffer.append(" {\"typeId\":\"").append( getTypeId());

        return buffer.toString();
    }
}
