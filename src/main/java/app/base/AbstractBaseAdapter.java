/*
 * Joins BaseListAdapter with ItemSelectable, adding no members of its own.
 */
package app.base;

import app.adapter.BaseListAdapter;
import app.adapter.ItemSelectable;

public abstract class AbstractBaseAdapter<T> extends BaseListAdapter<T> implements ItemSelectable<T> {
}
