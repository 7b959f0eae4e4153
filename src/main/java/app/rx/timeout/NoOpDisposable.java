/*
 * Disposable whose dispose does nothing and which always reports itself as already disposed.
 */
package app.rx.timeout;

import disposable.AsyncTaskRunner;

/**
 * 空处理Disposable
 * @param <T> 泛型参数
 */
public final class NoOpDisposable<T> implements AsyncTaskRunner {
  @Override
  public void dispose() {
    // no-op
  }

  @Override
  public boolean isDisposed() {
    return true;
  }
}
