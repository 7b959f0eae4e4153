/*
 * Gives drawable resource IDs short static aliases, each field copying the R.drawable entry of the
 * same name. The values come from the generated R class, whose IDs are assigned by the resource
 * build and can change from one build to the next, so anything that outlives the process should
 * keep field names, not numbers. The class has only static fields, so callers read them directly
 * and never need an instance.
 */
package app.res4;

import com.dorlevik.speconsultation.R;

/**
 * 图片资源ID
 */
public final class DrawableResIds {
    /** 日历向下箭头图片 */
    public static final int ic_calendar_arrow_down                      = R.drawable.ic_calendar_arrow_down;
    /** 日历向上箭头图片 */
    public static final int ic_calendar_arrow_up                        = R.drawable.ic_calendar_arrow_up;
    /** 日历底部遮罩 */
    public static final int ic_calendar_bottom_shadow_bg                = R.drawable.ic_calendar_bottom_shadow_bg;
    /**
     * A drawable's R name is its file name without the extension, so renaming the file breaks the
     * right-hand reference until it is updated; the alias on the left can keep its name, since
     * callers only see that.
     */
    public static final int selector_calendar_item_bg                   = R.drawable.selector_calendar_item_bg;
    public static final int shape_base_underline_bg                     = R.drawable.shape_base_underline_bg;
    /**
     * Twelve file_ aliases follow, each pointing at its own drawable; adding another takes both a
     * drawable file and a field here, and deleting a drawable removes its R entry, which stops
     * this class from compiling until the field goes too.
     */
    public static final int file_dir_icon                               = R.drawable.file_dir_icon;
    public static final int file_doc_icon                               = R.drawable.file_doc_icon;
    public static final int file_defult_icon                            = R.drawable.file_defult_icon;
    public static final int file_mp3_icon                               = R.drawable.file_mp3_icon;
    public static final int file_pdf_icon                               = R.drawable.file_pdf_icon;
    public static final int file_pic_icon                               = R.drawable.file_pic_icon;
    public static final int file_ppt_icon                               = R.drawable.file_ppt_icon;
    public static final int file_rar_icon                               = R.drawable.file_rar_icon;
    public static final int file_text_icon                              = R.drawable.file_text_icon;
    public static final int file_xls_icon                               = R.drawable.file_xls_icon;
    public static final int file_video_icon                             = R.drawable.file_video_icon;
    public static final int file_up_level_icon                          = R.drawable.file_up_level_icon;
    /**
     * These fields are plain ints with no resource-type annotation, so lint cannot tell them from
     * layout or string IDs; passing one to a call that expects another resource type still
     * compiles.
     */
    public static final int selector_default_btn_bg                     = R.drawable.selector_default_btn_bg;
    public static final int selector_default_btn_white_bg               = R.drawable.selector_default_btn_white_bg;
    public static final int selector_white_stroke_btn_bg                = R.drawable.selector_white_stroke_btn_bg;
    public static final int selector_default_cancel_btn_bg              = R.drawable.selector_default_cancel_btn_bg;
    public static final int selector_default_del_btn_bg                 = R.drawable.selector_default_del_btn_bg;
    public static final int selector_listview_item_default_bg           = R.drawable.selector_listview_item_default_bg;
    public static final int selector_default_btn_runway_bg              = R.drawable.selector_default_btn_runway_bg;
    public static final int selector_default_checkbox_btn_bg            = R.drawable.selector_default_checkbox_btn_bg;
    public static final int selector_default_confirm_btn_bg             = R.drawable.selector_default_confirm_btn_bg;

