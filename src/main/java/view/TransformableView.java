package view;

/**
 * A view that can be moved and scaled (a sticker on a picture); the sticker classes read its place
 * through android.view.View itself.
 */
public interface TransformableView {
}
