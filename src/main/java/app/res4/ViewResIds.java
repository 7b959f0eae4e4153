/*
 * Gives view IDs static aliases copied from R.id, for lookups such as findViewById on an inflated
 * hierarchy. Every @+id with the same name yields one R.id value, so an ID here can match views in
 * several layouts; which view a lookup returns depends on the hierarchy searched, and findViewById
 * returns null when that hierarchy has no view with the ID. Values are assigned by the resource
 * build, so only the names are stable.
 */
package app.res4;

import com.dorlevik.speconsultation.R;

/**
 * 控件资源ID
 */
public final class ViewResIds {
    public static final int base_empty_content_tv               = R.id.base_empty_content_tv;

    /** 通用对话框内容 */
    public static final int base_dialog_content_text            = R.id.base_dialog_content_text;

    public static final int base_recyclerview_layout            = R.id.base_recyclerview_layout;
    public static final int base_recyclerview                   = R.id.base_recyclerview;
    public static final int base_recyclerview_search_view       = R.id.base_recyclerview_search_view;

    public static final int default_framelayout_content_fragment= R.id.default_framelayout_content_fragment;

    /** 带缩略时间的日历控件ID*/
    public static final int calendar_item_day_txt               = R.id.calendar_item_day_txt;
    public static final int calendar_base_gridview              = R.id.calendar_base_gridview;
    /**
     * calendar_item_backgroup is the R.id name as declared in the layouts; it must match exactly,
     * or the build fails on the missing field.
     */
    public static final int calendar_item_backgroup             = R.id.calendar_item_backgroup;
    public static final int calendar_week_expand_img            = R.id.calendar_week_expand_img;
    public static final int calendar_week_viewpager             = R.id.calendar_week_viewpager;
    public static final int calendar_item_events_identity_img   = R.id.calendar_item_events_identity_img;

    /** 全日历类型ID*/
    public static final int calender_listview_listview          = R.id.calender_listview_listview;
    /**
     * The calender_listview_ IDs use the calender_ spelling while the calendar_ IDs above do not;
     * the two prefixes are separate names, so code must use each one as written.
     */
    public static final int calender_listview_expand_img        = R.id.calender_listview_expand_img;
    public static final int calender_listview_drag_layout       = R.id.calender_listview_drag_layout;
    public static final int calender_listview_viewpager         = R.id.calender_listview_viewpager;
    public static final int calender_listview_week_frame_layout = R.id.calender_listview_week_frame_layout;
    public static final int calender_listview_week_label_layout = R.id.calender_listview_week_label_layout;
    public static final int calender_listview_month_layout      = R.id.calender_listview_month_layout;

    /**
     * search_root_layout lacks the default_ prefix the other search IDs carry; code must use each
     * name exactly as declared.
     */
    public static final int search_root_layout                  = R.id.search_root_layout;
    public static final int default_search_back_img             = R.id.default_search_back_img;
    public static final int default_search_icon_img             = R.id.default_search_icon_img;
    public static final int default_search_input_edt            = R.id.default_search_input_edt;
    public static final int default_search_del_imgbtn           = R.id.default_search_del_imgbtn;
    public static final int default_search_btn                  = R.id.default_search_btn;

    /**
     * LayoutResIds also declares base_empty_layout, with a different value. Import the class that
     * matches the kind of lookup being done.
     */
    public static final int base_empty_layout                   = R.id.base_empty_layout;
    /**
     * Each dialog_notify_ and http_msg_dialog_ ID is its own value, so views looked up with them
     * are distinct as long as the layout assigns each ID to one view.
     */
    public static final int dialog_notify_cancel_tv             = R.id.dialog_notify_cancel_tv;
    public static final int dialog_notify_confirm_tv            = R.id.dialog_notify_confirm_tv;

    public static final int http_msg_dialog_content_tv          = R.id.http_msg_dialog_content_tv;
    public static final int http_msg_dialog_confirm_btn         = R.id.http_msg_dialog_confirm_btn;


