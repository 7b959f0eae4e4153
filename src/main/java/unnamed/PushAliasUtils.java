/*
 * Returns the alias that ImManager holds for this context; nothing is stored here.
 */
package unnamed;

import android.content.Context;

/**
 * The alias (and tag) the push services know this user by.
 */
public class PushAliasUtils {
    public static String getAlias(Context context) {
        return ImManager.getInstance(context).getAlias();
    }
}
