/*
 * Builds one Glide request per call from a view, a model and an optional placeholder, error image,
 * size and listener; every static loading method ends in the private load. The two callback types
 * are adapted in a chain: a LoadCallback is wrapped as a Callback, and a Callback as a Glide
 * RequestListener, so each boolean answer goes back to Glide. The instance methods all share one
 * static instance and pass avatar loading to ImageCache.
 */
package app.util2;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import app.util.ImageCache;

/**
 * Loads images into views with Glide: addresses, file paths, content addresses or resource ids.
 * A placeholder or error id of 0 or less means none. Its instances load a person's avatar, the
 * name's initials standing in where there is no picture (through ImageCache).
 */
public class ImageLoader {
    /** Return true when the callback has shown the result itself. */
    public interface Callback {
        /**
         * Gets the GlideException as a plain Exception; Glide may pass null here.
         */
        boolean onLoadFailed(Exception e);

        boolean onResourceReady(Drawable resource);
    }

    /** Return true when the callback has shown the result itself. */
    public interface LoadCallback {
        /**
         * Same contract as Callback under other names; load wraps it into a Callback before the
         * request is built.
         */
        boolean onFailure(Exception e);

        boolean onSuccess(Drawable drawable);
    }

    /**
     * A single shared instance, since the instance methods keep no state of their own.
     */
    private static final ImageLoader INSTANCE = new ImageLoader();

    /**
     * The context is not used; every caller gets the same instance.
     */
    public static ImageLoader getInstance(Context context) {
        return INSTANCE;
    }

    public static ImageLoader with(Context context) {
        return INSTANCE;
    }

    public static void display(ImageView imageView, Object model, int placeholderResId, int errorResId, Callback callback) {
        load(imageView, model, placeholderResId, errorResId, 0, 0, listener(callback));
    }

    /**
     * A null callback gives a null listener, so the request is sent with no listener at all.
     */
    private static RequestListener<Drawable> listener(final Callback callback) {
        return callback == null ? null : new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object m, Target<Drawable> target, boolean isFirstResource) {
                // The result goes straight back to Glide, so true here keeps Glide from showing
                // the error image itself.
                return callback.onLoadFailed(e);
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object m, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                return callback.onResourceReady(resource);
            }
        };
    }

    /**
     * Takes the callback before the resource ids; the call is otherwise the same as display.
     */
    public static void displayCallback(ImageView imageView, Object model, Callback callback, int placeholderResId, int errorResId) {
        display(imageView, model, placeholderResId, errorResId, callback);
    }

    /**
     * The anonymous Callback only renames the calls, so onSuccess and onFailure answer Glide just
     * as Callback's methods do.
     */
    public static void load(ImageView imageView, Object model, int placeholderResId, int errorResId, final LoadCallback callback) {
        display(imageView, model, placeholderResId, errorResId, callback == null ? null : new Callback() {
            @Override
            public boolean onLoadFailed(Exception e) {
                return callback.onFailure(e);
            }

            @Override
            public boolean onResourceReady(Drawable resource) {
                return callback.onSuccess(resource);
            }
        });
    }

    /**
     * Uses 0 for both ids, which load reads as no placeholder and no error image.
     */
    public static void load(ImageView imageView, Object model) {
        display(imageView, model, 0, 0, null);
    }

    public static void display(ImageView imageView, Object model) {
        display(imageView, model, 0, 0, null);
    }

    public static void displayImage(ImageView imageView, Object model) {
        display(imageView, model, 0, 0, null);
    }

    public static void loadImage(ImageView imageView, Object model) {
        display(imageView, model, 0, 0, null);
    }

    public static void loadImage(ImageView imageView, Object model, int placeholderResId, int errorResId) {
        display(imageView, model, placeholderResId, errorResId, null);
    }

    /** Loads the image at width x height pixels. */
    public static void loadThumbnail(ImageView imageView, Object model, Callback callback, int width, int height) {
        // Passes 0 for both ids, so a thumbnail shows no placeholder or error image while it
        // loads.
        load(imageView, model, 0, 0, width, height, listener(callback));
    }

    private static void load(ImageView imageView, Object model, int placeholderResId, int errorResId,
                             int width, int height, RequestListener<Drawable> listener) {
        // Glide.with(imageView) ties the request to the view's lifecycle, and the view is also
        // where the image goes.
        RequestBuilder<Drawable> request = Glide.with(imageView).load(model);
        // Only positive ids are set, so 0 or a negative id leaves Glide's default behaviour.
        if (placeholderResId > 0) {
            request = request.placeholder(placeholderResId);
        }
        if (errorResId > 0) {
            request = request.error(errorResId);
        }
        // Both sides must be positive: for example, 200 x 0 sizes nothing, and the image loads at
        // the size Glide picks for the view.
        if (width > 0 && height > 0) {
            request = request.override(width, height);
        }
        // into starts the load, and it replaces any earlier request Glide had running for the same
        // view.
        request.listener(listener).into(imageView);
    }

    /** A person's picture from the server, or the initials of the name where there is none. */
    public void loadImage(ImageView imageView, String url, String userName) {
        // Unlike the static methods, this sends strings only, so the name is there to stand in
        // when the URL gives no picture.
        ImageCache.getInstance().loadImage(imageView, url, userName);
    }

    public void display(ImageView imageView, String url, String userName) {
        loadImage(imageView, url, userName);
    }

    public void displayHeader(ImageView imageView, String url, String userName) {
        loadImage(imageView, url, userName);
    }

    public void displayAvatar(ImageView imageView, String url, String userName) {
        loadImage(imageView, url, userName);
    }

    public void loadAvatar(ImageView imageView, String url, String userName) {
        loadImage(imageView, url, userName);
    }

    public void loadHeadImage(ImageView imageView, String url, String userName) {
        loadImage(imageView, url, userName);
    }
}
