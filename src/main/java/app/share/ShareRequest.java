/*
 * Posts a text or photo share built from a ShareDataSource and reports the result back to it. The
 * constructor wires this object as the HTTP handler's callback. request() gathers content,
 * location, address and device name into a JSON body, and the reply ends in onShareFinish(true) or
 * onShareFinish(false).
 */
package app.share;

import android.content.Context;
import android.text.TextUtils;

import app.download.request.HttpRequest;
import app.filedownload.AppUtils;
import app.util2.JsonUtils;
import app.request.HttpRequestHandler;
import app.http.RequestCallback;
import work.circle.callback.ShareDataSource;

import com.dorlevik.http.error.RsHttpError;

import org.json.JSONObject;

/**
 * 分享请求器
 */
public class ShareRequest implements RequestCallback {
    public Context context;
    public HttpRequestHandler http = null;
    public ShareDataSource listener;

    public ShareRequest(Context context, ShareDataSource listener) {
        this.context = context;
        this.listener = listener;
        this.http = new HttpRequestHandler(context, this);
    }

    @Override
    public void request() {
        JSONObject reqJObj = new JSONObject();
        JsonUtils.put(reqJObj, "shareContent", listener.getShareContent());// 分享内容
        JsonUtils.put(reqJObj, "shareLocType", listener.getShareLocType());// 地址类型
        JsonUtils.put(reqJObj, "shareLongitude", listener.getShareLongitude());// 经度
        JsonUtils.put(reqJObj, "shareLatitude", listener.getShareLatitude());// 纬度
        JsonUtils.put(reqJObj, "shareAddr", listener.getShareAddr());// 地址
        // The photo URL decides the type: null or empty gives "0" (text), anything else gives "2"
        // (photo).
        JsonUtils.put(reqJObj, "shareContentType", TextUtils.isEmpty(listener.getSharePhotoUrl()) ? "0" : "2");// 分享类型，0：文字分享，2：图片分享;
        // An empty string is sent when there is no photo, so the key is always present in the
        // body.
        JsonUtils.put(reqJObj, "sharePhoto", TextUtils.isEmpty(listener.getSharePhotoUrl()) ? "" : listener.getSharePhotoUrl());// 图片路径（当ShareContentType类型为2时必填）
        JsonUtils.put(reqJObj, "shareType", "0");// 默认：0
        JsonUtils.put(reqJObj, "mobileType", AppUtils.getDeviceName(context));// 手机类型

        HttpRequest.RequestBuilder rb = new HttpRequest.RequestBuilder("/DorlevikPlatform/MobileInterface/ios.mb?method=photosToShareV1");
        rb.setBody(reqJObj.toString());
        http.execute(rb);
    }

    @Override
    public void onSuccess(String result) {
        // The result body is ignored; reaching onSuccess alone means success.
        listener.onShareFinish(true);
    }

    @Override
    public void onError(RsHttpError error) {
        listener.onShareFinish(false);
    }
}
