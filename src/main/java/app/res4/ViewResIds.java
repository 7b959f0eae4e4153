package app.res4;

/**
 * 控件资源ID
 */
public final class ViewResIds {
    /**
     * Every value here is a literal that must match the resource it names. A stale number silently
     * points at a different view or at none.
     */
    public static final int base_empty_content_tv               = 2131296517;

    /** 通用对话框内容 */
    public static final int base_dialog_content_text            = 2131296516;

    public static final int base_recyclerview_layout            = 2131296525;
    public static final int base_recyclerview                   = 2131296524;
    public static final int base_recyclerview_search_view       = 2131296526;

    /**
     * This is the container that hosts a fragment in the frame-layout activity.
     */
    public static final int default_framelayout_content_fragment= 2131296973;

    /** 带缩略时间的日历控件ID*/
    public static final int calendar_item_day_txt               = 2131296552;
    public static final int calendar_base_gridview              = 2131296550;
    public static final int calendar_item_backgroup             = 2131296551;
    public static final int calendar_week_expand_img            = 2131296554;
    public static final int calendar_week_viewpager             = 2131296555;
    public static final int calendar_item_events_identity_img   = 2131296553;

    /** 全日历类型ID*/
    public static final int calender_listview_listview          = 2131296558;
    /**
     * The names in this group use "calender" as it stands. The calendar_ group above is a separate
     * set of views.
     */
    public static final int calender_listview_expand_img        = 2131296557;
    public static final int calender_listview_drag_layout       = 2131296556;
    public static final int calender_listview_viewpager         = 2131296560;
    public static final int calender_listview_week_frame_layout = 2131296561;
    public static final int calender_listview_week_label_layout = 2131296562;
    public static final int calender_listview_month_layout      = 2131296559;

    public static final int search_root_layout                  = 2131297892;
    public static final int default_search_back_img             = 2131296975;
    public static final int default_search_icon_img             = 2131296978;
    public static final int default_search_input_edt            = 2131296979;
    public static final int default_search_del_imgbtn           = 2131296977;
    public static final int default_search_btn                  = 2131296976;

    /**
     * LayoutResIds also declares base_empty_layout, with the different value 2131492915. Import
     * the class that matches the kind of lookup being done.
     */
    public static final int base_empty_layout                   = 2131296518;
    public static final int dialog_notify_cancel_tv             = 2131297008;
    public static final int dialog_notify_confirm_tv            = 2131297009;

    public static final int http_msg_dialog_content_tv          = 2131297237;
    public static final int http_msg_dialog_confirm_btn         = 2131297236;


    /**
     * These are the date-time picker fields. The hour layout has its own constant, apart from the
     * hour field, so the layout and the field can be looked up separately.
     */
    public static final int date_timepick_year                  = 2131296964;
    public static final int date_timepick_month                 = 2131296963;
    public static final int date_timepick_day                   = 2131296959;
    public static final int date_timepick_hour_layout           = 2131296961;
    public static final int date_timepick_hour                  = 2131296960;
    public static final int date_timepick_minute                = 2131296962;

    public static final int horizontal_scrollview_scrollview    = 2131297235;
    public static final int horizontal_scrollview_content_layout= 2131297233;
    public static final int horizontal_scrollview_content_scrollbar   = 2131297234;



    /**
     * These are the title bar views. right2_tv and right_tv are two distinct entries with adjacent
     * values, 2131297774 and 2131297775.
     */
    public static final int rs_base_titlebar_layout             = 2131297770;
    public static final int rs_base_titlebar_left_layout        = 2131297772;
    public static final int rs_base_titlebar_right2_tv          = 2131297774;
    public static final int rs_base_titlebar_right_tv           = 2131297775;
    public static final int rs_base_titlebar_content_tv         = 2131297769;
    public static final int rs_base_titlebar_view               = 2131297776;
    public static final int rs_base_titlebar_left_img           = 2131297771;
    public static final int rs_base_titlebar_left_tv            = 2131297773;
    public static final int rs_base_content_viewstub            = 2131297766;
    public static final int rs_base_content_layout              = 2131297765;

    /**
     * These are the bottom-select dialog views: item icon, item text, title line, title and
     * cancel.
     */
    public static final int rs_bottom_select_dialog_item_icon_img       = 2131297779;
    public static final int rs_bottom_select_dialog_item_content_tv     = 2131297778;
    public static final int rs_bottom_select_dialog_title_line_view     = 2131297780;
    public static final int rs_bottom_select_dialog_cancel_tv           = 2131297777;
    public static final int rs_bottom_select_dialog_title_tv            = 2131297781;

    public static final int rs_base_recyclerview_dialog_fragment_recyclerview = 2131297768;

    /**
     * These are the date picker dialog views. The date text, the cancel and confirm buttons and
     * the picker widget each have their own constant.
     */
    public static final int rs_date_picker_dialog_date_tv               = 2131297823;
    public static final int rs_date_picker_dialog_cancel_tv             = 2131297821;
    public static final int rs_date_picker_dialog_confirm_tv            = 2131297822;
    public static final int rs_date_picker_dialog_picker_view           = 2131297824;
}
