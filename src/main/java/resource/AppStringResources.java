/*
 * Copies the default channel name's string id from R for the push code.
 */
package resource;

import com.dorlevik.speconsultation.R;

/** String resource ids of the push channel. */
public final class AppStringResources {
    public static final int system_default_channel = R.string.system_default_channel;
}
