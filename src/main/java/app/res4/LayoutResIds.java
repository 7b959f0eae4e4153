/*
 * Gives layout resource IDs static aliases copied from R.layout, for inflation through calls such
 * as LayoutInflater.inflate or setContentView. As with any R value, the numbers are set by the
 * resource build, so only the names are stable.
 */
package app.res4;

import com.dorlevik.speconsultation.R;

/**
 * 布局资源ID
 */
public final class LayoutResIds {
    /**
     * ViewResIds declares a field with this same name taken from R.id; this one is the layout
     * itself, so importing the wrong class passes a view ID where a layout ID is expected.
     */
    public static final int base_empty_layout                   = R.layout.base_empty_layout;
    /** 日历组件ID*/
    public static final int calendar_base_fragment              = R.layout.calendar_base_fragment;
    public static final int calendar_item_layout                = R.layout.calendar_item_layout;
    public static final int calendar_week_vp_fragment           = R.layout.calendar_week_vp_fragment;
    /**
     * The calender_ spelling here is the layout's own resource name and must match the layout file
     * name exactly.
     */
    public static final int calender_listview_fragment          = R.layout.calender_listview_fragment;

    public static final int default_framelayout_activity        = R.layout.default_framelayout_activity;
    public static final int dialog_base_waitting_layout         = R.layout.dialog_base_waitting_layout;
    public static final int dialog_notify_layout                = R.layout.dialog_notify_layout;

    public static final int http_msg_dialog_layout              = R.layout.http_msg_dialog_layout;

    public static final int horizontal_scrollview_layout        = R.layout.horizontal_scrollview_layout;

    public static final int layout_default_search_layout        = R.layout.layout_default_search_layout;

    public static final int rs_date_timepicker_layout           = R.layout.rs_date_timepicker_layout;

    public static final int rs_base_titlebar_activity_layout    = R.layout.rs_base_titlebar_activity_layout;
    public static final int rs_base_titlebar_view_layout        = R.layout.rs_base_titlebar_view_layout;
    public static final int rs_base_recyclerview_activity       = R.layout.rs_base_recyclerview_activity;
    public static final int rs_base_recyclerview_dialog_fragment = R.layout.rs_base_recyclerview_dialog_fragment;

    public static final int rs_base_empty_layout                = R.layout.rs_base_empty_layout;
    public static final int rs_bottom_select_dialog_fragment    = R.layout.rs_bottom_select_dialog_fragment;
    public static final int rs_bottom_select_dialog_item_layout = R.layout.rs_bottom_select_dialog_item_layout;

    public static final int rs_date_picker_dialog_fragment      = R.layout.rs_date_picker_dialog_fragment;
}
