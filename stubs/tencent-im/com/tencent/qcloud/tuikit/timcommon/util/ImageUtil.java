// Stand-in for TUIKit's image helper: where a group's composed avatar would be kept.
package com.tencent.qcloud.tuikit.timcommon.util;

import com.tencent.qcloud.tuicore.TUILogin;

import java.io.File;

public class ImageUtil {
    public static String getGroupConversationAvatar(String groupKey) {
        File dir = TUILogin.getAppContext() == null ? new File("") : TUILogin.getAppContext().getCacheDir();
        return new File(dir, groupKey + ".png").getAbsolutePath();
    }
}