    /**
     * The six date_timepick_ IDs run year, month, day, hour layout, hour, minute; each must be
     * looked up on its own, since none is derived from another.
     */
    public static final int date_timepick_year                  = R.id.date_timepick_year;
    public static final int date_timepick_month                 = R.id.date_timepick_month;
    public static final int date_timepick_day                   = R.id.date_timepick_day;
    public static final int date_timepick_hour_layout           = R.id.date_timepick_hour_layout;
    public static final int date_timepick_hour                  = R.id.date_timepick_hour;
    public static final int date_timepick_minute                = R.id.date_timepick_minute;

    public static final int horizontal_scrollview_scrollview    = R.id.horizontal_scrollview_scrollview;
    public static final int horizontal_scrollview_content_layout= R.id.horizontal_scrollview_content_layout;
    public static final int horizontal_scrollview_content_scrollbar   = R.id.horizontal_scrollview_content_scrollbar;



    /**
     * These are the title bar views.
     */
    public static final int rs_base_titlebar_layout             = R.id.rs_base_titlebar_layout;
    /**
     * rs_base_titlebar_layout and rs_base_titlebar_view are two IDs; finding one does not give the
     * other, so code that needs both must look each up.
     */
    public static final int rs_base_titlebar_left_layout        = R.id.rs_base_titlebar_left_layout;
    public static final int rs_base_titlebar_right2_tv          = R.id.rs_base_titlebar_right2_tv;
    public static final int rs_base_titlebar_right_tv           = R.id.rs_base_titlebar_right_tv;
    public static final int rs_base_titlebar_content_tv         = R.id.rs_base_titlebar_content_tv;
    public static final int rs_base_titlebar_view               = R.id.rs_base_titlebar_view;
    public static final int rs_base_titlebar_left_img           = R.id.rs_base_titlebar_left_img;
    public static final int rs_base_titlebar_left_tv            = R.id.rs_base_titlebar_left_tv;
    public static final int rs_base_content_viewstub            = R.id.rs_base_content_viewstub;
    public static final int rs_base_content_layout              = R.id.rs_base_content_layout;

    /**
     * The rs_bottom_select_dialog_item_ IDs share a prefix with the
     * rs_bottom_select_dialog_item_layout layout in LayoutResIds, but a shared prefix does not tie
     * an ID to that layout; only the layout's own @+id entries do.
     */
    public static final int rs_bottom_select_dialog_item_icon_img       = R.id.rs_bottom_select_dialog_item_icon_img;
    public static final int rs_bottom_select_dialog_item_content_tv     = R.id.rs_bottom_select_dialog_item_content_tv;
    public static final int rs_bottom_select_dialog_title_line_view     = R.id.rs_bottom_select_dialog_title_line_view;
    public static final int rs_bottom_select_dialog_cancel_tv           = R.id.rs_bottom_select_dialog_cancel_tv;
    public static final int rs_bottom_select_dialog_title_tv            = R.id.rs_bottom_select_dialog_title_tv;

    public static final int rs_base_recyclerview_dialog_fragment_recyclerview = R.id.rs_base_recyclerview_dialog_fragment_recyclerview;

    /**
     * The four rs_date_picker_dialog_ IDs are independent of the date_timepick_ IDs above; a view
     * found with one group is never the result of the other group's lookups.
     */
    public static final int rs_date_picker_dialog_date_tv               = R.id.rs_date_picker_dialog_date_tv;
    public static final int rs_date_picker_dialog_cancel_tv             = R.id.rs_date_picker_dialog_cancel_tv;
    public static final int rs_date_picker_dialog_confirm_tv            = R.id.rs_date_picker_dialog_confirm_tv;
    public static final int rs_date_picker_dialog_picker_view           = R.id.rs_date_picker_dialog_picker_view;
}
