// Stand-in for Baidu push's client (a push service that cannot be reached here): it registers
// nothing and delivers nothing; tag calls are accepted and dropped.
package com.baidu.android.pushservice;

import android.content.Context;

import java.util.List;

public class PushManager {
    public static void delTags(Context context, List<String> tags) {
    }
}
