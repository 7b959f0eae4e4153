/*
 * Interceptor step that takes the request and the ConnectionAllocator from the chain and asks the
 * allocator for a codec built with the stored client. Any method other than exactly "GET" turns on
 * the extensive health check flag. It then passes the request, allocator, codec and connection to
 * the chain's proceed.
 */
package app.net.connection;

import java.io.IOException;

import app.http.HttpClient;
import http.HttpRequest;
import http.HttpResponse;
import http.RequestInterceptor;

import chain.InterceptorChain;

/**
 * 打开连接Http请求中间处理
 */
public final class ConnectInterceptor implements RequestInterceptor {

  /**
   * 连接客户端
   */
  public final HttpClient client;

  /**
   * 构造函数
   *
   * @param client 连接客户端
   */
  public ConnectInterceptor(HttpClient client) {
    this.client = client;
  }

  @Override
  public HttpResponse intercept(RequestInterceptor.Chain chain) throws IOException {
    // The cast is unchecked, so a chain that is not an InterceptorChain throws ClassCastException
    // here.
    InterceptorChain realChain = (InterceptorChain) chain;
    HttpRequest request = realChain.request();
    ConnectionAllocator streamAllocation = realChain.streamAllocation();

    // Non-GET requests get extensive health checks.
    boolean doExtensiveHealthChecks = !request.method().equals("GET");

    // Java evaluates arguments left to right, so newCodec runs before
    // streamAllocation.connection() is read.
    return realChain.proceed(request, streamAllocation,
        streamAllocation.newCodec(client, chain, doExtensiveHealthChecks), streamAllocation.connection());
  }
}
