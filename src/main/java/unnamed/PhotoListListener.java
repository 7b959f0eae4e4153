/*
 * Callbacks from the album's pages to the screen that hosts them.
 */
package unnamed;

/** Listeners of the album screen. */
public interface PhotoListListener {
    /** The album screen: its finish button shows how many photos are picked. */
    interface ButtonUpdateListener {
        void updateButtonText();
    }
}
