/*
 * Observer and disposable in one, whose every callback ignores its argument. Because dispose
 * changes no state, isDisposed always returns false.
 */
package app.rx.timeout;

import disposable.AsyncTaskRunner;

import reactive.ItemSelectable;

/**
 * 超时数据观察者
 * @param <T> 泛型参数
 */
public final class TimeoutObserver<T> implements ItemSelectable<T>, AsyncTaskRunner {

  @Override
  public void onNext(T t) {
  }

  @Override
  public void onError(Throwable e) {
  }

  @Override
  public void onComplete() {
  }

  @Override
  public void onSubscribe(AsyncTaskRunner d) {
  }

  @Override
  public void dispose() {
  }

  @Override
  public boolean isDisposed() {
    return false;
  }
}
