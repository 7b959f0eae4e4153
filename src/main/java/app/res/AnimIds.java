/*
 * Maps each animation name to a fixed int constant in a final class that holds only static fields,
 * so callers read the values directly as AnimIds.name. Most fields are given their value where
 * they are declared, which makes them compile-time constants that the Java compiler copies into
 * any code that reads them. The last four are blank finals set in the static initializer, so reads
 * of those go through the class at run time instead. Values rise with declaration order but skip
 * some numbers.
 */
package app.res;

public final class AnimIds {
  /**
   * Each declaration from here to abc_tooltip_exit is one higher than the one before, running from
   * 2130771968 to 2130771979.
   */
  public static final int abc_fade_in = 2130771968;

  public static final int abc_fade_out = 2130771969;

  public static final int abc_grow_fade_in_from_bottom = 2130771970;

  public static final int abc_popup_enter = 2130771971;

  public static final int abc_popup_exit = 2130771972;

  public static final int abc_shrink_fade_out_from_bottom = 2130771973;

  public static final int abc_slide_in_bottom = 2130771974;

  public static final int abc_slide_in_top = 2130771975;

  public static final int abc_slide_out_bottom = 2130771976;

  public static final int abc_slide_out_top = 2130771977;

  public static final int abc_tooltip_enter = 2130771978;

  public static final int abc_tooltip_exit = 2130771979;

  /**
   * Numbering jumps from 2130771979 to 2130771985 here, so no value can be derived by adding an
   * offset to another constant; read each one by name.
   */
  public static final int btn_checkbox_to_checked_box_inner_merged_animation = 2130771985;

  public static final int btn_checkbox_to_checked_box_outer_merged_animation = 2130771986;

  public static final int btn_checkbox_to_checked_icon_null_animation = 2130771987;

  public static final int btn_checkbox_to_unchecked_box_inner_merged_animation = 2130771988;

  public static final int btn_checkbox_to_unchecked_check_path_merged_animation = 2130771989;

  public static final int btn_checkbox_to_unchecked_icon_null_animation = 2130771990;

  public static final int btn_radio_to_off_mtrl_dot_group_animation = 2130771991;

  public static final int btn_radio_to_off_mtrl_ring_outer_animation = 2130771992;

  public static final int btn_radio_to_off_mtrl_ring_outer_path_animation = 2130771993;

  public static final int btn_radio_to_on_mtrl_dot_group_animation = 2130771994;

  public static final int btn_radio_to_on_mtrl_ring_outer_animation = 2130771995;

  public static final int btn_radio_to_on_mtrl_ring_outer_path_animation = 2130771996;

  public static final int design_bottom_sheet_slide_in = 2130772001;

  public static final int design_bottom_sheet_slide_out = 2130772002;

  public static final int design_snackbar_in = 2130772003;

  public static final int design_snackbar_out = 2130772004;

  public static final int dialog_in_from_bottom = 2130772005;

  public static final int dialog_out_to_bottom = 2130772006;

  public static final int fragment_fast_out_extra_slow_in = 2130772011;

  public static final int image_dialog_enter = 2130772012;

  public static final int image_dialog_exit = 2130772013;

  public static final int image_fade_in = 2130772014;

  public static final int image_fade_out = 2130772015;

  public static final int mtrl_bottom_sheet_slide_in = 2130772016;

  public static final int mtrl_bottom_sheet_slide_out = 2130772017;

  public static final int mtrl_card_lowers_interpolator = 2130772018;

  /**
   * Declared without a value, so Java requires the static block below to assign it exactly once;
   * since it is not a constant variable, it cannot serve as a switch case label.
   */
  public static final int slide_in_from_bottom;

  public static final int slide_in_from_top;

  public static final int slide_out_to_bottom;

  public static final int slide_out_to_top;

  static {
    // These assignments continue the sequence after mtrl_card_lowers_interpolator (2130772018),
    // one number per field.
    slide_in_from_bottom = 2130772019;
    slide_in_from_top = 2130772020;
    slide_out_to_bottom = 2130772021;
    slide_out_to_top = 2130772022;
  }
}
