/*
 * Classifies MIME type strings by prefix or exact match; for example, video/mp4 maps to code 2 and
 * audio/mpeg to 3.
 */
package app.util2;

import android.text.TextUtils;

/**
 * 文件相关的判断
 */
public class MediaTypeUtils {

    // 视频返回2，音频返回3，其他返回1
    public static int getMediaTypeCode(String mediaType) {
        // A null or empty type counts as other, giving 1.
        if (TextUtils.isEmpty(mediaType)) {
            return 1;
        }

        if (mediaType.startsWith("video")) {
            return 2;
        }
        if (mediaType.startsWith("audio")) {
            return 3;
        }

        return 1;
    }

    /**
     * 目前支持GIF,gif
     */
    public static boolean isGif(String mediaType) {
        if (mediaType == null) {
            return false;
        }
        // Only these two spellings match, so image/Gif returns false.
        if (mediaType.equals("image/gif") || mediaType.equals("image/GIF")) {
            return true;
        }

        return false;
    }

    public static boolean isVideo(String mediaType) {
        // A null type gives false rather than throwing.
        return mediaType != null && mediaType.startsWith("video");
    }

}
