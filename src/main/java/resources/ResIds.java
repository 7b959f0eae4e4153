package resources;

/**
 * app布局资源ID
 */
public final class ResIds {

    /**
     * Hard-coded values that must stay equal to the app's generated layout IDs.
     */
    public final static int hwpush_trans_activity = 2131493086;
    public final static int activity_endisable_service = 2131492896;
}
