/*
 * Aliases R.array resource IDs; read them with an array getter on Resources, since each names a
 * whole array, not one value.
 */
package app.res4;

import com.dorlevik.speconsultation.R;

/**
 * 其他资源ID
 */
public final class MiscResIds {
    public static final int calendar_week_string_value_cn           = R.array.calendar_week_string_value_cn;
    public static final int calendar_week_string_value              = R.array.calendar_week_string_value;

    public static final int user_header_bg_color                    = R.array.user_header_bg_color;
}
