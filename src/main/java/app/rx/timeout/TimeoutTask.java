/*
 * Runnable that, when run, passes the timeout value it was built with to its listener's onTimeout.
 */
package app.rx.timeout;

/**
 * 超时任务
 */
public final class TimeoutTask implements Runnable {

  /**
   * 超时时间
   */
  public final long timeout;

  /**
   * 超时任务监听
   */
  public final TimeoutListener listener;

  public TimeoutTask(long idx, TimeoutListener listener) {
    this.timeout = idx;
    this.listener = listener;
  }

  @Override
  public void run() {
    listener.onTimeout(timeout);
  }
}
