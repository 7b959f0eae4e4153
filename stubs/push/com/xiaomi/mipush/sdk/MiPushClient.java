// Stand-in for Xiaomi mipush's client (a push service that cannot be reached here): it registers
// nothing; the alias is only kept.
package com.xiaomi.mipush.sdk;

import android.content.Context;

public class MiPushClient {
    public static String alias;

    public static void setAlias(Context context, String alias, String category) {
        MiPushClient.alias = alias;
    }
}
