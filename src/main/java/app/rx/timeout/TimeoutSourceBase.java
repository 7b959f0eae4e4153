/*
 * Abstract base over BaseListAdapter emitting U, with an extra type parameter T.
 */
package app.rx.timeout;

import reactive.BaseListAdapter;

public abstract class TimeoutSourceBase<T, U> extends BaseListAdapter<U> {
}
