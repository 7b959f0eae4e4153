package com.dorlevik.mobilefieldwork.utils;

/**
 * 编辑模式定义
 */
public enum EXTRA$EditModel {
    MODEL_ADD(0), //新增
    MODEL_UPDATE(1), //修改
    MODEL_DEL(2), //删除
    MODEL_SEL(3), //选择
    MODEL_QUERY(4);//只读

    /**
     * The codes are set explicitly, so reordering the constants leaves getValue() unchanged.
     */
    private int value;

    EXTRA$EditModel(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
