/*
 * Holds the string keys used to pass values between screens as Intent extras, alongside those
 * inherited from IntentExtras, and the EditModel enum, which gives each editing mode an integer
 * code that can travel as a plain number.
 */
package com.dorlevik.mobilefieldwork.utils;

import app.util2.IntentExtras;

/**
 * 路由传值定义类: intent extra keys and the edit model.
 */
public class EXTRA extends IntentExtras {
    public static final String DATA = "data";
    public static final String b = "b_data";
    public static final String KEY_DATA = "key_data";
    public static final String LIST_DATA = "list_data";
    public static final String URL = "url";
    public static final String PHOTO_LIST = "photo_list";

    /**
     * 编辑模式定义
     */
    public enum EditModel {
        MODEL_ADD(0), //新增
        MODEL_UPDATE(1), //修改
        MODEL_DEL(2), //删除
        MODEL_SEL(3), //选择
        MODEL_QUERY(4);//只读

        /**
         * The codes are set explicitly, so reordering the constants leaves getValue() unchanged.
         */
        private int value;

        EditModel(int value) {
            this.value = value;
        }

        /**
         * Returns the explicit code, from 0 for MODEL_ADD to 4 for MODEL_QUERY.
         */
        public int getValue() {
            return value;
        }
    }
}
