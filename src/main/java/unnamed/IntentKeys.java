/*
 * Approval screen extra keys, adding "data" to the inherited IntentExtras keys.
 */
package unnamed;

import app.util2.IntentExtras;

/** Intent extra keys of the approval screens. */
public class IntentKeys extends IntentExtras {
    public static final String DATA = "data";
}
