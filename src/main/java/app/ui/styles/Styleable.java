package app.ui.styles;

/**
 * Each int[] lists the attribute ids of one styleable in a fixed order. The int constants that
 * follow are positions in that array.
 */
public final class Styleable {
  /**
   * Entries are read by index, e.g. CircleProgressBar_max = 4 picks the fifth id. Reordering this
   * array without renumbering the constants reads the wrong attributes.
   */
  public static final int[] CircleProgressBar = { 0x01010098, 0x7f040065, 0x7f0401a9, 0x7f0401f5, 0x7f040321, 0x7f0403b1, 0x7f04042e };
  /**
   * The android_ prefix marks an attribute taken from the platform namespace rather than declared
   * by the app.
   */
  public static final int CircleProgressBar_android_textColor = 0;
  public static final int CircleProgressBar_bgColor = 1;
  public static final int CircleProgressBar_drawStyle = 2;
  public static final int CircleProgressBar_fgColor = 3;
  public static final int CircleProgressBar_max = 4;
  public static final int CircleProgressBar_radius = 5;
  public static final int CircleProgressBar_strokeWidth = 6;
  /**
   * Single-attribute styleables still use an array, so their only constant is always 0.
   */
  public static final int[] CustomWidthSwitch = { 0x7f040187 };
  public static final int CustomWidthSwitch_custom_width = 0;
  public static final int[] IndexBar = { 0x7f040261, 0x7f040262 };
  public static final int IndexBar_indexBarPressBackground = 0;
  public static final int IndexBar_indexBarTextSize = 1;
  public static final int[] JCameraView = { 0x7f0401b9, 0x7f04024b, 0x7f04024c, 0x7f04024e, 0x7f04024f, 0x7f040250 };
  public static final int JCameraView_duration_max = 0;
  public static final int JCameraView_iconLeft = 1;
  public static final int JCameraView_iconMargin = 2;
  public static final int JCameraView_iconRight = 3;
  public static final int JCameraView_iconSize = 4;
  public static final int JCameraView_iconSrc = 5;
  public static final int[] LineControllerView = { 0x7f04008a, 0x7f04026a, 0x7f04026f, 0x7f040270, 0x7f040358, 0x7f040435 };
  public static final int LineControllerView_canNav = 0;
  public static final int LineControllerView_isBottom = 1;
  public static final int LineControllerView_isSwitch = 2;
  public static final int LineControllerView_isTop = 3;
  public static final int LineControllerView_name = 4;
  public static final int LineControllerView_subject = 5;
  /**
   * The indices follow the array order, from corner_radius at 0 to right_top_corner_radius at 4.
   */
  public static final int[] RoundCornerImageView = { 0x7f040172, 0x7f0402e0, 0x7f0402e1, 0x7f0403c2, 0x7f0403c3 };
  public static final int RoundCornerImageView_corner_radius = 0;
  public static final int RoundCornerImageView_left_bottom_corner_radius = 1;
  public static final int RoundCornerImageView_left_top_corner_radius = 2;
  public static final int RoundCornerImageView_right_bottom_corner_radius = 3;
  public static final int RoundCornerImageView_right_top_corner_radius = 4;
  /**
   * Holds the same ids in the same order as RoundCornerImageView, so both index sets must stay
   * equal.
   */
  public static final int[] RoundFrameLayout = { 0x7f040172, 0x7f0402e0, 0x7f0402e1, 0x7f0403c2, 0x7f0403c3 };
  public static final int RoundFrameLayout_corner_radius = 0;
  public static final int RoundFrameLayout_left_bottom_corner_radius = 1;
  public static final int RoundFrameLayout_left_top_corner_radius = 2;
  public static final int RoundFrameLayout_right_bottom_corner_radius = 3;
  public static final int RoundFrameLayout_right_top_corner_radius = 4;
  public static final int[] SwipeLayout = { 0x7f04006c, 0x7f0400e7, 0x7f0401a7, 0x7f0402df, 0x7f0403c1, 0x7f0403f3, 0x7f0404db };
  public static final int SwipeLayout_bottomEdgeSwipeOffset = 0;
  public static final int SwipeLayout_clickToClose = 1;
  public static final int SwipeLayout_drag_edge = 2;
  public static final int SwipeLayout_leftEdgeSwipeOffset = 3;
  public static final int SwipeLayout_rightEdgeSwipeOffset = 4;
  public static final int SwipeLayout_show_mode = 5;
  public static final int SwipeLayout_topEdgeSwipeOffset = 6;
  public static final int[] SynthesizedImageView = { 0x7f040445, 0x7f040446, 0x7f040447, 0x7f040448 };
  public static final int SynthesizedImageView_synthesized_default_image = 0;
  public static final int SynthesizedImageView_synthesized_image_bg = 1;
  public static final int SynthesizedImageView_synthesized_image_gap = 2;
  public static final int SynthesizedImageView_synthesized_image_size = 3;
  public static final int[] TitleBarLayout = { 0x7f0404d1, 0x7f0404d2 };
  public static final int TitleBarLayout_title_bar_can_return = 0;
  public static final int TitleBarLayout_title_bar_middle_title = 1;
  public static final int[] UnreadCountTextView = { 0x7f040376 };
  public static final int UnreadCountTextView_paint_color = 0;
  public static final int[] UserIconView = { 0x7f04018f, 0x7f04025d };
  public static final int UserIconView_default_image = 0;
  public static final int UserIconView_image_radius = 1;
  public static final int[] core_round_rect_image_style = { 0x7f0403c8 };
  public static final int core_round_rect_image_style_round_radius = 0;
  public static final int[] max_width_style = { 0x7f04032a };
  public static final int max_width_style_maxWidth = 0;
  /**
   * The two platform attributes sit at 0 and 1, ahead of the app's own attributes at 2 to 12.
   */
  public static final int[] singleEditStyle = { 0x010100d4, 0x01010220, 0x7f04003b, 0x7f040131, 0x7f040133, 0x7f040134, 0x7f040135, 0x7f040144, 0x7f040145, 0x7f0404c1, 0x7f0404c2, 0x7f0404cc, 0x7f0404cd };
  /**
   * These thirteen indices must run 0 to 12 without gaps, one per array entry.
   */
  public static final int singleEditStyle_android_background = 0;
  public static final int singleEditStyle_android_inputType = 1;
  public static final int singleEditStyle_arrowShow = 2;
  public static final int singleEditStyle_contentColor = 3;
  public static final int singleEditStyle_contentEdit = 4;
  public static final int singleEditStyle_contentHintColor = 5;
  public static final int singleEditStyle_contentHintText = 6;
  public static final int singleEditStyle_contentSize = 7;
  public static final int singleEditStyle_contentText = 8;
  public static final int singleEditStyle_titleColor = 9;
  public static final int singleEditStyle_titleEms = 10;
  public static final int singleEditStyle_titleSize = 11;
  public static final int singleEditStyle_titleText = 12;
}
