package app.res4;

/**
 * 其他资源ID
 */
public final class MiscResIds {
    /**
     * These are compile-time constants, so callers copy the value in at build time. After a
     * change, rebuild the callers too.
     */
    public static final int calendar_week_string_value_cn           = 2130903043;
    public static final int calendar_week_string_value              = 2130903042;

    public static final int user_header_bg_color                    = 2130903095;
}
