package app.http;

import java.io.IOException;

import jc.a0_2;
import jc.s_2;
import jc.t_2;
import jc.y_2;

/**
 * 3xx重定向拦截器
 */
public class RedirectInterceptor implements t_2 {

    /**
     * Follows at most one redirect, and only for 300, 301, 302, 303 and 307. A 308, any other
     * code, or a second redirect is returned as received.
     */
    @Override
    public a0_2 a(t_2.a_2 chain) throws IOException {
        //获取当前请求
        y_2 request = chain.e();
        //发起请求并获取响应
        a0_2 response = chain.c(request);
        switch (response.d()) {
            case 300: // 多种选择
            case 301: // 重定向
            case 302: // 找到
            case 303: // 参见其他
            case 307: // 临时重定向
                // Any exception while following the redirect keeps the original 3xx response.
                try {
                    //获取headers中的Location字段
                    String responseUrl = response.f("Location");
                    if (responseUrl != null) {
                        //获取并生成重定向的url
                        s_2 redirect = response.y().h().B(responseUrl);
                        if (redirect != null) {
                            //生成新的request
                            y_2.a_2 builder = request.g().i(redirect);
                            request = builder.b();
                            //对重定向地址重新发起请求
                            response = chain.c(request);
                        }
                    }
                } catch (Exception ignored) {
                }
                break;
        }
        return response;
    }
}
