/*
 * Maps boolean resource names to int constants in the same style, with five blank finals that a
 * static initializer assigns at class load rather than having them inlined.
 */
package app.res;

public final class BoolIds {
  public static final int abc_action_bar_embed_tabs = 2131034112;

  public static final int abc_config_actionMenuItemAllCaps = 2131034113;

  /**
   * Not a constant variable, so it cannot be a switch case label; the static block below assigns
   * it.
   */
  public static final int default_circle_indicator_centered;

  public static final int default_circle_indicator_snap;

  public static final int default_line_indicator_centered;

  public static final int default_title_indicator_selected_bold;

  public static final int default_underline_indicator_fades;

  /**
   * Jumps to 2131034134 after the static block's last value, 2131034118, so these values are not
   * contiguous.
   */
  public static final int mtrl_btn_textappearance_all_caps = 2131034134;

  static {
    default_circle_indicator_centered = 2131034114;
    default_circle_indicator_snap = 2131034115;
    default_line_indicator_centered = 2131034116;
    default_title_indicator_selected_bold = 2131034117;
    default_underline_indicator_fades = 2131034118;
  }
}
