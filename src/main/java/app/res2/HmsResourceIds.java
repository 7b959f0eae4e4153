/*
 * Holds integer resource identifiers as named constants. The two push_cat fields are assigned in a
 * static initializer, so unlike the others they are not compile-time constants and are read from
 * this class at run time.
 */
package app.res2;

public final class HmsResourceIds {
    public static final int hms_apk_not_installed_hints = 2131821198;

    public static final int hms_bindfaildlg_message = 2131821199;

    public static final int hms_bindfaildlg_title = 2131821200;

    public static final int hms_confirm = 2131821201;

    public static final int hms_is_spoof = 2131821202;

    public static final int hms_spoof_hints = 2131821204;

    public static final int push_cat_body;

    public static final int push_cat_head;

    static {
        push_cat_body = 2131821574;
        push_cat_head = 2131821575;
    }

}
