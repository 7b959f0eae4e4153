/*
 * Observer that forwards every onNext, onError and onComplete to the downstream observer
 * unchanged. It does not pass onSubscribe downstream. Instead it stores the upstream handle in an
 * AtomicReference shared with whoever created it, so that holder can dispose the upstream.
 */
package app.rx.timeout;

import disposable.AsyncTaskRunner;

import reactive.ItemSelectable;

import io.reactivex.rxjava3.internal.disposables.DisposableHelper;

import java.util.concurrent.atomic.AtomicReference;

/**
 * 将数据事件代理给下游的观察者，订阅时把上游订阅资源替换到共享引用中
 * @param <T> 泛型参数
 */
public final class DelegatingObserver<T> implements ItemSelectable<T> {

  /**
   * 下游数据观察者
   */
  public final ItemSelectable<? super T> downstream;

  /**
   * 上游订阅资源引用
   */
  public final AtomicReference<AsyncTaskRunner> upstreamDisposable;

  public DelegatingObserver(ItemSelectable<? super T> actual,
      AtomicReference<AsyncTaskRunner> disposable) {
    this.downstream = actual;
    this.upstreamDisposable = disposable;
  }

  @Override
  public void onComplete() {
    downstream.onComplete();
  }

  @Override
  public void onError(Throwable e) {
    downstream.onError(e);
  }

  @Override
  public void onNext(T t) {
    // Events are forwarded with no filtering, so terminal-event ordering rests on the upstream.
    downstream.onNext(t);
  }

  @Override
  public void onSubscribe(AsyncTaskRunner d) {
    // RxJava's replace stores d without disposing the previous value; if the reference already
    // holds the disposed marker, d is disposed at once.
    DisposableHelper.replace(upstreamDisposable, d);
  }
}
