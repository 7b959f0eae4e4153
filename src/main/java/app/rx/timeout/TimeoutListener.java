package app.rx.timeout;

/**
 * 超时事件回调抽象接口
 */
public interface TimeoutListener {

  /**
   * 超时事件回调
   * @param timeout 超时时间
   */
  void onTimeout(long timeout);
}
