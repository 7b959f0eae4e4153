// Stand-in for the IM SDK's generated resource class (the SDK's AAR is not served): its app_name
// is the app's own.
package com.tencent.imsdk;

public final class R {
    public static final class string {
        public static final int app_name = com.dorlevik.speconsultation.R.string.app_name;
    }
}
