/*
 * Wraps a source adapter and keeps an atomic flag. Subscribing sets the flag, and tryClaim lets
 * exactly one caller win it.
 */
package app.rx.timeout;

import reactive.BaseListAdapter;
import reactive.ItemSelectable;

import app.base.AbstractBaseAdapter;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 包装数据源，并记录是否已被订阅
 * @param <T> 泛型参数
 */
public final class ConnectOnceObservable<T> extends BaseListAdapter<T> {

  /**
   * 数据源
   */
  public final AbstractBaseAdapter<T> source;

  /**
   * 订阅标识
   */
  public final AtomicBoolean subscribed;

  public ConnectOnceObservable(AbstractBaseAdapter<T> source) {
    this.source = source;
    this.subscribed = new AtomicBoolean();
  }

  @Override
  public void subscribeActual(ItemSelectable<? super T> observer) {
    // The flag is set after subscribing and is never checked here, so it only affects later
    // tryClaim calls.
    source.subscribe(observer);
    subscribed.set(true);
  }

  /**
   * 尝试认领执行连接数据源操作
   * @return 成功返回<code>true</code>
   */
  public boolean tryClaim() {
    // The plain get skips the compare-and-set once the flag is set; for example, the first call
    // sees false and wins, and each later call returns false.
    return !subscribed.get() && subscribed.compareAndSet(false, true);
  }
}
