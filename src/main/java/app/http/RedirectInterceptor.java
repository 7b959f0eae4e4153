/*
 * Follows one HTTP redirect inside the interceptor chain, because HttpTaskManager builds its
 * client with followRedirects(false).
 */
package app.http;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 3xx重定向拦截器
 */
public class RedirectInterceptor implements Interceptor {

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        //获取当前请求
        Request request = chain.request();
        //发起请求并获取响应
        Response response = chain.proceed(request);
        // Only 300, 301, 302, 303 and 307 are followed; other codes, including 308, are returned
        // unchanged.
        switch (response.code()) {
            case 300: // 多种选择
            case 301: // 重定向
            case 302: // 找到
            case 303: // 参见其他
            case 307: // 临时重定向
                // Any exception while following leaves the original 3xx response to be returned.
                try {
                    //获取headers中的Location字段
                    String responseUrl = response.header("Location");
                    if (responseUrl != null) {
                        //获取并生成重定向的url
                        HttpUrl redirect = response.request().url().resolve(responseUrl);
                        // redirect is the Location resolved against the url that produced the
                        // response, so relative paths work; it is null when unparsable, and the
                        // original response is kept.
                        if (redirect != null) {
                            //生成新的request
                            Request.Builder builder = request.newBuilder().url(redirect);
                            request = builder.build();
                            //对重定向地址重新发起请求
                            response = chain.proceed(request);
                        }
                    }
                } catch (Exception ignored) {
                }
                break;
        }
        return response;
    }
}
