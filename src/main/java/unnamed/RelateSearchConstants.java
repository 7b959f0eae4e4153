/*
 * Holds constants only; the private constructor keeps it from being instantiated.
 */
package unnamed;

/** Names shared by the relate-search screens. */
public final class RelateSearchConstants {
    /** The module name the search screens report. */
    public static final String RELATE_SEARCH = "relate_search";

    private RelateSearchConstants() {
    }
}