    public static final int selector_topbar_bg_color                    = R.drawable.selector_topbar_bg_color;
    public static final int selector_topbar_text_color                  = R.drawable.selector_topbar_text_color;
    public static final int shape_topbar_selected_bg                    = R.drawable.shape_topbar_selected_bg;
    /**
     * Each of the four shape_base_line_ entries is its own drawable, so editing one leaves the
     * other three unchanged.
     */
    public static final int shape_base_line_left                        = R.drawable.shape_base_line_left;
    public static final int shape_base_line_right                       = R.drawable.shape_base_line_right;
    public static final int shape_base_line_bottom                      = R.drawable.shape_base_line_bottom;
    public static final int shape_base_line_top                         = R.drawable.shape_base_line_top;
    /**
     * The shape_runway_ aliases, like the shape_rectangle_ and shape_oval_ groups below, hold one
     * ID per drawable; every name here is distinct, so no two aliases share a drawable, and
     * restyling one variant means editing only that variant's XML.
     */
    public static final int shape_runway_blue_bg                        = R.drawable.shape_runway_blue_bg;
    public static final int shape_runway_red_bg                         = R.drawable.shape_runway_red_bg;
    public static final int shape_runway_green_bg                       = R.drawable.shape_runway_green_bg;
    public static final int shape_runway_bf_bg                          = R.drawable.shape_runway_bf_bg;
    public static final int shape_runway_stroke_gray_bg                 = R.drawable.shape_runway_stroke_gray_bg;
    public static final int shape_runway_white_bg                       = R.drawable.shape_runway_white_bg;
    public static final int shape_runway_gray_bg                        = R.drawable.shape_runway_gray_bg;
    public static final int shape_runway_status_passed_bg               = R.drawable.shape_runway_status_passed_bg;
    public static final int shape_runway_status_negatived_bg            = R.drawable.shape_runway_status_negatived_bg;
    public static final int shape_runway_status_done_bg                 = R.drawable.shape_runway_status_done_bg;
    public static final int shape_rectangle_red_bg                      = R.drawable.shape_rectangle_red_bg;
    public static final int shape_rectangle_gray_bg                     = R.drawable.shape_rectangle_gray_bg;
    public static final int shape_rectangle_gray_light_bg               = R.drawable.shape_rectangle_gray_light_bg;
    public static final int shape_rectangle_stroke_gray_bg              = R.drawable.shape_rectangle_stroke_gray_bg;
    public static final int shape_rectangle_white_bg                    = R.drawable.shape_rectangle_white_bg;
    public static final int shape_rectangle_blue_bg                     = R.drawable.shape_rectangle_blue_bg;
    public static final int shape_rectangle_stroke_blue_bg              = R.drawable.shape_rectangle_stroke_blue_bg;
    public static final int shape_default_search_input_layout_bg        = R.drawable.shape_default_search_input_layout_bg;
    public static final int shape_rectangle_green_bg                    = R.drawable.shape_rectangle_green_bg;
    public static final int shape_circle_dot_gray_bg                    = R.drawable.shape_circle_dot_gray_bg;
    public static final int shape_circle_dot_red_bg                     = R.drawable.shape_circle_dot_red_bg;
    public static final int shape_oval_white_bg                         = R.drawable.shape_oval_white_bg;
    public static final int shape_oval_red_bg                           = R.drawable.shape_oval_red_bg;
    public static final int shape_oval_gray_bg                          = R.drawable.shape_oval_gray_bg;
    public static final int shape_oval_blue_bg                          = R.drawable.shape_oval_blue_bg;
    public static final int shape_dialog_base_remind_bg                 = R.drawable.shape_dialog_base_remind_bg;
    public static final int shape_progressbar_bg                        = R.drawable.shape_progressbar_bg;


    public static final int                shape_bladeview_pressed_bg = R.drawable.shape_bladeview_pressed_bg;


    public static final int cropimage_menu_icon_save                    = R.drawable.cropimage_menu_icon_save;
    /**
     * base_underline_bg and shape_base_underline_bg are distinct R.drawable entries with separate
     * IDs, so a change to one drawable does not carry over to the other.
     */
    public static final int base_underline_bg                           = R.drawable.base_underline_bg;
}
