/*
 * Gives style resource IDs static aliases copied from R.style, for calls that take a style or
 * theme ID such as setTheme or a defStyleRes argument. Values are assigned by the resource build,
 * so store names rather than numbers.
 */
package app.res4;

import com.dorlevik.speconsultation.R;

/**
 * Style资源ID
 */
public final class StyleResIds {

    public static final int AppThemeBase                        = R.style.AppThemeBase;
    public static final int CommonMaterialTheme                 = R.style.CommonMaterialTheme;
    public static final int CommonMenuTextStyle                 = R.style.CommonMenuTextStyle;
    public static final int CommonPopMenuBackgroundStyle        = R.style.CommonPopMenuBackgroundStyle;
    public static final int CommonPopMenuTextStyle              = R.style.CommonPopMenuTextStyle;
    public static final int CommonTabPageIndicator              = R.style.CommonTabPageIndicator;
    public static final int CommonToolBarTheme                  = R.style.CommonToolBarTheme;
    /**
     * An underscore in an R.style name can stand for a dot in the XML style name, because the
     * resource build turns dots into underscores; a dotted name also takes the part before the dot
     * as its implicit parent unless a parent attribute names another.
     */
    public static final int CommonToolBarTheme_ActionBar        = R.style.CommonToolBarTheme_ActionBar;
    public static final int CommonToolBarTheme_ContactDetail    = R.style.CommonToolBarTheme_ContactDetail;

    public static final int DialogActivityTheme                 = R.style.DialogActivityTheme;



    public static final int RsDateTimePickerHourStyles          = R.style.RsDateTimePickerHourStyles;

    public static final int RsDateTimePickerStyles              = R.style.RsDateTimePickerStyles;

    public static final int dialogAnimationTop                  = R.style.dialogAnimationTop;
    public static final int dialogAnimationBottom               = R.style.dialogAnimationBottom;


    public static final int activityBaseAnimation               = R.style.activityBaseAnimation;

    public static final int defaultLoadingProgressBar           = R.style.defaultLoadingProgressBar;


    // shape
    public static final int rsShapeableImageViewCircleStyle     = R.style.rsShapeableImageViewCircleStyle;
    /**
     * Each rsShapeableImageView entry is its own style ID; the number and words in these names are
     * part of the resource names and must match them exactly.
     */
    public static final int rsShapeableImageViewCutCornerStyle  = R.style.rsShapeableImageViewCutCornerStyle;
    public static final int rsShapeableImageViewRounded5CornerStyle = R.style.rsShapeableImageViewRounded5CornerStyle;
    public static final int rsShapeableImageViewRoundedCornerStyle = R.style.rsShapeableImageViewRoundedCornerStyle;
    public static final int rsShapeableImageViewDiamondStyle    = R.style.rsShapeableImageViewDiamondStyle;
    public static final int rsShapeableImageViewTopRoundedCornerStyle = R.style.rsShapeableImageViewTopRoundedCornerStyle;
}
