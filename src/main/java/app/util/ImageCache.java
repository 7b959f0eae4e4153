/*
 * Loads avatar images into ImageViews through one process-wide LRU memory cache, keyed by the
 * resolved URL plus the username. loadImage shows the cached bitmap if there is one. Otherwise it
 * draws a text placeholder with AvatarUtil, caches it, and, when a URL was given, starts
 * ImageLoader. The success callback replaces the cached entry with a corner-cropped square. The
 * failure callback keeps or redraws the placeholder. getInstance builds the single instance lazily
 * under LOCK.
 */
package app.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.collection.LruCache;

import app.util2.BitmapUtils;
import app.util2.ImageLoader;

public class ImageCache
{
    /**
     * Zero-length array used only as the monitor for getInstance.
     */
    public static final Object[] LOCK = new Object[0];

    public LruCache<String, Bitmap> memoryCache;

    public static ImageCache instance;

    public ImageCache()
    {
        AppGlobal.getInstance().getContext();

        // sizeOf counts kilobytes, so this limit is heap / 1024 / 8 in KB, e.g. a
        // 256 MB heap gives 32,768 KB.
        int maxMemory = (int) ( Runtime.getRuntime().maxMemory() / 1024 );

        int size = maxMemory / 8;

        //8分之一
        memoryCache = new LruCache<String, Bitmap>(size)
        {
            @Override
            protected int sizeOf(String key, Bitmap value)
            {
                // Weighs each entry in kilobytes to match the capacity unit. A bitmap under 1 KB
                // weighs 0.
                return value.getByteCount() / 1024;
            }
        };
    }

    public static ImageCache getInstance()
    {
        // Checked twice. The outer test skips locking once the instance exists; the inner one
        // keeps two threads that both saw null from each building an instance.
        if( null == instance )
        {
            synchronized(LOCK)
            {
                if( null == instance )
                    instance = new ImageCache();
            }
        }

        return instance;
    }

    public final Bitmap cropToCircle(Bitmap src)
    {
        int srcWidth = src.getWidth();
        int srcHeight = src.getHeight();

        // The output is a square of the shorter side; for example, 200x300 gives 200x200.
        int dstSize = Math.min(srcWidth, srcHeight);

        Bitmap dst = Bitmap.createBitmap(dstSize, dstSize, Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(dst);

        Paint paint = new Paint();

        // Half the difference between height and width, used to take the centered square from the
        // source. For 200 wide by 300 high the offset is 50, so rows 50 to 250 are used. For 300
        // wide by 200 high it is -50, so columns 50 to 250 are used.
        int offset = (srcHeight - srcWidth) / 2;

        Rect srcRect = new Rect();

        if(offset < 0)
            srcRect.set(-offset, 0, -offset+srcHeight, srcHeight);
        else
            srcRect.set(0, offset, srcWidth, offset+srcWidth);

        RectF dstRect = new RectF( 0, 0, dstSize, dstSize);

        paint.setAntiAlias(true);

        int color = 0xff424242;

        // Clears to transparent, then paints an opaque rounded square as a mask. SRC_IN then keeps
        // source pixels only where the mask was drawn, so corners outside the 16-pixel radius stay
        // transparent.
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(color);
        canvas.drawRoundRect(dstRect, 16, 16, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(src, srcRect, dstRect, paint);

        return dst;
    }

    public final void createAvatarPlaceholder(ImageView imageView, String username, String cacheKey)
    {
        //用户名最后两个字符
        String nameIV = "";
        // A name shorter than two characters gives empty text, which draws the first background
        // color with no letters.
        if(!TextUtils.isEmpty(username) && username.length() >= 2)
            nameIV = username.substring(username.length()-2);

        Bitmap bitmap = AvatarUtil.createAvatarBitmap(imageView.getContext(), nameIV);

        imageView.setImageBitmap(bitmap);

        // Stored under the request key. A later loadImage with the same URL and name finds it,
        // shows it, and starts no download while it stays cached.
        memoryCache.put(cacheKey, bitmap);
    }

    public void loadImage(ImageView imageView, String url, String username)
    {
        if(TextUtils.isEmpty(url))
            url = "";

        if(TextUtils.isEmpty(username))
            username = "";

        String fullUrl = UrlUtil.resolveDefaultUploadUrl(url);

        // For example, a path "a.png" and name "ab" give "<server>/uploadfile/a.png" + "ab". An
        // empty url resolves to "", so the key is just the name.
        final String cacheKey = fullUrl + username;

        Bitmap bitmap = memoryCache.get(cacheKey);

        if(null != bitmap)
        {
            imageView.setImageBitmap(bitmap);

            return;
        }

        createAvatarPlaceholder(imageView, username, cacheKey);

        // Without a URL only the placeholder is shown and nothing is fetched.
        if(TextUtils.isEmpty(url))
            return;

        final String finalUsername = username;

        ImageLoader.load(imageView, fullUrl, -1, -1, new ImageLoader.LoadCallback(){
            @Override
            public boolean onFailure(Exception e)
            {
                // This is normally the placeholder cached just before loading. If it has been
                // evicted, a new placeholder is drawn.
                Bitmap bitmap = memoryCache.get(cacheKey);

                if(null == bitmap)
                {
                    createAvatarPlaceholder(imageView, finalUsername, cacheKey);
                }
                else
                {
                    imageView.setImageBitmap(bitmap);
                }

                return true;
            }

            @Override
            public boolean onSuccess(Drawable drawable)
            {
                Bitmap bitmap = BitmapUtils.drawableToBitmap(drawable);

                if(null != bitmap)
                {
                    // The decoded image is cropped, shown, and cached under the same key,
                    // replacing the placeholder.
                    bitmap = cropToCircle(bitmap);

                    imageView.setImageBitmap(bitmap);

                    memoryCache.put(cacheKey, bitmap);
                }
                else
                {
                    Bitmap bitmapCache = memoryCache.get(cacheKey);

                    if(null == bitmapCache)
                    {
                        createAvatarPlaceholder(imageView, finalUsername, cacheKey);
                    }
                    else
                    {
                        imageView.setImageBitmap(bitmapCache);
                    }
                }

                return true;
            }
        });
    }
}
