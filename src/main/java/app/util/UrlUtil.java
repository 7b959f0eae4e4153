/*
 * Turns paths returned by the server into absolute URLs. A value already starting with "http" is
 * returned unchanged, and an empty value or the literal "null" becomes an empty string. Otherwise
 * a base URL, by default AppConfig.serverUrl, is put in front. resolveUploadUrl also picks a
 * middle segment from the shape of the path.
 */
package app.util;

import android.text.TextUtils;

import com.dorlevik.mobilefieldwork.utils.AppConfig;

/**
 *
 * 平台相关Url处理工具
 *
 */
public class UrlUtil
{
    /***
     * 上传文件返回路径处理方式
     * */
    public static String resolveUploadUrl(String baseUrl, String url)
    {
        if(TextUtils.isEmpty(url))
            return "";

        if("null".equalsIgnoreCase(url))
            return "";

        if(!url.startsWith("http"))
        {
            String defPtSysUrl = "/MainPlatform";
            String defPtRootUrl = "/uploadfile";
            String prefix = defPtRootUrl;

            // Chooses the segment between base and path. Storage paths get "/MainPlatform"; paths
            // already under a known root, or containing "uploadfile", get none; all others get
            // "/uploadfile". For example, "a/b.png" becomes "<base>/uploadfile/a/b.png".
            if(url.startsWith("/storage/fastdfs/"))
                prefix = defPtSysUrl;
            else if(url.startsWith("/storage/swift/"))
                prefix = defPtSysUrl;
            else if(url.startsWith(defPtSysUrl))
                prefix = "";
            else if(url.startsWith("/workorder"))
                prefix = "";
            else if(url.contains("uploadfile"))
                prefix = "";

            String slash = "";

            // Adds a slash only when the path lacks one, so the path starts with exactly one
            // slash.
            if(!url.startsWith("/"))
                slash = "/";

            // An empty baseUrl falls back to the server the app is set to.
            if(TextUtils.isEmpty(baseUrl))
                baseUrl = AppConfig.serverUrl;

            url = baseUrl + prefix + slash + url;
        }

        return url;
    }

    /***
     * 给定路径做合理判断处理
     * */
    public static String resolveUrl(String url)
    {
        return joinUrl(AppConfig.serverUrl, url);
    }

    /***
     * 给定路径做合理判断处理
     * */
    public static String joinUrl(String baseUrl, String url)
    {
        if(TextUtils.isEmpty(url))
            return "";

        if("null".equalsIgnoreCase(url))
            return "";

        if(!url.startsWith("http"))
        {
            String slash = "";

            if(!url.startsWith("/"))
                slash = "/";

            // A relative baseUrl is put after the server the app is set to.
            if(!baseUrl.startsWith("http"))
                baseUrl = AppConfig.serverUrl + baseUrl;

            url = baseUrl + slash + url;
        }

        return url;
    }

    /***
     * 使用默认地址处理上传文件返回路径
     * */
    public static String resolveDefaultUploadUrl(String url)
    {
        return resolveUploadUrl(AppConfig.serverUrl, url);
    }

    /***
     * 平台路径处理
     * */
    public static String resolvePlatformUrl(String url)
    {
        String baseUrl = AppConfig.serverUrl;

        // url must not be null here, unlike in joinUrl. "x/y" becomes "<server>/MainPlatform/x/y",
        // while "/MainPlatform/x" gets no extra segment and becomes "<server>/MainPlatform/x".
        if(!url.startsWith("/MainPlatform"))
            baseUrl += "/MainPlatform";

        return joinUrl(baseUrl, url);
    }
}
