package app.res4;

/**
 * 图片资源ID
 */
public final class DrawableResIds {
    /** 日历向下箭头图片 */
    public static final int ic_calendar_arrow_down                      = 2131231139;
    /** 日历向上箭头图片 */
    public static final int ic_calendar_arrow_up                        = 2131231140;
    /** 日历底部遮罩 */
    public static final int ic_calendar_bottom_shadow_bg                = 2131231141;
    /**
     * These are hard-coded literals, not references to a generated table. Adding or renaming a
     * resource elsewhere does not update them, so keep every value in step by hand. Because they
     * are compile-time constants, code that uses them must be recompiled after any value changes.
     */
    public static final int selector_calendar_item_bg                   = 2131231302;
    public static final int shape_base_underline_bg                     = 2131231358;
    /**
     * The file-type icon values do not follow declaration order. For example, file_xls_icon is
     * 2131231117 and file_video_icon is 2131231116. Never pick an icon by offset from another;
     * always use the named constant.
     */
    public static final int file_dir_icon                               = 2131231106;
    public static final int file_doc_icon                               = 2131231107;
    public static final int file_defult_icon                            = 2131231105;
    public static final int file_mp3_icon                               = 2131231109;
    public static final int file_pdf_icon                               = 2131231110;
    public static final int file_pic_icon                               = 2131231111;
    public static final int file_ppt_icon                               = 2131231112;
    public static final int file_rar_icon                               = 2131231113;
    public static final int file_text_icon                              = 2131231114;
    public static final int file_xls_icon                               = 2131231117;
    public static final int file_video_icon                             = 2131231116;
    public static final int file_up_level_icon                          = 2131231115;
    public static final int selector_default_btn_bg                     = 2131231305;
    public static final int selector_default_btn_white_bg               = 2131231307;
    public static final int selector_white_stroke_btn_bg                = 2131231346;
    public static final int selector_default_cancel_btn_bg              = 2131231308;
    public static final int selector_default_del_btn_bg                 = 2131231311;
    public static final int selector_listview_item_default_bg           = 2131231330;
    public static final int selector_default_btn_runway_bg              = 2131231306;
    public static final int selector_default_checkbox_btn_bg            = 2131231309;
    public static final int selector_default_confirm_btn_bg             = 2131231310;

    /**
     * The top-bar selectors and shape are separate entries. Text colour and background each need
     * their own constant.
     */
    public static final int selector_topbar_bg_color                    = 2131231344;
    public static final int selector_topbar_text_color                  = 2131231345;
    public static final int shape_topbar_selected_bg                    = 2131231420;
    public static final int shape_base_line_left                        = 2131231355;
    public static final int shape_base_line_right                       = 2131231356;
    public static final int shape_base_line_bottom                      = 2131231354;
    public static final int shape_base_line_top                         = 2131231357;
    /**
     * The runway shapes are listed in an order different from their values: blue 2131231409, red
     * 2131231412, green 2131231411. Look each one up by name, never by neighbour.
     */
    public static final int shape_runway_blue_bg                        = 2131231409;
    public static final int shape_runway_red_bg                         = 2131231412;
    public static final int shape_runway_green_bg                       = 2131231411;
    public static final int shape_runway_bf_bg                          = 2131231408;
    public static final int shape_runway_stroke_gray_bg                 = 2131231416;
    public static final int shape_runway_white_bg                       = 2131231417;
    public static final int shape_runway_gray_bg                        = 2131231410;
    public static final int shape_runway_status_passed_bg               = 2131231415;
    public static final int shape_runway_status_negatived_bg            = 2131231414;
    public static final int shape_runway_status_done_bg                 = 2131231413;
    /**
     * The rectangle shapes skip values within their range. For example, gray is 2131231398 and
     * gray_light is 2131231400. Do not fill a gap with a guessed number.
     */
    public static final int shape_rectangle_red_bg                      = 2131231402;
    public static final int shape_rectangle_gray_bg                     = 2131231398;
    public static final int shape_rectangle_gray_light_bg               = 2131231400;
    public static final int shape_rectangle_stroke_gray_bg              = 2131231404;
    public static final int shape_rectangle_white_bg                    = 2131231405;
    public static final int shape_rectangle_blue_bg                     = 2131231397;
    public static final int shape_rectangle_stroke_blue_bg              = 2131231403;
    public static final int shape_default_search_input_layout_bg        = 2131231378;
    public static final int shape_rectangle_green_bg                    = 2131231401;
    public static final int shape_circle_dot_gray_bg                    = 2131231363;
    public static final int shape_circle_dot_red_bg                     = 2131231364;
    public static final int shape_oval_white_bg                         = 2131231393;
    public static final int shape_oval_red_bg                           = 2131231392;
    public static final int shape_oval_gray_bg                          = 2131231391;
    public static final int shape_oval_blue_bg                          = 2131231390;
    public static final int shape_dialog_base_remind_bg                 = 2131231380;
    public static final int shape_progressbar_bg                        = 2131231396;


    /**
     * This name is used as it stands. Its value sits between the line shapes and the circle
     * shapes.
     */
    public static final int                shape_bladeview_pressed_bg = 2131231359;


    /**
     * These are unrelated leftovers. base_underline_bg is a separate entry from
     * shape_base_underline_bg, with a different value.
     */
    public static final int cropimage_menu_icon_save                    = 2131231011;
    public static final int base_underline_bg                           = 2131230824;
}
