/*
 * Holds two R.layout values as static constants that other code can read without importing the
 * app's R class.
 */
package resources;

import com.dorlevik.speconsultation.R;

/**
 * app布局资源ID
 */
public final class ResIds {

    public final static int hwpush_trans_activity = R.layout.hwpush_trans_activity;
    public final static int activity_endisable_service = R.layout.activity_endisable_service;
}
