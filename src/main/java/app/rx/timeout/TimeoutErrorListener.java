package app.rx.timeout;

/**
 * 超时错误事件回调抽象接口
 */
public interface TimeoutErrorListener extends TimeoutListener {

  /**
   * 超时错误事件回调
   * @param timeout 超时时间
   * @param error 超时导致的异常
   */
  void onTimeoutError(long timeout, Throwable error);
}
