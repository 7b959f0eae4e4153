/*
 * Adds two per-position header calls to ListAdapter. getHeaderView takes the same convertView and
 * parent arguments as getView.
 */
package listheader;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

/**
 * 带分组头的列表适配器：相邻条目getHeaderId相同即属同一组，组的第一项上方显示getHeaderView
 */
public interface ListAdapterSection extends ListAdapter {

    View getHeaderView(int position, View convertView, ViewGroup parent);

    long getHeaderId(int position);
}
