/*
 * Builds a fit-centred image page and picks the source it loads from.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;

import java.io.File;

import app.util.UrlUtil;
import app.util2.AppContext;
import app.util2.ImageLoader;

/** Pager pages that show one image each, local or from the server. */
public class BitmapLoader {
    /** An ImageView loading url (a server path gets the server address in front). */
    public static View load(String url) {
        ImageView imageView = new ImageView(AppContext.getInstance().getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // A path starting with "/" that is not a file on the device is treated as a server path
        // and resolved. For example, "/img/a.png" missing locally is resolved, while an existing
        // local file or any other string is shown as given.
        ImageLoader.display(imageView, url.startsWith("/") && !new File(url).exists() ? UrlUtil.resolveUrl(url) : url);
        return imageView;
    }
}
