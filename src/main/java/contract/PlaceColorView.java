/*
 * Adds no members of its own to WorkAdjustColorListener.
 */
package contract;

import app.workadjust.view.WorkAdjustColorListener;

public interface PlaceColorView extends WorkAdjustColorListener {
}
