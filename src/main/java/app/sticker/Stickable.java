/*
 * Joins the Sticker contract and TransformableView into one view type.
 */
package app.sticker;

import view.TransformableView;

public interface Stickable extends Sticker, TransformableView {
}
