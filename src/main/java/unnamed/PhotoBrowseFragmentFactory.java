/*
 * Hands the call straight to PhotoFragmentFactory, so both give the same grid fragment for a given
 * type and read-only flag.
 */
package unnamed;

import androidx.fragment.app.Fragment;

/** The album's system-photo page (type 2); the same grid page as PhotoFragmentFactory's. */
public class PhotoBrowseFragmentFactory {
    public static Fragment newInstance(int type, boolean readOnly) {
        return PhotoFragmentFactory.newInstance(type, readOnly);
    }
}
