package com.dorlevik.mobilefieldwork.utils;

/** App-wide constants. */
public final class AppConstants {
    /** Broadcast action sent when an approval was changed, so that lists reload. */
    public static final String ACTION_APPROVAL_CHANGED = "com.dorlevik.mobilefieldwork.ACTION_APPROVAL_CHANGED";
}
