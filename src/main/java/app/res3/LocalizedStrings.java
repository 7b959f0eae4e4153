/*
 * Returns display strings for resource IDs or keys. The key is first passed through
 * resolveMessage, and the Android resource is used only when the key comes back unchanged. Since
 * resolveMessage currently returns its input, callers get the resource or the supplied default,
 * and any failure yields an empty string.
 */
package app.res3;

import androidx.annotation.StringRes;

import app.util.AppGlobal;

/**
 *
 * 根据配置和语言环境，获取字符串资源：
 */

public class LocalizedStrings {
    // 使用AppGlobal.getInstance().getContext() getString获取
    public static String getString(@StringRes int resId, String key) {
        String errMsg = "";
        try {
            String message = resolveMessage(key, "MOB_MSG");
            // An unchanged key means no override was found; a null key makes equals throw, which
            // the catch turns into "".
            if (message.equals(key)) {
                message = AppGlobal.getInstance().getContext().getString(resId);
            }
            return message;
        } catch (Exception err) {
            return errMsg;
        }
    }

    // 使用AppGlobal.getInstance().getContext() getString获取
    public static String getFormattedString(@StringRes int resId, String key, Object... formatArgs) {
        String errMsg = "";
        try {
            String message = resolveMessage(key, "MOB_MSG");
            if (message.equals(key)) {
                message = AppGlobal.getInstance().getContext().getString(resId, formatArgs);
            } else {
                message = String.format(message, formatArgs);
            }

            return message;
        } catch (Exception err) {
            return errMsg;
        }
    }

    public static String getStringOrDefault(String defaultMsg, String key) {
        String errMsg = "";
        try {
            String message = resolveMessage(key, "MOB_MSG");
            // For example, getStringOrDefault("Save", "btn_save") returns "Save" because the
            // resolved text equals the key.
            return message.equals(key) ? defaultMsg : message;

        } catch (Exception err) {
            return errMsg;
        }
    }

    public static String getTitle(@StringRes int resId) {
        String errMsg = "";
        try {
            String msg = AppGlobal.getInstance().getContext().getString(resId);
            // The resource text itself serves as the key for the title lookup.
            return resolveTitle(msg);
        } catch (Exception err) {
            return errMsg;
        }
    }

    // 按标题类型解析文本
    public static String resolveTitle(String defaultTitle) {
        return resolveMessage(defaultTitle, "MOB_TITLE");
    }

    // 当前直接返回传入的文本
    public static String resolveMessage(String defaultMessage, String defaultTitle) {
        return defaultMessage;
    }
}
