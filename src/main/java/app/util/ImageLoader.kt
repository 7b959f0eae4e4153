/*
 * Sends image requests for an ImageView on to app.util2.ImageLoader, and first rewrites String
 * addresses with UrlUtil.resolveDefaultUploadUrl. The short overloads fill in defaults and pass
 * down to two full forms. load goes to loadSized, then to loadSizedCallback, which calls display.
 * loadCallback goes to loadCallbackSized, which calls displayCallback.
 */
package app.util

import android.widget.ImageView
import androidx.annotation.DrawableRes
import app.util2.ImageLoader as UtilImageLoader

/**
 * 对外图片加载入口。
 */
class ImageLoader {
    companion object Loader {
        /** 加载图片，字符串地址会先经 [UrlUtil.resolveDefaultUploadUrl] 处理。 */
        fun load(imageView: ImageView, picUrl: Any?, @DrawableRes placeholderResId: Int) {
            // The same drawable serves as both the placeholder and the error image.
            loadSized(imageView, picUrl, placeholderResId, placeholderResId)
        }

        /**
         * Calls loadSizedCallback with a null callback.
         */
        fun loadSized(
            imageView: ImageView,
            picUrl: Any?,
            @DrawableRes placeholderResId: Int,
            @DrawableRes errorResId: Int
        ) = loadSizedCallback(imageView, picUrl, placeholderResId, errorResId, null)

        fun loadSizedCallback(
            imageView: ImageView,
            picUrl: Any?,
            @DrawableRes placeholderResId: Int,
            @DrawableRes errorResId: Int,
            callback: UtilImageLoader.Callback?
        ) {
            // Only String addresses pass through resolveDefaultUploadUrl. Every other type, including
            // null, reaches display unchanged.
            if (picUrl is String) {
                val url = UrlUtil.resolveDefaultUploadUrl(picUrl)
                UtilImageLoader.display(imageView, url, placeholderResId, errorResId, callback)
            } else {
                UtilImageLoader.display(imageView, picUrl, placeholderResId, errorResId, callback)
            }
        }

        /**
         * Passes 0 as both the placeholder and the error resource id.
         */
        fun loadCallback(imageView: ImageView, picUrl: Any?, callback: UtilImageLoader.Callback?) {
            loadCallbackSized(imageView, picUrl, callback, 0, 0)
        }

        /**
         * Resolves String addresses the same way as loadSizedCallback but calls displayCallback
         * instead. Its argument order puts the callback before the two resource ids.
         */
        fun loadCallbackSized(
            imageView: ImageView,
            picUrl: Any?,
            callback: UtilImageLoader.Callback?,
            @DrawableRes placeholderResId: Int,
            @DrawableRes errorResId: Int
        ) {
            if (picUrl is String) {
                val url = UrlUtil.resolveDefaultUploadUrl(picUrl)
                UtilImageLoader.displayCallback(imageView, url, callback, placeholderResId, errorResId)
            } else {
                UtilImageLoader.displayCallback(imageView, picUrl, callback, placeholderResId, errorResId)
            }
        }
    }
}
