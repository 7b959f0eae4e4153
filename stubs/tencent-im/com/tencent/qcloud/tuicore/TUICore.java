// Stand-in for TUICore's page router (a sign-in and messaging service that cannot be reached here):
// starts the app's activity that declares the action "tuicore.<page name>" in its manifest.
package com.tencent.qcloud.tuicore;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class TUICore {
    public static void startActivity(String pageName, Bundle bundle) {
        Context context = TUILogin.getAppContext();
        if (context == null) return;
        // Pages open here by manifest action only, while TUICore opens them by activity class
        // name.
        Intent intent = new Intent("tuicore." + pageName).setPackage(context.getPackageName())
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (bundle != null) intent.putExtras(bundle);
        context.startActivity(intent);
    }
}
