/*
 * Shared request helper for the schedule presenters. body() builds a JSONObject from alternating
 * keys and values, and post() sends it to PbMireto.mob with the method name in the query. The
 * Result callback receives the response's "result" field as text on success and null on error, and
 * list() decodes that text with Gson. Presenters therefore treat null as failure.
 */
package presenter;

import android.content.Context;

import androidx.annotation.NonNull;

import com.dorlevik.http.error.RsHttpError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.json.JSONObject;

import java.lang.reflect.Type;
import java.util.List;

import app.download.RequestHelper;
import app.download.request.HttpRequest;
import app.http.HttpCallback;
import app.util2.JsonUtils;

/**
 * 排班管理的请求：把 body 发到 PbMireto.mob 的 method，回调信封中的 result（失败时为 null）。
 */
final class PbMiretoRequest {
    /**
     * One method, called once per post with either the result text or null.
     */
    interface Result {
        void onResult(String result);
    }

    static void post(Context context, String method, JSONObject body, Result callback) {
        // The method name goes into the query as given; for example, "getWorkPlaceListIos" gives
        // /DorlevikOA/PbMireto.mob?method=getWorkPlaceListIos.
        HttpRequest.RequestBuilder builder = new HttpRequest.RequestBuilder("/DorlevikOA/PbMireto.mob?method=" + method);
        builder.setBody(body.toString());
        RequestHelper.postRequest(context, builder, new HttpCallback() {
            @Override
            public void onError(@NonNull RsHttpError error) {
                callback.onResult(null);
            }

            @Override
            public void onSuccess(@NonNull String response) {
                // Only the envelope's "result" field is passed on, as text, so a list arrives as
                // JSON array text ready for list().
                callback.onResult(JsonUtils.parse(response).optString("result"));
            }
        });
    }

    /** 列表结果；失败时为 null。 */
    static <T> List<T> list(String result, TypeToken<List<T>> type) {
        // A null result stays null, so a failed request reaches a list callback as null rather
        // than as an exception.
        return null == result ? null : new Gson().<List<T>>fromJson(result, type.getType());
    }

    static JSONObject body(Object... keyValues) {
        JSONObject body = new JSONObject();
        // Needs an even number of arguments with a String at each even index. For example,
        // body("page", 1, "pageSize", 20) gives {"page":1,"pageSize":20}. With an odd count, the
        // last key has no value and throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < keyValues.length; i += 2) JsonUtils.put(body, (String) keyValues[i], keyValues[i + 1]);
        return body;
    }
}
