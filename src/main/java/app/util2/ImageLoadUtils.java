package app.util2;

/**
 * The image load listener under the name the photo browser uses.
 */
public class ImageLoadUtils {
    public interface Listener extends ImageLoader.Callback {
    }
}
