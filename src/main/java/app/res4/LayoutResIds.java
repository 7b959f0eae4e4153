package app.res4;

/**
 * 布局资源ID
 */
public final class LayoutResIds {
    /**
     * This shares its name with ViewResIds.base_empty_layout, but the value is different. Mixing
     * up the two classes gives a wrong lookup.
     */
    public static final int base_empty_layout                   = 2131492915;
    /** 日历组件ID*/
    public static final int calendar_base_fragment              = 2131492921;
    /**
     * These are the calendar layouts. calender_listview_fragment keeps its spelling as it stands.
     */
    public static final int calendar_item_layout                = 2131492922;
    public static final int calendar_week_vp_fragment           = 2131492923;
    public static final int calender_listview_fragment          = 2131492924;

    public static final int default_framelayout_activity        = 2131493016;
    public static final int dialog_base_waitting_layout         = 2131493034;
    public static final int dialog_notify_layout                = 2131493035;

    public static final int http_msg_dialog_layout              = 2131493085;

    public static final int horizontal_scrollview_layout        = 2131493084;

    public static final int layout_default_search_layout        = 2131493098;

    public static final int rs_date_timepicker_layout           = 2131493227;

    public static final int rs_base_titlebar_activity_layout    = 2131493222;
    public static final int rs_base_titlebar_view_layout        = 2131493223;
    public static final int rs_base_recyclerview_activity       = 2131493220;
    public static final int rs_base_recyclerview_dialog_fragment = 2131493221;

    /**
     * This is separate from base_empty_layout above, with the distinct value 2131493219.
     */
    public static final int rs_base_empty_layout                = 2131493219;
    public static final int rs_bottom_select_dialog_fragment    = 2131493224;
    public static final int rs_bottom_select_dialog_item_layout = 2131493225;

    public static final int rs_date_picker_dialog_fragment      = 2131493226;
}
