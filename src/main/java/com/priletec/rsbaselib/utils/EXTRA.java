/*
 * Holds string keys for Intent extras, grouped by feature in nested classes, on top of the keys
 * inherited from IntentExtras.
 */
package com.priletec.rsbaselib.utils;

import app.util2.IntentExtras;

/**
 *
 * 包名：com.priletec.rsbaselib.utils
 */

public class EXTRA extends IntentExtras {
    public static String firstDayInWeek = "firstday_in_week";

    /**
     * The upper-case names are aliases: each copies the value of the field it is assigned from
     * when the class initialises, so both names read the same key. Because the fields are not
     * final, reassigning one later leaves its alias unchanged.
     */
    public static final class Web {
        public static String webUrl = "web_url";
        public static String webTitle = "web_title";
        public static String webParams = "web_params";
        public static String webInterceptBackHome = "web_intercept_back_home";
        public static String webIsShowTitle = "web_is_show_title";
        public static String newWindowForUrlLoading = "new_window_for_url_loading";
        public static String URL = webUrl;
        public static String PARAMS = webParams;
        public static String TITLE = webTitle;
        public static String USE_PAGE_TITLE = "web_use_page_title";
        public static String HAS_NAVI_BAR = webIsShowTitle;

        public enum WebViewMode {
            URL, MD, DATA;
        }
    }

    public static final class KqLbsInfo {
        public static String lbsInfoKey = "kq_lbs_info";
    }
}
