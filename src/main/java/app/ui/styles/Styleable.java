/*
 * Attribute index tables for custom views. Each int array lists the attribute resource ids a view
 * reads from XML, and each int constant beside it is one attribute's position in that array. A
 * view passes the array to obtainStyledAttributes and reads values from the returned TypedArray at
 * those positions, so the array order and the constants must stay in step.
 */
package app.ui.styles;

import com.dorlevik.speconsultation.R;

public final class Styleable {
  /**
   * A platform attribute comes first, followed by app attributes sorted by name; the constant for
   * the platform entry carries an android_ prefix.
   */
  public static final int[] CircleProgressBar = { android.R.attr.textColor, R.attr.bgColor, R.attr.drawStyle, R.attr.fgColor, R.attr.max, R.attr.radius, R.attr.strokeWidth };
  /**
   * Reordering the array above without renumbering these constants would make the view read the
   * wrong attribute at each position.
   */
  public static final int CircleProgressBar_android_textColor = 0;
  public static final int CircleProgressBar_bgColor = 1;
  public static final int CircleProgressBar_drawStyle = 2;
  public static final int CircleProgressBar_fgColor = 3;
  public static final int CircleProgressBar_max = 4;
  public static final int CircleProgressBar_radius = 5;
  public static final int CircleProgressBar_strokeWidth = 6;
  /**
   * A single attribute still needs its own array, because TypedArray lookups go through one; its
   * only valid index is 0.
   */
  public static final int[] CustomWidthSwitch = { R.attr.custom_width };
  public static final int CustomWidthSwitch_custom_width = 0;
  public static final int[] IndexBar = { R.attr.indexBarPressBackground, R.attr.indexBarTextSize };
  public static final int IndexBar_indexBarPressBackground = 0;
  public static final int IndexBar_indexBarTextSize = 1;
  /**
   * There are six entries, so valid indices run from 0 to 5.
   */
  public static final int[] JCameraView = { R.attr.duration_max, R.attr.iconLeft, R.attr.iconMargin, R.attr.iconRight, R.attr.iconSize, R.attr.iconSrc };
  public static final int JCameraView_duration_max = 0;
  public static final int JCameraView_iconLeft = 1;
  public static final int JCameraView_iconMargin = 2;
  public static final int JCameraView_iconRight = 3;
  public static final int JCameraView_iconSize = 4;
  public static final int JCameraView_iconSrc = 5;
  public static final int[] LineControllerView = { R.attr.canNav, R.attr.isBottom, R.attr.isSwitch, R.attr.isTop, R.attr.name, R.attr.subject };
  public static final int LineControllerView_canNav = 0;
  public static final int LineControllerView_isBottom = 1;
  public static final int LineControllerView_isSwitch = 2;
  public static final int LineControllerView_isTop = 3;
  public static final int LineControllerView_name = 4;
  public static final int LineControllerView_subject = 5;
  /**
   * Lists the same five attributes in the same order as RoundFrameLayout below, so both tables
   * share the same index numbers.
   */
  public static final int[] RoundCornerImageView = { R.attr.corner_radius, R.attr.left_bottom_corner_radius, R.attr.left_top_corner_radius, R.attr.right_bottom_corner_radius, R.attr.right_top_corner_radius };
  public static final int RoundCornerImageView_corner_radius = 0;
  public static final int RoundCornerImageView_left_bottom_corner_radius = 1;
  public static final int RoundCornerImageView_left_top_corner_radius = 2;
  public static final int RoundCornerImageView_right_bottom_corner_radius = 3;
  public static final int RoundCornerImageView_right_top_corner_radius = 4;
  public static final int[] RoundFrameLayout = { R.attr.corner_radius, R.attr.left_bottom_corner_radius, R.attr.left_top_corner_radius, R.attr.right_bottom_corner_radius, R.attr.right_top_corner_radius };
  public static final int RoundFrameLayout_corner_radius = 0;
  public static final int RoundFrameLayout_left_bottom_corner_radius = 1;
  public static final int RoundFrameLayout_left_top_corner_radius = 2;
  public static final int RoundFrameLayout_right_bottom_corner_radius = 3;
  public static final int RoundFrameLayout_right_top_corner_radius = 4;
  /**
   * There are seven entries, indexed 0 to 6 in attribute-name order, which is why clickToClose
   * sits between the bottom and drag entries.
   */
  public static final int[] SwipeLayout = { R.attr.bottomEdgeSwipeOffset, R.attr.clickToClose, R.attr.drag_edge, R.attr.leftEdgeSwipeOffset, R.attr.rightEdgeSwipeOffset, R.attr.show_mode, R.attr.topEdgeSwipeOffset };
  public static final int SwipeLayout_bottomEdgeSwipeOffset = 0;
  public static final int SwipeLayout_clickToClose = 1;
  public static final int SwipeLayout_drag_edge = 2;
  public static final int SwipeLayout_leftEdgeSwipeOffset = 3;
  public static final int SwipeLayout_rightEdgeSwipeOffset = 4;
  public static final int SwipeLayout_show_mode = 5;
  public static final int SwipeLayout_topEdgeSwipeOffset = 6;
  public static final int[] SynthesizedImageView = { R.attr.synthesized_default_image, R.attr.synthesized_image_bg, R.attr.synthesized_image_gap, R.attr.synthesized_image_size };
  public static final int SynthesizedImageView_synthesized_default_image = 0;
  public static final int SynthesizedImageView_synthesized_image_bg = 1;
  public static final int SynthesizedImageView_synthesized_image_gap = 2;
  public static final int SynthesizedImageView_synthesized_image_size = 3;
  /**
   * Two entries, so the only indices are 0 and 1.
   */
  public static final int[] TitleBarLayout = { R.attr.title_bar_can_return, R.attr.title_bar_middle_title };
  public static final int TitleBarLayout_title_bar_can_return = 0;
  public static final int TitleBarLayout_title_bar_middle_title = 1;
  public static final int[] UnreadCountTextView = { R.attr.paint_color };
  public static final int UnreadCountTextView_paint_color = 0;
  public static final int[] UserIconView = { R.attr.default_image, R.attr.image_radius };
  public static final int UserIconView_default_image = 0;
  public static final int UserIconView_image_radius = 1;
  /**
   * Each constant name is the array name joined to the attribute name with an underscore, whatever
   * casing the array name uses.
   */
  public static final int[] core_round_rect_image_style = { R.attr.round_radius };
  public static final int core_round_rect_image_style_round_radius = 0;
  /**
   * This maxWidth comes from the app's R.attr, not the platform's, so its constant has no android_
   * prefix.
   */
  public static final int[] max_width_style = { R.attr.maxWidth };
  public static final int max_width_style_maxWidth = 0;
  /**
   * Thirteen entries, the longest table here: two platform attributes at indices 0 and 1, then
   * eleven app attributes in name order up to index 12.
   */
  public static final int[] singleEditStyle = { android.R.attr.background, android.R.attr.inputType, R.attr.arrowShow, R.attr.contentColor, R.attr.contentEdit, R.attr.contentHintColor, R.attr.contentHintText, R.attr.contentSize, R.attr.contentText, R.attr.titleColor, R.attr.titleEms, R.attr.titleSize, R.attr.titleText };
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
  /**
   * titleText is last at index 12, one less than the array length of 13.
   */
  public static final int singleEditStyle_titleText = 12;
}
