package app.res4;

/**
 * Style资源ID
 */
public final class StyleResIds {

    /**
     * These are fixed style identifiers. Because they are compile-time constants, callers must be
     * rebuilt after any change.
     */
    public static final int AppThemeBase                        = 2131886088;
    public static final int CommonMaterialTheme                 = 2131886365;
    public static final int CommonMenuTextStyle                 = 2131886366;
    public static final int CommonPopMenuBackgroundStyle        = 2131886367;
    public static final int CommonPopMenuTextStyle              = 2131886368;
    public static final int CommonTabPageIndicator              = 2131886369;
    public static final int CommonToolBarTheme                  = 2131886370;
    public static final int CommonToolBarTheme_ActionBar        = 2131886371;
    public static final int CommonToolBarTheme_ContactDetail    = 2131886372;

    public static final int DialogActivityTheme                 = 2131886376;



    /**
     * The hour picker style is distinct from the general picker style.
     */
    public static final int RsDateTimePickerHourStyles          = 2131886421;

    public static final int RsDateTimePickerStyles              = 2131886422;

    /**
     * The top and bottom dialog animations are listed in reverse value order: top is 2131887163
     * and bottom is 2131887162.
     */
    public static final int dialogAnimationTop                  = 2131887163;
    public static final int dialogAnimationBottom               = 2131887162;


    public static final int activityBaseAnimation               = 2131887157;

    public static final int defaultLoadingProgressBar           = 2131887161;


    // shape
    public static final int rsShapeableImageViewCircleStyle     = 2131887164;
    /**
     * The shapeable image styles are not in value order. Diamond is 2131887166, between cut-corner
     * and rounded-5.
     */
    public static final int rsShapeableImageViewCutCornerStyle  = 2131887165;
    public static final int rsShapeableImageViewRounded5CornerStyle = 2131887167;
    public static final int rsShapeableImageViewRoundedCornerStyle = 2131887168;
    public static final int rsShapeableImageViewDiamondStyle    = 2131887166;
    public static final int rsShapeableImageViewTopRoundedCornerStyle = 2131887169;
}
